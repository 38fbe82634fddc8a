/*
 * Draws the round each frame in two passes with one SpriteBatch: first the world through
 * worldCamera, which the controller's aimer sets, with the level and then its gun on top; then the
 * HUD through a y-down hudCamera, where the aim sprite shows only while the gun is shielded. Both
 * cameras are static and get rebuilt by each init. resize keeps 480 world units of height and
 * widens both viewports to the screen's aspect.
 */
package com.zalratra.makarov.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.game.sprite.Player;

public class LevelRenderer implements Disposable {

    /**
     * Static, so a new renderer replaces the cameras every other user of this class sees.
     */
    public static OrthographicCamera worldCamera;
    public static OrthographicCamera hudCamera;
    private SpriteBatch spriteBatch;
    private ShapeRenderer shapeRenderer;
    /**
     * Read on every draw, so the renderer always follows the controller's current level.
     */
    private LevelController controller;
    private Player gun;

    private int ammoCount;

    // Assets
    private TextureRegion groundRegion;
    private TextureRegion labelRegion;
    private TextureRegion targetRegion;
    private TextureRegion iconRegion;

    private float barY;
    private float barHeight;

    private float labelX;
    private float labelY;
    private float labelScale;

    private float barWidth;

    private float iconSize;
    private float iconGap;

    private float targetX;
    private float targetY;

    GameSettings profile;


    public LevelRenderer(LevelController controller) {
        this.controller = controller;
        init();
    }

    // Draw target on HUD
    private void drawTarget(SpriteBatch spriteBatch) {
        if (controller.level.gun.shielded) {
            // Drawn at a fixed 100 by 100 at (600, 0) in HUD units, with the last argument
            // flipping it vertically to undo the y-down hudCamera.
            spriteBatch.draw(targetRegion.getTexture(), targetX, targetY, 0, 0, 100, 100, 1, 1, 0, targetRegion.getRegionX(), targetRegion.getRegionY(), targetRegion.getRegionWidth(), targetRegion.getRegionHeight(), false, true);
        }
    }

    private void drawHud(SpriteBatch spriteBatch) {
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();
        drawTarget(spriteBatch);
        spriteBatch.end();
    }

    private void drawBoard(SpriteBatch spriteBatch) {
        // The controller's current gun: R builds a new level, and with it a new gun.
        controller.level.gun.draw(spriteBatch);
    }

    private void drawWorld(SpriteBatch spriteBatch) {
        // The aimer is applied to worldCamera before its combined matrix is read, so the view
        // matches this frame's aim.
        controller.aimer.apply(worldCamera);
        spriteBatch.setProjectionMatrix(worldCamera.combined);
        spriteBatch.begin();
        // The level is drawn before the gun, so the gun appears on top.
        controller.level.render(spriteBatch);
        drawBoard(spriteBatch);
        spriteBatch.end();
    }

    private void init() {
        spriteBatch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();

        worldCamera = new OrthographicCamera(480, 480); // square
        worldCamera.position.set(0, 0, 0);
        worldCamera.update();

        hudCamera = new OrthographicCamera(800, 480);
        hudCamera.position.set(0, 0, 0);
        // setToOrtho(true) makes y point down, so HUD coordinates start at the top-left corner.
        hudCamera.setToOrtho(true); // flip y-axis
        hudCamera.update();

        // Taken from the level that exists at construction.
        gun = controller.level.gun;

        profile = GameSettings.INSTANCE;

        GameAssets assets = GameAssets.INSTANCE;

        groundRegion = assets.shooterSprites.ground;

        ammoCount = gun.maxAmmo;

        barWidth = 12;
        barHeight = barWidth * 3.1f;
        barY = 480 - barHeight * 1.2f;

        iconRegion = assets.backgroundSprites.star;
        iconSize = 24;
        iconGap = 8;

        labelX = 398.4f;
        labelRegion = assets.backgroundSprites.timer;
        labelScale = iconSize * 1.25f;
        labelY = 360;

        targetRegion = assets.backgroundSprites.aim;
        targetX = 600;
        targetY = 0;
    }

    public void render() {
        // Render world
        drawWorld(spriteBatch);

        // Render HUD
        drawHud(spriteBatch);
    }

    @Override
    public void dispose() {
        // Frees only what this renderer created; the texture regions come from GameAssets.
        spriteBatch.dispose();
        shapeRenderer.dispose();
    }

    public void resize(int width, int height) {
        // Height stays 480 units and width follows the aspect, e.g. a 1280 by 720 window gives 480
        // / 720 * 1280 = 853.3 units wide.
        float w = (480f / height) * width;
        worldCamera.viewportWidth = w;
        worldCamera.update();
        hudCamera.viewportHeight = 480;
        hudCamera.viewportWidth = w;
        // Centring hudCamera at half its viewport keeps the HUD origin at a screen corner after a
        // resize.
        hudCamera.position.set(w / 2, 480f / 2, 0);
        hudCamera.update();
    }
}
