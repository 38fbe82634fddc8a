package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zalratra.makarov.game.GameAssets;

/**
 * A ringed target scoring 6 to 10 points by ring. It may move from side to side and keeps the marks of the shots that hit it.
 */
public class Hazard extends Actor2 {

    private TextureRegion region = GameAssets.INSTANCE.targetSprites.bullseye;

    private String type;
    private boolean autoFire;
    private Array<Shot> shots;

    public float width;
    public float height;

    public float startX;
    public float startY;
    private float minX;
    private float maxX;

    private ShapeBody hitZone10, hitZone9, hitZone8, hitZone7, hitZone6;
    private Circle hitCircle;

    private float offsetX, offsetY;

    private float radius;
    private float anchorX, anchorY;

    private boolean spent;

    /**
     * setSizeFor must run before reset, because reset builds the size, spawn point and rings from
     * the values setSizeFor sets. Distances other than 10, 15, 20 and 25 leave all of them at
     * zero.
     */
    public Hazard(String type, boolean autoFire, float startX, float distance) {
        this.type = type;
        this.autoFire = autoFire;
        this.startX = startX;

        // With 330 as the base, distance 10 gives a 330 by 330 target and distance 15 one of about
        // 215 by 215.
        setSizeFor(distance, 330);

        reset();
    }

    private void spawnShot(float impactX, float impactY) {
        float dx = impactX - position.x;
        float dy = impactY - position.y;

        // At distance 10, size.x / 20 is 16.5.
        shots.add(new Shot(impactX, impactY, size.x / 20, size.y / 20, dx, dy));

        // With autoFire on, the first hit spends the target, so collide ignores every later shot.
        if (autoFire) stop();
    }

    /**
     * Distances are matched by exact float equality. At distance 10, maxX is 1150 - 330 = 820, so
     * the right edge turns back at 1150.
     */
    private void setSizeFor(float distance, float sizeMultiplier) {
        if (distance == 10) {
            // Sets the initial position Y.
            startY = -663;
            // Sets the width of the Hazard as a percentage of default size.
            width = height = (1f * sizeMultiplier);
            // The minX is where the Hazard will retreat to.
            minX = -1099;
            // The maxX is how far to the right the Hazard will go.
            maxX = 1150 - width;
        }

        if (distance == 15) {
            startY = -486;
            width = height = (0.652f * sizeMultiplier);
            minX = -797;
            maxX = 880 - width;
        }

        if (distance == 20) {
            startY = -384;
            width = height = (0.455f * sizeMultiplier);
            minX = -615;
            maxX = 717 - width;
        }

        if (distance == 25) {
            startY = -312;
            width = height = (0.303f * sizeMultiplier);
            minX = -500;
            maxX = 603 - width;
        }
    }

   private void updateShots() {
       // Each mark is placed at its stored offset from the target's corner, so the marks move with
       // the target.
       for (int i = 0, n = shots.size; i < n; ++i) {
           Shot shot = shots.get(i);
           shot.position.set(position.x + shot.offsetX, position.y + shot.offsetY);
       }
    }

    private void placeHitZones(float x, float y, float dt) {
        // All five rings share one centre and differ only in radius.
        hitZone10.position.set(x, y);
        hitZone10.update(dt);

        hitZone9.position.set(x, y);
        hitZone9.update(dt);

        hitZone8.position.set(x, y);
        hitZone8.update(dt);

        hitZone7.position.set(x, y);
        hitZone7.update(dt);

        hitZone6.position.set(x, y);
        hitZone6.update(dt);
    }

    @Override
    public void draw(SpriteBatch sb) {
        sb.draw(region.getTexture(),
                position.x, position.y,
                origin.x, origin.y,
                size.x, size.y,
                scale.x, scale.y,
                rotation,
                region.getRegionX(), region.getRegionY(),
                region.getRegionWidth(), region.getRegionHeight(),
                false, false);

        // The marks are hidden once the target is spent.
        if (!spent)
            for (int i = 0, n = shots.size; i < n; ++i) shots.get(i).draw(sb);
    }

