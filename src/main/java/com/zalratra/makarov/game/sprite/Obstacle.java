/*
 * Bottle obstacle with one of four randomly chosen looks, each with a matching break animation.
 * The constructor picks the look, sizes the bottle from distance and calls reset, which places it
 * and builds a bottle-shaped polygon outline in world coordinates. collide tests the touch point
 * against the outline; the first hit plays a sound, starts the hit animation and returns 10. After
 * a hit, draw shows frames of that animation driven by stateTime.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

public class Obstacle extends Actor2 {
    public float width;
    public float height;
    public float startX;
    public float startY;
    private Polygon outline;
    private Circle touchCircle;
    private boolean hit;
    private TextureRegion frame;
    private Animation hitAnimation;

    public Obstacle(float startX, float distance) {
        // MathUtils.random(int, int) includes both ends, so each of the four branches below is
        // equally likely and frame is always set.
        int frameNumber = MathUtils.random(0, 3);

        if (frameNumber == 0) {
            frame = GameAssets.INSTANCE.bottleAnimations.bottle1Region;
            hitAnimation = GameAssets.INSTANCE.bottleAnimations.bottle1Animation;
        }

        if (frameNumber == 1) {
            frame = GameAssets.INSTANCE.bottleAnimations.bottle2Region;
            hitAnimation = GameAssets.INSTANCE.bottleAnimations.bottle2Animation;
        }

        if (frameNumber == 2) {
            frame = GameAssets.INSTANCE.bottleAnimations.bottle3Region;
            hitAnimation = GameAssets.INSTANCE.bottleAnimations.bottle3Animation;
        }

        if (frameNumber == 3) {
            frame = GameAssets.INSTANCE.bottleAnimations.bottle4Region;
            hitAnimation = GameAssets.INSTANCE.bottleAnimations.bottle4Animation;
        }

        this.startX = startX;
        setSizeFor(distance, 180);
        // This replaces the width set in setSizeFor. At distance 10, height 180 gives width
        // 259.2.
        width = height * 1.44f;
        reset();
    }

    /**
     * Same distance table as CircleTrack. Other values leave height and startY at 0.
     */
    private void setSizeFor(float distance, float baseHeight) {
        if (distance == 10f) {
            startY = -663;
            height = baseHeight * 1f;
            width = height * 2;
        }

        if (distance == 15f) {
            startY = -486;
            height = baseHeight * 0.652f;
            width = height * 2;
        }

        if (distance == 20f) {
            startY = -384;
            height = baseHeight * 0.455f;
            width = height * 2;
        }

        if (distance == 25f) {
            startY = -312;
            height = baseHeight * 0.303f;
            width = height * 2;
        }
    }


    @Override
    public void draw(SpriteBatch batch) {
        // Non-looping playback: once stateTime passes the end, the last frame stays on screen.
        // stateTime was reset to 0 by setAnimation at the moment of the hit.
        if (hit) {
            frame = (TextureRegion) animation.getKeyFrame(stateTime, false);
        }

        Texture texture = frame.getTexture();
        batch.draw(texture, position.x, position.y, origin.x, origin.y, size.x, size.y, scale.x, scale.y,
                rotation, frame.getRegionX(), frame.getRegionY(), frame.getRegionWidth(),
                frame.getRegionHeight(), false, false);
    }

    @Override
    public int collide(float x, float y, float radius) {
        // The radius comes from the first call only, and just the circle's centre is used in the
        // test below, so the radius has no effect on hits.
        if (touchCircle == null) {
            touchCircle = new Circle();
            touchCircle.setRadius(radius);
        }
        touchCircle.setPosition(x, y);

        // A point-in-polygon test on the touch centre. The hit flag limits scoring to once until
        // reset clears it.
        if (!hit && outline.contains(touchCircle.x, touchCircle.y)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            hit = true;
            setAnimation(hitAnimation);
            return 10;
        }

        return 0;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

    }

    /**
     * Puts the bottle back at its start, clears the hit and rebuilds the outline from the current
     * size.
     */
    public void reset() {
        // size.x takes height and size.y takes width. At distance 10 the bottle is 180 wide and
        // 259.2 tall.
        size.set(height, width);
        position.set(startX, startY);
        bounds.set(position.x, position.y, size.x, size.y);
        hit = false;
        // The centre origin makes rotation and scale pivot around the middle of the bottle.
        origin.set(size.x * 0.5f, size.y * 0.5f);

        // Seven local-space points trace the bottle: sides at 20% and 68% of the width rising to
        // shoulders at 60 to 70% height, and a peak at 45% width on the top edge. At distance 10
        // the peak lies at local (81, 259.2).
        float[] vertices = {
                size.x * 0.200f, size.y * 0.05f,
                size.x * 0.2f, size.y * 0.6f,
                size.x * 0.4f, size.y * 0.7f,
                size.x * 0.45f, size.y,
                size.x * 0.48f, size.y * 0.7f,
                size.x * 0.68f, size.y * 0.6f,
                size.x * 0.68f, size.y * 0.05f
        };
        outline = new Polygon(vertices);
        // The outline is defined in local coordinates, so it is shifted to the bottle's world
        // position for contains tests.
        outline.setPosition(position.x, position.y);
    }

}
