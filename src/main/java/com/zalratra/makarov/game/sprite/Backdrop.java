/*
 * Background sprite of fixed, very large size, drawn from a single texture region at the given
 * start point. Layout is computed once in the constructor. The backdrop never collides.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zalratra.makarov.game.GameAssets;

public class Backdrop extends Actor2 {
    private float startX;
    private float startY;
    private TextureRegion region;
    private Vector2 extent;
    private Vector2 secondPos;

    public Backdrop(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;

        initLayout();
    }

    private void initLayout(){
        position.set(startX, startY);
        size.set(7000, 4191.6167f);
        region = GameAssets.INSTANCE.backgroundSprites.background;
        extent = new Vector2(8000, 1500);
        // secondPos lies 400 units left of the backdrop and 90% of its height above its bottom
        // edge, about 3772.5 units up at this size.
        secondPos = new Vector2(position.x - 400, position.y + size.y * 0.9f);
    }



    @Override
    public void draw(SpriteBatch batch) {
        // The whole region is stretched to size, and the default zero origin makes the lower-left
        // corner the pivot for scale and rotation.
        Texture texture = region.getTexture();
        batch.draw(texture, position.x, position.y, origin.x, origin.y, size.x, size.y, scale.x, scale.y,
                rotation, region.getRegionX(), region.getRegionY(), region.getRegionWidth(),
                region.getRegionHeight(), false, false);
    }

    @Override
    public int collide(float x, float y, float radius) {
        // Always 0, so touches on the backdrop never score.
        return 0;
    }

}