    @Override
    public int collide(float x, float y, float radius) {
        // If the Hazard has been hit, ignore it from now on.
        if (!spent) {
            // The circle keeps the radius from the first call, and later radius arguments are
            // ignored.
            if (hitCircle == null) {
                hitCircle = new Circle();
                hitCircle.setRadius(radius);
            }

            hitCircle.setPosition(x, y);

            // Rings are tested innermost first. Each outer disc contains the inner ones, so the
            // first overlap is the highest score, and reordering would score a bull as 6. Touching
            // a ring's edge is enough to score it.
            if (hitCircle.overlaps(hitZone10.circleBounds)) {
                spawnShot(hitCircle.x, hitCircle.y);
                return 10;
            }

            if (hitCircle.overlaps(hitZone9.circleBounds)) {
                spawnShot(hitCircle.x, hitCircle.y);
                return 9;
            }

            if (hitCircle.overlaps(hitZone8.circleBounds)) {
                spawnShot(hitCircle.x, hitCircle.y);
                return 8;
            }

            if (hitCircle.overlaps(hitZone7.circleBounds)) {
                spawnShot(hitCircle.x, hitCircle.y);
                return 7;
            }

            if (hitCircle.overlaps(hitZone6.circleBounds)) {
                spawnShot(hitCircle.x, hitCircle.y);
                return 6;
            }
        }

        return 0;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        // Only moving targets have their bounds, rings and marks moved here. Static targets keep
        // the ones set by reset or translateY.
        if (type.equals("moving")) {
            // Reverse the direction once the Hazard passes either end of its track.
            if (position.x > maxX || position.x < minX) velocity.x *= -1;
            bounds.setPosition(position.x, position.y);

            placeHitZones(position.x + offsetX, position.y + offsetY, dt);
            updateShots();
        }
    }

    public void translateY(float y) {
        position.y += y;
        // The rings and marks must follow the vertical shift, or hits would be tested at the old
        // height.
        placeHitZones(position.x + offsetX, position.y + offsetY, 0);
        updateShots();
    }

    public void stop() {
        if (!spent) {
            // Only the drawn height shrinks, from 330 to 33 at distance 10, and the rings keep
            // their radii. The spent flag makes a second call do nothing.
            size.y *= 0.1f;
            spent = true;
            velocity.x = 0;
        }
    }

    public void reset() {
        // If the Hazard is moving, set its direction and speed.
        if (type.equals("moving")) {
            acceleration.x = 0;
            maxVelocity.x = 200;
            // The starting direction is random, at the full speed of 200.
            velocity.x = MathUtils.randomBoolean() ? 200 : -200;
            deceleration.x = 0;
        }

        // A fresh list drops the old marks, and the size set below undoes the shrink from stop.
        shots = new Array<Shot>();

        // Sets the size by using the set dimensions above.
        size.set(width, height);
        // Origin and position both start at the spawn point.
        origin.set(startX, startY);
        position.set(startX, startY);

        // Offset from the corner to the centre of the rings.
        offsetX = size.x * 0.503f;
        // At width 330 the ring centre is about 166 across and 165 up from the corner.
        offsetY = size.y * 0.5f;

        anchorX = position.x + offsetX;
        anchorY = position.y + offsetY;

        // Ring radii are 10% to 50% of the width, which is 33, 66, 99, 132 and 165 at width 330,
        // so the outer ring spans the full width.
        radius = size.x * 0.1f;
        hitZone10 = new ShapeBody(10, "circle", anchorX, anchorY, 0, 0, radius);
        hitZone10.circleBounds.setPosition(hitZone10.position);

        radius = size.x * 0.2f;
        hitZone9 = new ShapeBody(9, "circle", anchorX, anchorY, 0, 0, radius);
        hitZone9.circleBounds.setPosition(hitZone9.position);

        radius = size.x * 0.3f;
        hitZone8 = new ShapeBody(8, "circle", anchorX, anchorY, 0, 0, radius);
        hitZone8.circleBounds.setPosition(hitZone8.position);

        radius = size.x * 0.4f;
        hitZone7 = new ShapeBody(7, "circle", anchorX, anchorY, 0, 0, radius);
        hitZone7.circleBounds.setPosition(hitZone7.position);

        radius = size.x * 0.5f;
        hitZone6 = new ShapeBody(6, "circle", anchorX, anchorY, 0, 0, radius);
        hitZone6.circleBounds.setPosition(hitZone6.position);

        spent = false;
    }
}
