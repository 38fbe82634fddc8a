package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

/**
 * A target that scores 10 points once and squashes flat when it is hit.
 */
public class Collectible extends Actor2 {

    private TextureRegion frame = GameAssets.INSTANCE.targetSprites.gongUp;

    public boolean collected;

    public float radius;

    public float size3;
    public float spawnY;
    public float height;

    public float spawnX;

    private float centerX, centerY;

    private Circle hitCircle;
    private ShapeBody hitZone;

    public Collectible(float spawnX, float levelID) {
        this.spawnX = spawnX;
        // With 120 as the base, level 10 gives a target 120 wide and about 323 tall. Other level
        // IDs leave both at zero.
        applyLevel(levelID, 120f);
        height = size3 * 2.692f;
        reset();
    }

    private void applyLevel(float levelID, float sizeMultiplier) {
        // Sets the initial position Y.
        if (levelID == 10) {
            spawnY = -663;
            size3 = 1f * sizeMultiplier;
        }
        if (levelID == 15) {
            spawnY = -486;
            size3 = 0.652f * sizeMultiplier;
        }
        if (levelID == 20) {
            spawnY = -384;
            size3 = 0.455f * sizeMultiplier;
        }
        if (levelID == 25) {
            spawnY = -312;
            size3 = 0.303f * sizeMultiplier;
        }

        // The height is 2.692 times the width, so a width of 120 gives about 323.
        height = size3 * 2.692f;
    }

    @Override
    public void draw(SpriteBatch sb) {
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
        // Once collected, the target scores nothing more.
        if (!collected) {
            // The circle keeps the radius from the first call, and later radius arguments are
            // ignored.
            if (hitCircle == null) {
                hitCircle = new Circle();
                hitCircle.setRadius(radius);
            }

            hitCircle.setPosition(x, y);

            // If the shot has hit the Collectible, it can be collected.
            if (hitCircle.overlaps(hitZone.circleBounds)) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.gong);
                collect();
                return 10;
            }
        }

        return 0;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    /**
     * The target widens by 10% and drops to 20% of its height, so 120 by 323 becomes 132 by about
     * 65. The hit zone is left as it was.
     */
    public void collect() {
        if (!collected) {
            size.x *= 1.1f;
            size.y *= 0.2f;
            collected = true;
        }
    }

    /**
     * The hit zone is placed only here, so reset must run again after the target moves. The size
     * set here also undoes the squash from collect.
     */
    public void reset() {
        size.set(size3, height);
        position.set(spawnX, spawnY);
        bounds.set(position.x, position.y, size.x, size.y);

        // The radius parameter of collide shadows this field.
        radius = size3 * 0.5f;

        centerX = position.x + radius;
        centerY = position.y + (size.y - radius);

        hitZone = new ShapeBody(10, "circle", centerX, centerY, 0, 0, radius);
        collected = false;
    }
}
