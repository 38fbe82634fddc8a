/*
 * Draws and scores a spinning target: five plates on rods around a hub, standing on two angled
 * supports. The constructor picks a size and vertical position from the shooting distance, then
 * calls layout. layout derives every part's size, position and pivot from that base size and
 * builds one hexagonal hit polygon per plate. Each update turns a shared angle and rotates the
 * polygons to match, and draw renders rods and still-standing plates at the same five angles, so
 * what is seen and what can be hit stay aligned. collide marks at most one plate per call and
 * returns its score.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

/**
 * Extends Actor2, whose size, position, bounds and origin fields layout fills and whose scale draw
 * reads.
 */
public class Target2 extends Actor2 {

    /**
     * Bottom-left anchor of the whole target in world units; layout copies it into the inherited
     * position.
     */
    public float positionX;
    public float positionY;
    /**
     * Overall size; for each of the four accepted distances baseHeight is baseWidth times 1.179.
     */
    public float baseWidth;
    public float baseHeight;

    /**
     * Degrees added to angle on every update; layout ends by setting it to 1 or -1, so a target
     * spins one fixed way at a constant step per call.
     */
    private float spinDirection;

    /**
     * Rotation in degrees shared by rods, plates, hub and hit polygons; it is never wrapped, so it
     * keeps growing or shrinking.
     */
    private float angle;

    /**
     * Plate sprite; its draw pivot sits ringHeight below its own center, at the hub end of its
     * rod.
     */
    private TextureRegion bladeRegion;
    private float bladeWidth;
    private float bladeHeight;
    private float bladeX;
    private float bladeY;
    private float bladeOriginX;
    private float bladeOriginY;

    /**
     * Rod sprite, pivoted at its bottom center so that it turns around the hub.
     */
    private TextureRegion ringRegion;
    private float ringWidth;
    private float ringHeight;
    private float ringX;
    private float ringY;
    private float ringOriginX;
    private float ringOriginY;

    /**
     * Hub drawn over the rods; stickWidth is half of stickHeight and is used as its pivot offset
     * on both axes.
     */
    private TextureRegion stickRegion;
    private float stickWidth;
    private float stickHeight;
    private float stickX;
    private float stickY;

    /**
     * The two supports are drawn at fixed tilts of -35 and 35 degrees and never spin.
     */
    private TextureRegion frontRegion;
    private float frontWidth;
    private float frontHeight;
    private float frontX;
    private float frontY;

    private TextureRegion backRegion;
    private float backWidth;
    private float backHeight;
    private float backX;
    private float backY;
    private float backOriginX;
    private float backOriginY;

    /**
     * Created on the first collide call and reused afterwards.
     */
    private Circle hitCircle;
    /**
     * One hit zone per plate, in the same order as the hit flags and the angle offsets used in
     * draw and update.
     */
    private Polygon hitRing1;
    private Polygon hitRing2;
    private Polygon hitRing3;
    private Polygon hitRing4;
    private Polygon hitRing5;

    /**
     * A set flag hides that plate in draw and excludes it from collide.
     */
    private boolean ring1Hit;
    private boolean ring2Hit;
    private boolean ring3Hit;
    private boolean ring4Hit;
    private boolean ring5Hit;

