/*
 * A table carrying eight targets evenly spaced along its top edge, scaled by a distance value. The
 * constructor picks textures and a size, then initLayout lays out every part as a fraction of that
 * size and builds one circular ShapeBody per target. draw paints five table parts and then every
 * target not yet hit. collide tests a probe circle against the remaining targets, marks at most
 * one as hit, plays a sound and returns 10, or returns 0. Calling initLayout again clears the hits
 * and the count.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

public class CircleTrack extends Actor2 {

    private float startX;
    private float startY;
    private float baseWidth;
    private float baseHeight;
    private ShapeBody ring1;
    private ShapeBody ring2;
    private ShapeBody ring3;
    private ShapeBody ring4;
    private ShapeBody ring5;
    private ShapeBody ring6;
    private ShapeBody ring7;
    private ShapeBody ring8;

    /**
     * Each flag hides its target in draw and excludes it from collide, so a target can score only
     * once until initLayout clears the flags.
     */
    private boolean ring1Hit;
    private boolean ring2Hit;
    private boolean ring3Hit;
    private boolean ring4Hit;
    private boolean ring5Hit;
    private boolean ring6Hit;
    private boolean ring7Hit;
    private boolean ring8Hit;

    /**
     * Height of the plate part, and the y offset above position where every target's lower edge
     * sits.
     */
    private float trackTop;
    private float sideOffset;
    private  float rightWidth;
    private  float rightHeight;
    private  float middleWidth;
    private  float middleHeight;
    private  float lowerHeight;
    private  float thinHeight;
    private float targetSize;
    /**
     * Incremented once per scoring collide and reset to 0 in initLayout.
     */
    public int hitCount;
    private float hitRadius;

    private TextureRegion plateRegion;
    private TextureRegion rightRegion;
    private TextureRegion middleRegion;
    private TextureRegion lowerRegion;
    private TextureRegion thinRegion;
    private TextureRegion targetRegion;
    /**
     * Created on the first collide with that call's radius; later calls only move it, so any later
     * radius is ignored.
     */
    private Circle probe;


    /**
     * Distance sets both the vertical start and the scale. Only 10, 15, 20 and 25 are
     * recognised; any other value leaves startY and baseWidth at 0, so the track has zero size.
     */
    public CircleTrack(float startX, float distance) {
        plateRegion = GameAssets.INSTANCE.tableSprites.table1;
        rightRegion = GameAssets.INSTANCE.tableSprites.table2;
        middleRegion = GameAssets.INSTANCE.tableSprites.table3;
        lowerRegion = GameAssets.INSTANCE.tableSprites.table4;
        thinRegion = GameAssets.INSTANCE.tableSprites.table5;
        targetRegion = GameAssets.INSTANCE.tableSprites.tableTarget;

        this.startX = startX;
        setSizeFor(distance, 600);

        initLayout();
    }

    /**
     * Values are compared with exact float equality. For example, distance 15 gives width 600 *
     * 0.652 = 391.2 and height 391.2 * 0.728 ≈ 284.8.
     */
    private void setSizeFor(float distance, float trackWidth) {
        if (distance == 10f) {
            startY = -663;
            baseWidth = trackWidth * 1f;
        }

        if (distance == 15f) {
            startY = -486;
            baseWidth = trackWidth * 0.652f;
        }

        if (distance == 20f) {
            startY = -384;
            baseWidth = trackWidth * 0.455f;
        }

        if (distance == 25f) {
            startY = -312;
            baseWidth = trackWidth * 0.303f;
        }

        // Height always keeps the same 0.728 ratio to width at every distance.
        baseHeight = baseWidth * 0.728f;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The plate is drawn with sideOffset as its width and trackTop as its height, 96 by 382.2
        // at distance 10.
        Texture texture = plateRegion.getTexture();
        batch.draw(texture, position.x, position.y, origin.x, origin.y, sideOffset, trackTop, scale.x, scale.y,
                rotation, plateRegion.getRegionX(), plateRegion.getRegionY(), plateRegion.getRegionWidth(),
                plateRegion.getRegionHeight(), false, false);

        texture = rightRegion.getTexture();
        // Aligned to the right edge: at distance 10, rightWidth is 77.88, so it starts 522.12
        // units right of position.
        batch.draw(texture, position.x + (size.x - rightWidth), position.y, origin.x, origin.y, rightWidth, rightHeight, scale.x, scale.y,
                rotation, rightRegion.getRegionX(), rightRegion.getRegionY(), rightRegion.getRegionWidth(),
                rightRegion.getRegionHeight(), false, false);

        texture = middleRegion.getTexture();
        // The middle strip hangs just under trackTop: at distance 10, middleHeight is 41.5, so its
        // bottom is about 340.7 above position.
        batch.draw(texture, position.x + sideOffset, position.y + trackTop - middleHeight, origin.x, origin.y, middleWidth, middleHeight, scale.x, scale.y,
                rotation, middleRegion.getRegionX(), middleRegion.getRegionY(), middleRegion.getRegionWidth(),
                middleRegion.getRegionHeight(), false, false);

        texture = lowerRegion.getTexture();
        // The lower and thin strips sit at fixed fractions of the height, 26.5% and 8%, and share
        // middleWidth and sideOffset with the middle strip.
        batch.draw(texture, position.x + sideOffset, position.y + size.y * 0.265f, origin.x, origin.y, middleWidth, lowerHeight, scale.x, scale.y,
                rotation, lowerRegion.getRegionX(), lowerRegion.getRegionY(), lowerRegion.getRegionWidth(),
                lowerRegion.getRegionHeight(), false, false);

        texture = thinRegion.getTexture();
        batch.draw(texture, position.x + sideOffset, position.y + size.y * 0.08f, origin.x, origin.y, middleWidth, thinHeight, scale.x, scale.y,
                rotation, thinRegion.getRegionX(), thinRegion.getRegionY(), thinRegion.getRegionWidth(),
                thinRegion.getRegionHeight(), false, false);

        // Targets are drawn after the table parts so they overlap it. They sit on trackTop at x
        // fractions 0.05 to 0.89 in steps of 0.12; at distance 10 the last one spans 534 to 593.4,
        // still inside the 600 width.
        if (!ring1Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.05f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }

        if (!ring2Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.17f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }

        if (!ring3Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.29f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }

        if (!ring4Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.41f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }

        if (!ring5Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.53f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }

        if (!ring6Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.65f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }

        if (!ring7Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.77f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }

        if (!ring8Hit) {
            texture = targetRegion.getTexture();
            batch.draw(texture, position.x + size.x * 0.89f, position.y + trackTop,
                    origin.x, origin.y, targetSize, targetSize, scale.x, scale.y,
                    rotation, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(),
                    targetRegion.getRegionHeight(), false, false);
        }
    }

    @Override
    public int collide(float x, float y, float radius) {
        // Lazy creation means the first caller's radius sets the probe size for the life of this
        // track.
        if (probe == null) {
            probe = new Circle();
            probe.setRadius(radius);
        }
        probe.setPosition(x, y);
        // Because of the else-if chain, one call scores at most one target; if the probe overlaps
        // two, the lower-numbered one wins.
        if (!ring1Hit && probe.overlaps(ring1.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring1Hit = true;
        } else if (!ring2Hit && probe.overlaps(ring2.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring2Hit = true;
        } else if (!ring3Hit && probe.overlaps(ring3.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring3Hit = true;
        } else if (!ring4Hit && probe.overlaps(ring4.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring4Hit = true;
        } else if (!ring5Hit && probe.overlaps(ring5.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring5Hit = true;
        } else if (!ring6Hit && probe.overlaps(ring6.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring6Hit = true;
        } else if (!ring7Hit && probe.overlaps(ring7.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring7Hit = true;
        } else if (!ring8Hit && probe.overlaps(ring8.circleBounds)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            ring8Hit = true;
        } else {
            // No overlap with any unhit target: nothing changes and the score is 0.
            return 0;
        }

        hitCount++;
        // Completion is reported only through isComplete's return value, so callers query it
        // themselves to learn that all eight are down.
        isComplete();
        // Each newly hit target is worth 10, so clearing the whole track earns 80.
        return 10;
    }

    /**
     * With no body and the default zero velocity and acceleration, the inherited update only
     * advances stateTime and the track stays in place.
     */
    @Override
    public void update(float delta) {
        super.update(delta);

    }

    /**
     * Each of the eight flags allows one increment between initLayout calls, so the count runs
     * from 0 to 8.
     */
    public boolean isComplete() {
        return hitCount == 8;
    }

    /**
     * Resets position to startX and startY, derives every part from the base size, clears all hits
     * and builds fresh hit circles. Any movement made by update is discarded, and running it again
     * gives a clean track.
     */
    public void initLayout(){
        position.set(startX, startY);
        size.set(baseWidth, baseHeight);
        bounds.set(position.x, position.y, size.x, size.y);
        hitCount = 0;
        // All parts are fractions of size. At distance 10 (600 × 436.8): sideOffset 96, trackTop
        // 382.2, targetSize 59.4.
        sideOffset = size.x * 0.160f;
        trackTop = size.y * 0.875f;
        rightWidth = size.x * 0.1298f;
        rightHeight = size.y * 0.88f;
        middleWidth = size.x * 0.72f;
        middleHeight = size.y * 0.095f;
        lowerHeight = size.y * 0.03f;
        thinHeight = size.y * 0.046f;
        targetSize = size.x * 0.099f;
        ring1Hit = false;
        ring2Hit = false;
        ring3Hit = false;
        ring4Hit = false;
        ring5Hit = false;
        ring6Hit = false;
        ring7Hit = false;
        ring8Hit = false;
        // At 0.45 of targetSize the hit circle is slightly smaller than the drawn target's
        // half-width. At distance 10 this is 26.73 against 29.7.
        hitRadius = targetSize * 0.45f;

        // Each centre is the target's lower-left corner plus half of targetSize, so the hit circle
        // sits in the middle of the drawn target. At distance 10, ring1 is centred at position
        // plus (59.7, 411.9). collide reads only circleBounds from these objects.
        ring1 = new ShapeBody(10, "circle", position.x + size.x * 0.05f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);

        ring2 = new ShapeBody(10, "circle", position.x + size.x * 0.17f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);

        ring3 = new ShapeBody(10, "circle", position.x + size.x * 0.29f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);

        ring4 = new ShapeBody(10, "circle", position.x + size.x * 0.41f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);

        ring5 = new ShapeBody(10, "circle", position.x + size.x * 0.53f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);

        ring6 = new ShapeBody(10, "circle", position.x + size.x * 0.65f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);

        ring7 = new ShapeBody(10, "circle", position.x + size.x * 0.77f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);

        ring8 = new ShapeBody(10, "circle", position.x + size.x * 0.89f + targetSize * 0.5f,
                position.y + trackTop + targetSize * 0.5f, 0, 0, hitRadius);
    }

}
