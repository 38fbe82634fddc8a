/*
 * Implementations draw the current and next textures at a given completion and report how long the
 * transition lasts.
 */
package com.zalratra.makarov.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface TransitionEffect {

    float getDuration();

    void draw(SpriteBatch batch, Texture currentTexture, Texture nextTexture, float completion);
}
