/*
 * Builds one of three can sprites chosen at random, with its size and Y position set by a shooting
 * distance, and scores one shot against it. The constructor picks the idle region and its matching
 * hit animation, and setSizeFor fills width, height and spawnY. initialize then places the sprite
 * and builds a hit box in world coordinates. collide tests each shot against that box: the first
 * hit plays a sound, switches to the hit animation and returns 10, and draw then shows the
 * animation's frames.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

/**
 * A can target, picked at random from three, that plays an animation when it is hit.
 */
public class AnimatedTarget extends Actor2 {

    private TextureRegion frame;

    private Animation hitAnimation;

    private boolean hit;

    public float width;
    public float height;
    public float spawnY;

    private Circle hitCircle;
    private Polygon hitPolygon;

    public float spawnX;

    public AnimatedTarget(float spawnX, float distance) {
        // MathUtils.random(int, int) includes both ends, so each branch below can run and one of
        // them always sets frame and hitAnimation.
        int can = MathUtils.random(0, 2);

        if (can == 0) {
            frame = GameAssets.INSTANCE.canAnimations.can1Region;
            hitAnimation = GameAssets.INSTANCE.canAnimations.can1Animation;
        }

        if (can == 1) {
            frame = GameAssets.INSTANCE.canAnimations.can2Region;
            hitAnimation = GameAssets.INSTANCE.canAnimations.can2Animation;
        }

        if (can == 2) {
            frame = GameAssets.INSTANCE.canAnimations.can3Region;
            hitAnimation = GameAssets.INSTANCE.canAnimations.can3Animation;
        }

        this.spawnX = spawnX;
        // With 100 as the base, distance 10 gives a can 100 wide and 200 tall. Other distances
        // leave both at zero.
        setSizeFor(distance, 100);
        height = width * 2f;
        initialize();
    }

    private void setSizeFor(float distance, float sizeMultiplier) {
        // Sets the initial position Y.
        if (distance == 10) {
            spawnY = -663;
            width = 1f * sizeMultiplier;
            height = width * 2;
        }
        if (distance == 15) {
            spawnY = -486;
            width = 0.652f * sizeMultiplier;
            height = width * 2;
        }
        if (distance == 20) {
            spawnY = -384;
            width = 0.455f * sizeMultiplier;
            height = width * 2;
        }
        if (distance == 25) {
            spawnY = -312;
            width = 0.303f * sizeMultiplier;
            height = width * 2;
        }
    }

    @Override
    public void draw(SpriteBatch sb) {
        // Once hit, show the current frame of the hit animation.
        if (hit) {
            // With looping false, once the animation has played through, the last key frame keeps
            // being drawn.
            frame = (TextureRegion) animation.getKeyFrame(stateTime, false);
        }

        sb.draw(frame.getTexture(),
                position.x, position.y,
                origin.x, origin.y,
                size.x, size.y,
                scale.x, scale.y,
                rotation,
                frame.getRegionX(), frame.getRegionY(),
                frame.getRegionWidth(), frame.getRegionHeight(),
                false, false);
    }

    @Override
    public int collide(float x, float y, float radius) {
        // The circle is made on the first call only, so it keeps that call's radius; the radius
        // has no effect here, since only the circle's centre is tested.
        if (hitCircle == null) {
            hitCircle = new Circle();
            hitCircle.setRadius(radius);
        }

        hitCircle.setPosition(x, y);

        // The hit flag makes a can score once, and later shots return 0 until initialize clears
        // it.
        if (!hit && hitPolygon.contains(hitCircle.x, hitCircle.y)) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
            hit = true;
            setAnimation(hitAnimation);
            return 10;
        }

        return 0;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    public void initialize() {
        position.set(spawnX, spawnY);
        size.set(width, height);
        bounds.set(position.x, position.y, size.x, size.y);

        hit = false;

        origin.set(size.x * 0.5f, size.y * 0.5f);
        // The corners are in local coordinates and form a box from 5% to 83% of the width and 1%
        // to 80% of the height; at distance 10 that is x 5 to 83 and y 2 to 160.
        hitPolygon = new Polygon(new float[]{size.x * 0.05f, size.y * 0.01f,
                                             size.x * 0.05f, size.y * 0.8f,
                                             size.x * 0.83f, size.y * 0.8f,
                                             size.x * 0.83f, size.y * 0.01f});
        // The box is offset only here, so initialize must run again after the can moves for hits
        // to follow it.
        hitPolygon.setPosition(position.x, position.y);
    }
}
