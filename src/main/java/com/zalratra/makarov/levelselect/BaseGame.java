/*
 * Extends libGDX Game so that every screen switch made with a BaseScreen also rewires input. The
 * base class hides the old screen and shows the new one, and then the new screen's processor is
 * installed.
 */
package com.zalratra.makarov.levelselect;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

/**
 * A libGDX Game, so pause() and resume() reach the current screen.
 */
public abstract class BaseGame extends Game {

    /**
     * Shows the screen, then gives its input processor to Gdx.input.
     */
    public void setScreen(BaseScreen screen) {
        super.setScreen(screen);
        // This runs after super.setScreen, so the screen's show() has already run when its
        // processor is fetched. A null processor leaves no input handler.
        Gdx.input.setInputProcessor(screen.getInputProcessor());
    }
}
