/*
 * Combines a Spinner and a Collectible into one scoring target and passes drawing and updates to
 * both. collide sends hits to the Collectible until its collected flag is set, and a scoring hit
 * there sets the Spinner spinning. After that, hits count only against the Spinner, and only while
 * it spins.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Emplacement extends Actor2 {

    public Spinner cannon;
    public Collectible turret;

    public float startX, startY;

    public Emplacement(float x, float distance) {

        startX = x;

        // distance is used only to size and place the children.
        build(distance);
    }

    private void build(float distance) {

        position.set(startX, startY);

        cannon = new Spinner(position.x, distance);
        // The Collectible sits 1.5 Spinner widths to the right of the Spinner.
        turret = new Collectible(position.x + cannon.size.x*1.5f, distance);
    }

    @Override
    public void draw(SpriteBatch batch) {
        cannon.draw(batch);
        turret.draw(batch);
    }

    @Override
    public int collide(float x, float y, float radius) {

        if (!turret.collected) {
            int points = turret.collide(x, y, radius);
            if (points > 0)
                cannon.setSpinning(true);
            return points;
        }

        if (cannon.spinning) {
            return cannon.collide(x, y, radius);
        }
        return 0;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        cannon.update(delta);
        turret.update(delta);
    }
}