    /**
     * distance must be exactly 10, 15, 20 or 25, compared with ==. Any other value leaves
     * positionY, baseWidth and baseHeight at zero, so the target gets zero size. Example: 15 gives
     * baseWidth 630 × 0.652 = 410.76 and baseHeight 410.76 × 1.179 ≈ 484.29, placed at y = -486.
     */
    public Target2(float positionX, float distance) {
        bladeRegion = GameAssets.INSTANCE.plateSprites.redPlate;
        ringRegion = GameAssets.INSTANCE.plateSprites.rod;
        stickRegion = GameAssets.INSTANCE.plateSprites.centralCircle;
        frontRegion = GameAssets.INSTANCE.plateSprites.leftSupport;
        backRegion = GameAssets.INSTANCE.plateSprites.rightSupport;
        this.positionX = positionX;
        float baseSize = 630f;
        if (distance == 10f) {
            positionY = -663;
            baseWidth = baseSize*1;
            baseHeight = baseWidth*1.179f;
        }
        if (distance == 15f) {
            positionY = -486;
            baseWidth = baseSize*0.652f;
            baseHeight = baseWidth*1.179f;
        }
        if (distance == 20f) {
            positionY = -384;
            baseWidth = baseSize*0.455f;
            baseHeight = baseWidth*1.179f;
        }
        if (distance == 25f) {
            positionY = -312;
            baseWidth = baseSize*0.303f;
            baseHeight = baseWidth*1.179f;
        }
        // Must run last, since layout reads the position and size chosen above.
        layout();
    }

