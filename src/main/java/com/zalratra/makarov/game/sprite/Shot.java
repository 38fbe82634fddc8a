/*
 * A hit-mark sprite centred on the point it is built with, showing one of three hit textures
 * picked at random. Enemy keeps its offsets and moves its position, and collide never scores.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.zalratra.makarov.game.GameAssets;

public class Shot extends Actor2 {

    private TextureRegion frame;

    public float x, y;
    public float width, height;
    public float offsetX, offsetY;

    // ctor
    public Shot(float x, float y, float width, float height, float offsetX, float offsetY) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        initialize();
    }

    // ctor
    public Shot(float x, float y, float width, float height, float originX, float originY, float duration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        origin.x = originX;
        origin.y = originY;
        initialize();
    }

    // initialize fields
    private void initialize() {

        size.set(width, height);
        // position is the lower-left corner, so the mark is centred on (x, y); width 10 at x 100
        // gives 95.
        position.set(x - size.x/2, y - size.y/2);

        circleBounds.set(position.x, position.y, size.x/2);

        // random(0, 2) returns 0, 1 or 2, so exactly one frame is set.
        int rndNumber = MathUtils.random(0,2);
        if(rndNumber == 0) frame = GameAssets.INSTANCE.hitEffect.hit1;
        if(rndNumber == 1) frame = GameAssets.INSTANCE.hitEffect.hit2;
        if(rndNumber == 2) frame = GameAssets.INSTANCE.hitEffect.hit3;
    }

    @Override
    public void draw(SpriteBatch batch) {
        batch.draw(frame.getTexture(),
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
    public int collide(float x, float y, float radius) {return 0;}

    @Override
    public void update(float delta) {
        super.update(delta);

        // Keeps the circle bounds on position, which Enemy.moveShots rewrites as the target moves.
        circleBounds.setPosition(position.x, position.y);
    }
}
