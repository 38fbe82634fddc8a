/*
 * Base for the game's screens. It holds the BaseGame that screens use to switch to one another,
 * and it makes each screen supply the input processor that BaseGame installs. resume and dispose
 * do nothing unless a screen overrides them.
 */
package com.zalratra.makarov.levelselect;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

/**
 * A screen of the game. BaseGame hands its input processor to Gdx.input when it is shown.
 */
public abstract class BaseScreen implements Screen {

    protected BaseGame game;

    public BaseScreen(BaseGame game) {
        this.game = game;
    }

    /**
     * May return null, as AdState does, to leave the screen without input.
     */
    public abstract InputProcessor getInputProcessor();

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