    /**
     * Painter's order: supports first, then each rod followed by its plate, then the hub last so
     * it covers the rod roots.
     */
    @Override
    public void draw(SpriteBatch batch) {


        // Tilted -35 degrees about backOriginX and backOriginY, the pivot values computed in
        // layout for the back support.
        batch.draw(frontRegion.getTexture(),
                frontX,
                frontY,
                backOriginX,
                backOriginY,
                frontWidth,
                frontHeight,
                scale.x,
                scale.y,
                -35,
                frontRegion.getRegionX(),
                frontRegion.getRegionY(),
                frontRegion.getRegionWidth(),
                frontRegion.getRegionHeight(),
                false,
                false);

        // Tilted the opposite way, 35 degrees, about the back support's own center.
        batch.draw(backRegion.getTexture(),
                backX,
                backY,
                backOriginX,
                backOriginY,
                backWidth,
                backHeight,
                scale.x,
                scale.y,
                35,
                backRegion.getRegionX(),
                backRegion.getRegionY(),
                backRegion.getRegionWidth(),
                backRegion.getRegionHeight(),
                false,
                false);

        // 1 ring
        batch.draw(ringRegion.getTexture(),
                ringX,
                ringY,
                ringOriginX,
                ringOriginY,
                ringWidth,
                ringHeight,
                scale.x,
                scale.y,
                angle,
                ringRegion.getRegionX(),
                ringRegion.getRegionY(),
                ringRegion.getRegionWidth(),
                ringRegion.getRegionHeight(),
                false,
                false);
        // Plates are drawn flipped vertically (last argument true). The rod is drawn even after
        // its plate is hit, so a shot-off plate leaves a bare rod.
        if (!ring1Hit) {
            batch.draw(bladeRegion.getTexture(),
                    bladeX,
                    bladeY,
                    bladeOriginX,
                    bladeOriginY,
                    bladeWidth,
                    bladeHeight,
                    scale.x,
                    scale.y,
                    angle,
                    bladeRegion.getRegionX(),
                    bladeRegion.getRegionY(),
                    bladeRegion.getRegionWidth(),
                    bladeRegion.getRegionHeight(),
                    false,
                    true);
        }

        // 2 ring
        batch.draw(ringRegion.getTexture(),
                ringX,
                ringY,
                ringOriginX,
                ringOriginY,
                ringWidth,
                ringHeight,
                scale.x,
                scale.y,
                angle + 72f,
                ringRegion.getRegionX(),
                ringRegion.getRegionY(),
                ringRegion.getRegionWidth(),
                ringRegion.getRegionHeight(),
                false,
                false);
        // Offsets step by 72 degrees (360 / 5) to spread the five rods evenly; they must match the
        // offsets in update, or hits will not line up with the drawn plates.
        if (!ring2Hit) {
            batch.draw(bladeRegion.getTexture(),
                    bladeX,
                    bladeY,
                    bladeOriginX,
                    bladeOriginY,
                    bladeWidth,
                    bladeHeight,
                    scale.x,
                    scale.y,
                    angle + 72f,
                    bladeRegion.getRegionX(),
                    bladeRegion.getRegionY(),
                    bladeRegion.getRegionWidth(),
                    bladeRegion.getRegionHeight(),
                    false,
                    true);
        }

        // 3 ring
        batch.draw(ringRegion.getTexture(),
                ringX,
                ringY,
                ringOriginX,
                ringOriginY,
                ringWidth,
                ringHeight,
                scale.x,
                scale.y,
                angle + 144f,
                ringRegion.getRegionX(),
                ringRegion.getRegionY(),
                ringRegion.getRegionWidth(),
                ringRegion.getRegionHeight(),
                false,
                false);
        if (!ring3Hit) {
            batch.draw(bladeRegion.getTexture(),
                    bladeX,
                    bladeY,
                    bladeOriginX,
                    bladeOriginY,
                    bladeWidth,
                    bladeHeight,
                    scale.x,
                    scale.y,
                    angle + 144f,
                    bladeRegion.getRegionX(),
                    bladeRegion.getRegionY(),
                    bladeRegion.getRegionWidth(),
                    bladeRegion.getRegionHeight(),
                    false,
                    true);
        }

        // 4 ring
        batch.draw(ringRegion.getTexture(),
                ringX,
                ringY,
                ringOriginX,
                ringOriginY,
                ringWidth,
                ringHeight,
                scale.x,
                scale.y,
                angle + 216f,
                ringRegion.getRegionX(),
                ringRegion.getRegionY(),
                ringRegion.getRegionWidth(),
                ringRegion.getRegionHeight(),
                false,
                false);
        if (!ring4Hit) {
            batch.draw(bladeRegion.getTexture(),
                    bladeX,
                    bladeY,
                    bladeOriginX,
                    bladeOriginY,
                    bladeWidth,
                    bladeHeight,
                    scale.x,
                    scale.y,
                    angle + 216f,
                    bladeRegion.getRegionX(),
                    bladeRegion.getRegionY(),
                    bladeRegion.getRegionWidth(),
                    bladeRegion.getRegionHeight(),
                    false,
                    true);
        }

        // 5 ring
        batch.draw(ringRegion.getTexture(),
                ringX,
                ringY,
                ringOriginX,
                ringOriginY,
                ringWidth,
                ringHeight,
                scale.x,
                scale.y,
                angle + 288f,
                ringRegion.getRegionX(),
                ringRegion.getRegionY(),
                ringRegion.getRegionWidth(),
                ringRegion.getRegionHeight(),
                false,
                false);
        if (!ring5Hit) {
            batch.draw(bladeRegion.getTexture(),
                    bladeX,
                    bladeY,
                    bladeOriginX,
                    bladeOriginY,
                    bladeWidth,
                    bladeHeight,
                    scale.x,
                    scale.y,
                    angle + 288f,
                    bladeRegion.getRegionX(),
                    bladeRegion.getRegionY(),
                    bladeRegion.getRegionWidth(),
                    bladeRegion.getRegionHeight(),
                    false,
                    true);
        }

        // Drawn as a square stickHeight on each side with pivot (stickWidth, stickWidth). Because
        // stickWidth is half of stickHeight, the hub turns about its own center, which is also the
        // rods' pivot point.
        batch.draw(stickRegion.getTexture(),
                stickX,
                stickY,
                stickWidth,
                stickWidth,
                stickHeight,
                stickHeight,
                scale.x,
                scale.y,
                angle,
                stickRegion.getRegionX(),
                stickRegion.getRegionY(),
                stickRegion.getRegionWidth(),
                stickRegion.getRegionHeight(),
                false,
                false);
    }

