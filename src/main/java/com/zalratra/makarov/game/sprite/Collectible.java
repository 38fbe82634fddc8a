/*
 * Places a target whose size and Y position are set by a shooting distance, and lets it be shot
 * once for 10 points. reset builds the drawn size, the position and a circular hit zone at the top
 * centre from the values setSizeFor sets. collide tests each shot circle against that zone, and
 * the first overlap plays a gong, calls collect to squash the drawn size and returns 10. The
 * collected flag then makes later shots score 0 until reset runs.
 */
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

    /**
     * This region never changes, so a hit shows only through the smaller size that collect sets.
     */
    private TextureRegion frame = GameAssets.INSTANCE.targetSprites.gongUp;

    public boolean collected;

    public float radius;

    public float width;
    public float spawnY;
    public float height;

    public float spawnX;

    private float centerX, centerY;

    private Circle hitCircle;
    private ShapeBody hitZone;

    public Collectible(float spawnX, float distance) {
        this.spawnX = spawnX;
        // With 120 as the base, distance 10 gives a target 120 wide and about 323 tall. Other
        // distances leave both at zero.
        setSizeFor(distance, 120f);
        height = width * 2.692f;
        reset();
    }

    private void setSizeFor(float distance, float sizeMultiplier) {
        // Sets the initial position Y.
        if (distance == 10) {
            spawnY = -663;
            width = 1f * sizeMultiplier;
        }
        if (distance == 15) {
            spawnY = -486;
            width = 0.652f * sizeMultiplier;
        }
        if (distance == 20) {
            spawnY = -384;
            width = 0.455f * sizeMultiplier;
        }
        if (distance == 25) {
            spawnY = -312;
            width = 0.303f * sizeMultiplier;
        }

        height = width * 2.692f;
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
        if (!collected) {
            // The circle is created once, so every later shot reuses the radius from the first
            // call.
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

    public void collect() {
        if (!collected) {
            // Position is left alone, so the sprite flattens toward position rather than about its
            // centre; at distance 10 it goes from 120 by about 323 to 132 by about 65.
            size.x *= 1.1f;
            size.y *= 0.2f;
            collected = true;
        }
    }

    public void reset() {
        size.set(width, height);
        position.set(spawnX, spawnY);
        bounds.set(position.x, position.y, size.x, size.y);

        radius = width * 0.5f;

        // The centre sits one radius in from the left and from the top, so the circle spans the
        // full width at the top; at distance 10 the radius is 60 and the centre is at spawnX + 60,
        // y about -400.
        centerX = position.x + radius;
        centerY = position.y + (size.y - radius);

        hitZone = new ShapeBody(10, "circle", centerX, centerY, 0, 0, radius);
        collected = false;
    }
}
