/*
 * A bullseye target scores shots by concentric circles, from 10 points at the core down to 6 at
 * the outer ring, while two rectangles near the top block scoring. configure picks size, start
 * height and horizontal limits from the distance. reset then builds the circles, bars and an empty
 * list of hit marks from those values, so configure must run first. Each hit leaves a Shot mark
 * kept at a stored offset from the target. A "moving" target patrols between minX and maxX, and a
 * stunned target is squashed, hides its marks and ignores hits.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zalratra.makarov.game.GameAssets;

public class Enemy extends Actor2 {

    /**
     * Every Enemy draws the same region, taken from the shared GameAssets instance.
     */
    private TextureRegion frame = GameAssets.INSTANCE.targetSprites.figureTarget;

    private ShapeBody ringPart1;
    private ShapeBody ringPart2;
    private ShapeBody ringPart3;
    private ShapeBody ringPart4;

    private ShapeBody barPart1;
    private ShapeBody barPart2;

    /**
     * Created on the first collide call made while not stunned; its radius is set only then, so
     * later calls keep that first radius.
     */
    private Circle hitCircle;

    public float reach;

    private float partOffsetX, partOffsetY,
    barOffsetX, barOffsetY,
    bar2OffsetX, bar2OffsetY;

    private Array<Shot> shots;
    private boolean stunned;
    private float phaseTimer;
    private int phase;

    private float minX, maxX;
    public float startY, width, height;

    /**
     * anchorX, anchorY, radius, barWidth and barHeight are scratch values that reset() overwrites
     * as it builds each part.
     */
    private float anchorX, anchorY;

    private float radius, barWidth, barHeight;

    private ShapeBody corePart;

    private String pattern;
    private boolean movable;
    public float startX;
    public boolean bounces;
    /**
     * Seconds to wait before the stun cycle in updateBounce starts; counted only while bounces is
     * true.
     */
    public float bounceTimer;

    /**
     * This constructor leaves bounces false and bounceTimer at 0.
     */
    public Enemy(String _pattern, boolean _movable, float _x, float _distance) {
        pattern = _pattern;
        movable = _movable;
        startX = _x;
        // configure() must run before reset(), which builds size, bounds and parts from startY,
        // width and height.
        configure(_distance, 330f);
        reset();
    }

    public Enemy(String _pattern, boolean _movable, boolean _bounces, float _x, float _distance, float _bounceTmr) {
        pattern = _pattern;
        movable = _movable;
        bounces = _bounces;
        startX = _x;
        configure(_distance, 330f);
        bounceTimer = _bounceTmr;
        reset();
    }

    // Leave a hit mark
    private void spawnShot(float x, float y) {
        // The offset is the absolute distance from the enemy position to the hit point. For
        // example, position (0,0) and a hit at (-30,40) store (30,40). moveShots() re-adds this to
        // position so marks ride with the target.
        float offsetX = position.x - x;
        if (offsetX < 0)
            offsetX *= -1;
        float offsetY = position.y - y;
        if (offsetY < 0)
            offsetY *= -1;
        // The mark is a twentieth of the target's size; at width 215.16 that is about 10.76 on
        // each side.
        shots.add(new Shot(x, y, size.x / 20, size.y / 20, offsetX, offsetY));
        // A movable target that doesn't bounce is stunned by any hit that leaves a mark; bouncing
        // targets are stunned only by their timer.
        if (movable && !bounces)
            stop();

    }


    // Initialize fields
    private void configure(float distance, float baseSize) {

        // The distance must equal 10, 15, 20 or 25 exactly; any other value leaves all of these
        // fields 0. At distance 15, width is 330 * 0.652 = 215.16 and maxX is 880 - 215.16 =
        // 664.84. maxX subtracts the width so the right edge stays in range.
        if (distance == 10) {
            startY = -663;
            width = baseSize * 1f;
            height = baseSize * 1f;
            minX = -1099;
            maxX  = 1150 - width;
        }
        if (distance == 15) {
            startY = -486;
            width = baseSize * 0.652f;
            height = baseSize * 0.652f;
            minX = -797;
            maxX  = 880 - width;
        }
        if (distance == 20) {
            startY = -384;
            width = baseSize * 0.455f;
            height = baseSize * 0.455f;
            minX = -615;
            maxX = 717 - width;
        }
        if (distance == 25) {
            startY = -312;
            width = baseSize * 0.303f;
            height = baseSize * 0.303f;
            minX = -500;
            maxX  = 603 - width;
        }
    }

    /**
     * Re-anchors every mark to the current position, so it has to run after each position change
     * in update and shiftY.
     */
    private void moveShots() {
        for (int i = 0, n = shots.size; i < n; i++) {
            Shot shot = shots.get(i);
            shot.position.set(
                    position.x + shot.offsetX,
                    position.y + shot.offsetY);
        }
    }

    /**
     * The five circles share the centre passed in, while the bars are placed from position plus
     * their own offsets, so callers shift only the centre.
     */
    private void moveParts(float x, float y, float delta) {
        corePart.position.set(x, y);
        corePart.update(delta);
        ringPart1.position.set(x, y);
        ringPart1.update(delta);
        ringPart2.position.set(x, y);
        ringPart2.update(delta);
        ringPart3.position.set(x, y);
        ringPart3.update(delta);
        ringPart4.position.set(x, y);
        ringPart4.update(delta);
        barPart1.position.set(
                position.x + barOffsetX,
                position.y + barOffsetY);
        barPart1.update(delta);
        barPart2.position.set(
                position.x + bar2OffsetX,
                position.y + bar2OffsetY);
        barPart2.update(delta);
    }

    // ------------ implementation ---------------- //

    @Override
    public void draw(SpriteBatch batch) {
        // Draws the whole region at size, which stop() squashes while stunned.
        batch.draw(frame.getTexture(),
                position.x, position.y,
                origin.x, origin.y,
                size.x, size.y,
                scale.x, scale.y,
                rotation,
                frame.getRegionX(), frame.getRegionY(),
                frame.getRegionWidth(), frame.getRegionHeight(),
                false, false);

        // Marks are hidden while stunned, not removed, so they show again after unstun().
        if (!stunned) {
            for (int i = 0, n = shots.size; i < n; i++) {
                shots.get(i).draw(batch);
            }
        }
    }

    /**
     * The bars are tested first: a hit overlapping either bar skips scoring, leaves a mark and
     * returns 0. Otherwise the circles are tried from the core outward, and because they share one
     * centre, the first overlap is the best score; a hit touching both the core and the first ring
     * returns 10. A miss of every circle inside bounds leaves a mark for 0. A hit outside bounds,
     * or any hit while stunned, returns 0 and leaves no mark.
     */
    @Override
    public int collide(float x, float y, float radius) {

        if (!stunned) {
            if (hitCircle == null) {
                hitCircle = new Circle();
                hitCircle.setRadius(radius);
            }
            hitCircle.setPosition(x, y);
            if (!Intersector.overlaps(hitCircle, barPart1.bounds) && !Intersector.overlaps(hitCircle, barPart2.bounds)) {
                if (hitCircle.overlaps(corePart.circleBounds)) {
                    spawnShot(hitCircle.x, hitCircle.y);
                    return 10;
                }
                if (hitCircle.overlaps(ringPart1.circleBounds)) {
                    spawnShot(hitCircle.x, hitCircle.y);
                    return 9;
                }
                if (hitCircle.overlaps(ringPart2.circleBounds)) {
                    spawnShot(hitCircle.x, hitCircle.y);
                    return 8;
                }
                if (hitCircle.overlaps(ringPart3.circleBounds)) {
                    spawnShot(hitCircle.x, hitCircle.y);
                    return 7;
                }
                if (hitCircle.overlaps(ringPart4.circleBounds)) {
                    spawnShot(hitCircle.x, hitCircle.y);
                    return 6;
                }
                if (!Intersector.overlaps(hitCircle, bounds)) {
                    return 0;
                }
            }
            spawnShot(hitCircle.x, hitCircle.y);
        }
        return 0;
    
    }
    
    // update
    @Override
    public void update(float delta) {
        super.update(delta);


        // Only the "moving" pattern refreshes bounds, parts and marks here; other patterns move
        // them only through shiftY.
        if(pattern.equals("moving")) {
            // Flipping the sign turns the target around at the limits configure set for its
            // distance.
            if (position.x > maxX || position.x < minX) {
                velocity.x *= -1;
            }

            bounds.setPosition(position.x, position.y);

            moveParts(position.x + partOffsetX, position.y + partOffsetY, delta);

            moveShots();
        }
        // Runs for every pattern, so a still target can also use the stun cycle.
        updateBounce(delta);
      }

      /**
       * Moves the target vertically and carries its circles, bars and marks with it, calling the
       * parts' update with a delta of 0.
       */
      public void shiftY(float _y) {

        position.y += _y;

        moveParts(position.x + partOffsetX, position.y + partOffsetY, 0);

        moveShots();
      }

      // Stun this enemy.
      public void stop() {
        // The guard keeps repeated hits from squashing the target further: width x1.1, height
        // x0.05. unstun() restores both sizes from width and height.
        if (!stunned) {

          // Example: a 215.16 square becomes 236.676 wide and 10.758 tall.
          size.x *= 1.1f;
          size.y *= 0.05f;
          stunned = true;

          // stop horizontal movement
          velocity.x = 0;
        }
      }

      // Set up movement, size and hit parts.
      public void reset() {

        // A "moving" target starts at speed 200 in a random direction with no acceleration or
        // deceleration, so it keeps that speed until it is turned.
        if(pattern.equals("moving")) {

            acceleration.x = 0;
            maxVelocity.x = 200;
            velocity.x = MathUtils.randomBoolean() ? 200 : -200;
            deceleration.x = 0;
        }

        // Phase 1 makes the first action in updateBounce a stun.
        phase = 1;

        // Size is rebuilt from width and height, which undoes any squash from stop().
        size.set(width, height);
        origin.set(startX, startY);
        position.set(startX, startY);
        bounds.set(startX, startY, width, height);

        // initialize shot list
        shots = new Array<Shot>();

        // initialize enemy circular parts

        /* [Name]    [Points]
           Core         10
           Ring1         9
           Ring2         8
           Ring3         7
           Ring4         6
           Bar1         -
           Bar2         -
        */

        partOffsetX = size.x * 0.49f;
        // All the circles are centred at 49% of the width and 52% of the height; at width 215.16
        // that is about (105.43, 111.88) from position.
        partOffsetY = size.y * 0.52f;

        anchorX = position.x + partOffsetX;
        anchorY = position.y + partOffsetY;

        // Each ring adds about 9% of the width to the radius. At width 215.16 the core is about
        // 19.36 and the outer ring about 96.61, just under half the width.
        radius = size.x * 0.09f;
        corePart = new ShapeBody(10, "circle", anchorX, anchorY, 0, 0, radius);
        // Each circle's bounds are placed now because collide tests them directly, and targets
        // that are not "moving" don't run moveParts in update.
        corePart.circleBounds.setPosition(corePart.position.x, corePart.position.y);

        radius = size.x * 0.18f;
        ringPart1 = new ShapeBody(9, "circle", anchorX, anchorY, 0, 0, radius);
        ringPart1.circleBounds.setPosition(ringPart1.position.x, ringPart1.position.y);

        radius = size.x * 0.269f;
        ringPart2 = new ShapeBody(8, "circle", anchorX, anchorY, 0, 0, radius);
        ringPart2.circleBounds.setPosition(ringPart2.position.x, ringPart2.position.y);

        radius = size.x * 0.359f;
        ringPart3 = new ShapeBody(7, "circle", anchorX, anchorY, 0, 0, radius);
        ringPart3.circleBounds.setPosition(ringPart3.position.x, ringPart3.position.y);

        radius = size.x * 0.449f;
        ringPart4 = new ShapeBody(6, "circle", anchorX, anchorY, 0, 0, radius);
        ringPart4.circleBounds.setPosition(ringPart4.position.x, ringPart4.position.y);

        // initialize enemy rectangular parts
        barOffsetX = size.x * 0.02f;
        // Both bars start 65.5% up the target, one at 2% and one at 71% of the width, and each is
        // 25.7% wide and 33% tall.
        barOffsetY = size.y * 0.655f;

        anchorX = position.x + barOffsetX;
        anchorY = position.y + barOffsetY;

        barWidth = size.x * 0.257f;
        barHeight = size.y * 0.33f;
        barPart1 = new ShapeBody(0, "square", anchorX, anchorY, barWidth, barHeight, 0);
        // The bar bounds are set from the part's own position and size, so collide can test them
        // straight away.
        barPart1.bounds.set(barPart1.position.x, barPart1.position.y, barPart1.size.x, barPart1.size.y);

        bar2OffsetX = size.x * 0.71f;
        bar2OffsetY = size.y * 0.655f;

        anchorX = position.x + bar2OffsetX;
        anchorY = position.y + bar2OffsetY;

        barPart2 = new ShapeBody(0, "square", anchorX, anchorY, barWidth, barHeight, 0);
        barPart2.bounds.set(barPart2.position.x, barPart2.position.y, barPart2.size.x, barPart2.size.y);

        reach = size.x * 2.0f;

        // Clearing the flag here lets reset() revive a stunned target.
        stunned = false;
    }
                            
    /**
     * While bounces is true, bounceTimer counts down first. Once it drops below 0, the target
     * alternates between stop() and unstun(); the sign of phase picks the half and phaseTimer
     * times each 4-second half. phaseTimer starts at 0, so the first stun comes on the first step
     * after the delay. A bounceTimer of exactly 0 never drops below 0, so the cycle never starts.
     */
    public void updateBounce(float delta) {
                            
        if(bounces) {
            if(bounceTimer > 0) bounceTimer -= delta;
                              
            if(bounceTimer < 0) {

            if (phase > 0) {
              phaseTimer -= delta;
              if (phaseTimer < 0) {
                stop();
                // After the flip, the phase < 0 block in this same call also takes delta off the
                // fresh 4.
                phase *= -1;
                phaseTimer = 4;
              }
            }

            if (phase < 0) {
              phaseTimer -= delta;
              if (phaseTimer < 0) {
                unstun();
                phase *= -1;
                phaseTimer = 4;
                                
            }
          }
        }
      }
    }

    /**
     * Restores full size; a "moving" target resumes at +200, heading right whatever its direction
     * was before the stun.
     */
    public void unstun() {
      if (stunned) {
        size.x = width;
        size.y = height;
        stunned = false;

        if(pattern.equals("moving"))
        velocity.x = 200;
      }
    }
          }