    /**
     * Returns 10 for the first still-standing plate, checked in order 1 to 5, whose rotated
     * hexagon contains the shot point, and 0 if none does. Only the circle's center is tested, and
     * the radius is taken from the first call only. A hit prints a message, plays the hit sound
     * and marks the plate, so each plate scores once and one call scores at most one plate.
     */
    @Override
    public int collide(float x, float y, float radius) {
        if (hitCircle == null) {
            hitCircle = new Circle();
            hitCircle.setRadius(radius);
        }
        hitCircle.setPosition(x, y);
        if (!ring1Hit) {
            // Polygon.contains tests the transformed vertices, so the rotation set in update
            // decides whether this matches the plate as last drawn.
            if (hitRing1.contains(hitCircle.x, hitCircle.y)) {
                System.out.println("Попал в мишень!");
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
                ring1Hit = true;
                return 10;
            }
        }
        if (!ring2Hit) {
            if (hitRing2.contains(hitCircle.x, hitCircle.y)) {
                System.out.println("Попал в мишень!");
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
                ring2Hit = true;
                return 10;
            }
        }
        if (!ring3Hit) {
            if (hitRing3.contains(hitCircle.x, hitCircle.y)) {
                System.out.println("Попал в мишень!");
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
                ring3Hit = true;
                return 10;
            }
        }
        if (!ring4Hit) {
            if (hitRing4.contains(hitCircle.x, hitCircle.y)) {
                System.out.println("Попал в мишень!");
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
                ring4Hit = true;
                return 10;
            }
        }
        if (!ring5Hit) {
            if (hitRing5.contains(hitCircle.x, hitCircle.y)) {
                System.out.println("Попал в мишень!");
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
                ring5Hit = true;
                return 10;
            }
        }
        return 0;
    }

