/*
 * Runs between levels. In show() it asks the platform whether an interstitial is held and, if one
 * is, shows it. Each frame it clears to black, and once no ad is awaited or the static adFinished
 * flag is set, it replaces itself with the GameScreen for curLev plus levelStep. adFinished is
 * never cleared here, so a flag left true from an earlier ad lets the next AdState move on at its
 * first frame.
 */
package com.zalratra.makarov.levelselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.zalratra.makarov.GameApp;
import com.zalratra.makarov.audio.GameSettings;

/**
 * Shows the held interstitial between levels, then opens the level that follows curLev.
 */
public class AdState extends BaseScreen {

    /**
     * Set by the platform once the interstitial has been shown or has failed to show.
     */
    public static boolean adFinished;

    private int levelStep;
    private boolean waitingForAd;

    public AdState(BaseGame game, int levelStep) {
        super(game);
        this.levelStep = levelStep;
    }

    @Override
    public void show() {
        // With no ad held the next level opens on the first frame.
        waitingForAd = GameApp.platform.isInterstitialLoaded();
        if (waitingForAd) {
            GameApp.platform.showInterstitial();
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Example: curLev 4 with levelStep 1 opens level 5. Because the switch happens inside
        // render, this screen always draws at least one black frame.
        if (!waitingForAd || adFinished) {
            game.setScreen(new GameScreen(game, GameSettings.INSTANCE.curLev + levelStep));
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void hide() {
    }

    @Override
    public InputProcessor getInputProcessor() {
        // BaseGame installs this null, so Gdx.input has no processor and taps do nothing while the
        // ad plays.
        return null;
    }
}