    /**
     * super.update runs first. The angle then advances by spinDirection without using delta, so
     * spin speed is one degree per call.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
        angle += spinDirection;

        // Uses the same offsets as draw; until this runs, polygons freshly built by layout sit at
        // rotation zero.
        hitRing1.setRotation(angle);
        hitRing2.setRotation(angle+72f);
        hitRing3.setRotation(angle+144f);
        hitRing4.setRotation(angle+216f);
        hitRing5.setRotation(angle+288f);
    }

    /**
     * Every part is derived from size, so all proportions scale together. It also rebuilds the hit
     * polygons. Worked for distance 10: size is 630 × 742.77, ringWidth and stickHeight are 81.9,
     * ringHeight is 81.9 × 3.346 ≈ 274.04, bladeWidth is 85.05 and bladeHeight ≈ 72.46.
     */
    public void layout() {
        size.set(baseWidth, baseHeight);
        position.set(positionX, positionY);
        bounds.set(position.x, position.y, size.x, size.y);
        ring1Hit = false;
        // Actor pivot at the horizontal center, 30% up the height.
        origin.set(size.x * 0.5f, size.y * 0.3f);
        spinDirection = 1;

        frontWidth = size.x * 0.055f;
        frontHeight = frontWidth * 11.727f;
        frontX = position.x + size.x * 0.3f;
        frontY = position.y;

        backWidth = size.x * 0.074f;
        backHeight = backWidth * 9.133f;
        backX = position.x + size.x * 0.7f;
        backY = position.y;
        backOriginX = backWidth * 0.5f;
        backOriginY = backHeight * 0.5f;

        // The hub is placed at 45% across and 45% up; its size depends only on width.
        stickHeight = size.x * 0.13f;
        stickX = position.x + size.x * 0.45f;
        stickY = position.y + size.y * 0.45f;
        stickWidth = stickHeight * 0.5f;

        // ringX equals stickX, and ringOriginX is half of 0.13 × size.x, the same as half of
        // stickHeight. With ringOriginY at 0 and ringY at the hub's vertical middle, the rod's
        // bottom-center pivot lands exactly on the hub center.
        ringWidth = size.x * 0.13f;
        ringHeight = ringWidth * 3.346f;
        ringX = stickX;
        ringY = stickY + stickHeight * 0.5f;
        ringOriginX = ringWidth * 0.5f;
        ringOriginY = 0;

        bladeWidth = size.x * 0.135f;
        bladeHeight = bladeWidth * 0.852f;
        bladeX = position.x + size.x * 0.45f;
        // bladeY is raised by ringHeight and bladeOriginY lowered by the same amount. This keeps
        // the pivot near the hub while the plate sits a rod's length away, so the plate orbits
        // instead of spinning in place. For distance 10, bladeOriginY ≈ 36.23 - 274.04 = -237.81.
        bladeY = position.y + size.y * 0.46f + ringHeight;
        bladeOriginX = bladeWidth * 0.5f;
        bladeOriginY = bladeHeight * 0.5f - ringHeight;

//      collision zone set
        hitRing1 = new Polygon(new float[] {
                bladeWidth*0.05f, bladeHeight*0.25f,
                bladeWidth*0.05f, bladeHeight*0.75f,
                bladeWidth*0.5f, bladeHeight,
                bladeWidth*0.95f, bladeHeight*0.75f,
                bladeWidth*0.95f, bladeHeight*0.25f,
                bladeWidth*0.5f, 0
        });
        // Hexagon in plate-local units, inset 5% at the sides and pointed at top and bottom.
        // Giving it the plate's own origin and position makes its transformed shape follow the
        // drawn plate once both share a rotation.
        hitRing1.setOrigin(bladeOriginX, bladeOriginY);
        hitRing1.setPosition(bladeX, bladeY);
        hitRing2 = new Polygon(new float[] {
                bladeWidth*0.05f, bladeHeight*0.25f,
                bladeWidth*0.05f, bladeHeight*0.75f,
                bladeWidth*0.5f, bladeHeight,
                bladeWidth*0.95f, bladeHeight*0.75f,
                bladeWidth*0.95f, bladeHeight*0.25f,
                bladeWidth*0.5f, 0
        });
        hitRing2.setOrigin(bladeOriginX, bladeOriginY);
        hitRing2.setPosition(bladeX, bladeY);
        hitRing3 = new Polygon(new float[] {
                bladeWidth*0.05f, bladeHeight*0.25f,
                bladeWidth*0.05f, bladeHeight*0.75f,
                bladeWidth*0.5f, bladeHeight,
                bladeWidth*0.95f, bladeHeight*0.75f,
                bladeWidth*0.95f, bladeHeight*0.25f,
                bladeWidth*0.5f, 0
        });
        hitRing3.setOrigin(bladeOriginX, bladeOriginY);
        hitRing3.setPosition(bladeX, bladeY);
        hitRing4 = new Polygon(new float[] {
                bladeWidth*0.05f, bladeHeight*0.25f,
                bladeWidth*0.05f, bladeHeight*0.75f,
                bladeWidth*0.5f, bladeHeight,
                bladeWidth*0.95f, bladeHeight*0.75f,
                bladeWidth*0.95f, bladeHeight*0.25f,
                bladeWidth*0.5f, 0
        });
        hitRing4.setOrigin(bladeOriginX, bladeOriginY);
        hitRing4.setPosition(bladeX, bladeY);
        hitRing5 = new Polygon(new float[] {
                bladeWidth*0.05f, bladeHeight*0.25f,
                bladeWidth*0.05f, bladeHeight*0.75f,
                bladeWidth*0.5f, bladeHeight,
                bladeWidth*0.95f, bladeHeight*0.75f,
                bladeWidth*0.95f, bladeHeight*0.25f,
                bladeWidth*0.5f, 0
        });
        hitRing5.setOrigin(bladeOriginX, bladeOriginY);
        hitRing5.setPosition(bladeX, bladeY);
        // Final spin direction, picked at random with equal chance; it replaces the 1 set at the
        // start of layout.
        spinDirection = MathUtils.randomBoolean() ? 1 : -1;
    }
}
