package com.zalratra.makarov.levelselect;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.zalratra.makarov.GameApp;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.Describable;
import com.zalratra.makarov.game.Dumpable;
import com.zalratra.makarov.game.GameAssets;
import com.zalratra.makarov.game.LevelController;
import com.zalratra.makarov.game.LevelRenderer;
import com.zalratra.makarov.game.TimeListener;
import com.zalratra.makarov.ui.shop.DiamondPurchaseDialog;
import com.zalratra.makarov.ui.shop.UpgradeShopDialog;

/**
 * The main gameplay screen.
 *
 * <p>This screen is responsible for:
 * <ul>
 *   <li>Creating and managing the {@link LevelController} and {@link LevelRenderer}</li>
 *   <li>Building the in-game HUD (score, timer, ammo counter, add bullets / add time buttons)</li>
 *   <li>Handling the virtual touchpad for aiming on tablets/phones</li>
 *   <li>Displaying various dialogs: pause menu, game over, level complete, level info, and shop overlays</li>
 *   <li>Coordinating input between the touchpad and stage</li>
 * </ul>
 */
public class GameScreen extends BaseScreen implements Describable, Dumpable, TimeListener {
    /** X-coordinate threshold to distinguish left/right screen halves for touchpad showing. */
    private float screenCenterX;
    /** Whether the game is currently paused. */
    private boolean paused;
    /** Stack layout for the level info dialog. */
    private Stack infoStack;
    /** Pause button in the HUD. */
    private Button pauseButton;
    /** Button that adds bullets. */
    private Button addBulletsButton;
    /** Button that adds time. */
    private Button addTimeButton;
    /** Stack layout for the HUD elements. */
    private Stack hudStack;
    /** Label displaying the player's current score progress. */
    private Label scoreLabel;
    /** Label displaying the remaining level timer. */
    private Label timeLabel;
    /** Label displaying the remaining ammo count. */
    private Label bulletsLabel;
    /** Mutable builder for formatting ammo count each tick. */
    private StringBuilder bulletsText;
    /** Multiplexer dispatching input to the stage and game controller. */
    private InputMultiplexer inputMultiplexer;
    /** Logical world width used for scaling UI dimensions. */
    private float worldWidth;
    /** Logical world height used for scaling UI dimensions. */
    private float worldHeight;
    /** The core game logic controller for the current level. */
    private LevelController state;
    /** The renderer responsible for libGDX drawing of the game world. */
    private LevelRenderer renderer;
    /** The scene2d.ui Stage for all UI overlays and HUD elements. */
    private Stage stage;
    /** The skin containing all UI drawables and styles. */
    private Skin skin;
    /** The texture atlas holding all skin images. */
    private TextureAtlas atlas;
    /** Countdown timer for periodic skin/texture rebuilding (every {@link #reloadInterval} seconds). */
    private float skinReloadTimer;
    /** Currently active overlay dialog (e.g., shop). */
    private UpgradeShopDialog overlay;
    /** Current clamped aim X position (world coordinates). */
    private float cameraX;
    /** Current clamped aim Y position (world coordinates). */
    private float cameraY;
    /** Interval in seconds between texture reload cycles (5 seconds). */
    private final float reloadInterval = 5.0f;
    /** Whether periodic skin reloading is enabled. */
    private boolean reloadPending = false;
    /** Reusable vector for touchpad offset calculations. */
    private Vector2 touchOffset = new Vector2();
    /** Minimum camera X position, clamped to the level bounds. */
    private float minCameraX = -1130f;
    /** Maximum camera X position, clamped to the level bounds. */
    private float maxCameraX = 1198f;
    /** Minimum camera Y position, clamped to the level bounds. */
    private float minCameraY = -800f;
    /** Maximum camera Y position, clamped to the level bounds. */
    private float maxCameraY = 375f;
    /** Reusable vector for converting touch coordinates to world space. */
    private Vector3 touchVector = new Vector3();
    /** The most recently unprojected world touch position. */
    private Vector3 worldTouch = new Vector3();
    /** The singleton game settings. */
    private GameSettings settings;
    /** The current level index. */
    public int levelIndex;
    /** Number of levels completed since the last ad screen (read from settings). */
    private int levelsSinceAd;
    /** Whether the touchpad appears on the left half of the screen (read from settings). */
    private boolean leftHanded;
    /** Mutable builder for formatting dialog text. */
    private StringBuilder numberText;
    /** The virtual touchpad widget for aiming on touch devices. */
    private Touchpad touchpad;
    /** Half-width of the touchpad for centering calculations. */
    private float touchpadHalfWidth;
    /** Half-height of the touchpad for centering calculations. */
    private float touchpadHalfHeight;
    /** Reusable input event for firing touchpad events. */
    private InputEvent touchEvent;
    /** Speed multiplier for touchpad-driven aim movement. */
    private float cameraSpeed;

    /**
     * Creates a new game screen for the specified level.
     *
     * @param game  the parent game instance
     * @param level the level index to load
     */
    public GameScreen(BaseGame game, int level){
        super(game);
        this.levelIndex=level;
        settings = GameSettings.INSTANCE;
        levelsSinceAd = settings.adsCount;
        // Picks which screen half spawns the touchpad: true means the left half, false means the
        // right half.
        leftHanded = settings.isLeftHanded;
        numberText = new StringBuilder();
        Touchpad.TouchpadStyle touchpadStyle = new Touchpad.TouchpadStyle();
        TextureRegion knobSprite = new TextureRegion(GameAssets.INSTANCE.shooterSprites.touchpadKnob);
        touchpadStyle.knob = new TextureRegionDrawable(knobSprite);
        TextureRegion backgroundSprite = new TextureRegion(GameAssets.INSTANCE.shooterSprites.touchpadBack);
        touchpadStyle.background = new TextureRegionDrawable(backgroundSprite);
        // The first argument is the dead-zone radius of 1 pixel, so the knob reports movement
        // almost immediately.
        touchpad = new Touchpad(1f,touchpadStyle);

        touchpadHalfWidth = touchpad.getWidth()*0.5f;
        touchpadHalfHeight = touchpad.getHeight()*0.5f;
        touchEvent = new InputEvent();
        // One event object is reused for every synthetic touchDown so that no allocation happens
        // while the game is running.
        touchEvent.setType(InputEvent.Type.touchDown);
        cameraSpeed = 10f;
        // An ad is requested each time this screen is constructed, unless ads were removed in the
        // settings.
        if (!settings.isAddRemoved){
            GameApp.platform.loadInterstitial();
        }
    }
    /**
     * Reloads all textures from the texture atlas with linear filtering, rebuilds the skin,
     * and recreates all HUD elements. Called on show and periodically during gameplay.
     */
    private void reloadSkin() {
        // Each call loads a new atlas. Only the latest one is kept in the field, and that is the
        // one hide disposes.
        atlas = new TextureAtlas(Gdx.files.internal("images/makarovui-dialogs.pack.atlas"));
        for (Texture tex : atlas.getTextures()) {
            // Linear filtering keeps the skin images smooth when the ExtendViewport scales the UI.
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        skin = new Skin(Gdx.files.internal("images/makarovui-dialogs.json"), atlas);
        // stage.clear() removes every actor, including any open dialog, the touchpad stack and
        // overlays. After that only the two HUDs are rebuilt here.
        stage.clear();
        buildHud();
        buildStatsHud();
    }
    /**
     * Constructs the in-game HUD including the pause button, add bullets button/counter,
     * and add time button/counter. Positioned at the top-left of the screen.
     * Clears any existing HUD before rebuilding.
     */
    private void buildHud() {
        //build stack for hud
        if (hudStack != null) hudStack.clear();
        hudStack = new Stack();
        hudStack.setSize(stage.getWidth(), stage.getHeight());
        Table topLeftTable = new Table();
        topLeftTable.top().left();
        //add pause button
        pauseButton = new Button(skin,"pause_button");
        pauseButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playClickSound();
                game.pause();
                paused = true;
                state.paused = true;
                // The HUD buttons stay disabled until the pause dialog's resume button re-enables
                // them.
                setButtonsTouchable(true);
            }
        });
        //add counter and button for ammo
        Stack ammoStack = new Stack();
        Label ammoLabel = new Label(state.ammoText,skin,"red_label");
        addBulletsButton = new Button(skin,"add_bullets_button");
        addBulletsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playClickSound();
                state.useAmmoPack();
                // Rebuilding picks up the changed counts in state.ammoText after useAmmoPack.
                // buildHud empties the previous hudStack first, so only the new buttons are shown.
                buildHud();
            }
        });
        Table labelButtonTable = new Table();
        labelButtonTable.add(addBulletsButton);
        ammoStack.add(labelButtonTable);
        //add labels for the button
        Table labelTable = new Table();
        labelTable.left().top();
        labelTable.add(ammoLabel);
        ammoStack.add(labelTable);
        //add button and counter for adding time
        Stack timeStack = new Stack();
        Label timeLabel = new Label(state.timePackText,skin,"red_label");
        addTimeButton = new Button(skin,"add_time_button");
        addTimeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                playClickSound();
                state.useTimePack();
                // Rebuilds the HUD so the label shows state.timePackText after useTimePack.
                buildHud();
            }
        });
        Table timeButtonTable = new Table();
        timeButtonTable.add(addTimeButton);
        timeStack.add(timeButtonTable);
        Table timeLabelTable = new Table();
        timeLabelTable.top().left();
        timeLabelTable.add(timeLabel);
        timeStack.add(timeLabelTable);
        topLeftTable.add(pauseButton).top().left().padLeft(4.7999997f).padTop(4.7999997f).row();
        topLeftTable.add(ammoStack).top().left().padTop(4.7999997f).padLeft(4.7999997f).row();
        topLeftTable.add(timeStack).top().left().padTop(4.7999997f).padLeft(4.7999997f);
        hudStack.add(topLeftTable);
        stage.addActor(hudStack);
    }
    /**
     * Positions the virtual touchpad at the touch point and fires a touch-down event.
     * Only shows the touchpad when the touch is on the correct half of the screen.
     *
     * @param leftHalf {@code true} to show the touchpad when touching the left half of the screen
     */
    private void updateTouchpadPosition(boolean leftHalf) {
        // Both halves use strict comparisons, so a touch exactly on screenCenterX spawns no
        // touchpad. screenCenterX is in screen pixels, like Gdx.input.getX(). It is set once in
        // show, and resize does not update it.
        if(leftHalf&&Gdx.input.getX()<screenCenterX) {
            touchpad.setVisible(true);
            touchVector.set(Gdx.input.getX(),Gdx.input.getY(),0);
            // Screen coordinates have y pointing down. Unprojecting through the stage viewport
            // turns them into stage units, the same space the touchpad's parent uses.
            worldTouch = stage.getViewport().unproject(touchVector);
            // Subtracting the half sizes centers the pad on the finger. The half sizes were taken
            // once in the constructor from the touchpad's initial size.
            touchpad.setPosition(worldTouch.x-touchpadHalfWidth,worldTouch.y-touchpadHalfHeight);
            touchEvent.setStageX(worldTouch.x);
            touchEvent.setStageY(worldTouch.y);
            // Sends the reused touchDown event at the touch point, so the knob starts tracking
            // this touch without the player having to tap again.
            touchpad.fire(touchEvent);
        }
        if(!leftHalf&&Gdx.input.getX()>screenCenterX) {
            touchpad.setVisible(true);
            touchVector.set(Gdx.input.getX(),Gdx.input.getY(),0);
            worldTouch = stage.getViewport().unproject(touchVector);
            touchpad.setPosition(worldTouch.x-touchpadHalfWidth,worldTouch.y-touchpadHalfHeight);
            touchEvent.setStageX(worldTouch.x);
            touchEvent.setStageY(worldTouch.y);
            touchpad.fire(touchEvent);
        }
    }
    /**
     * Enables or disables touch input on the pause, add bullets, and add time buttons.
     * Used to prevent interaction with HUD buttons during pause or other dialogs.
     *
     * @param disabled {@code true} to disable the buttons, {@code false} to enable them
     */
    private void setButtonsTouchable(boolean disabled) {
        // The parameter means "disabled": passing true turns the HUD buttons off.
        Touchable touchable = disabled ? Touchable.disabled : Touchable.enabled;
        pauseButton.setTouchable(touchable);
        addBulletsButton.setTouchable(touchable);
        addTimeButton.setTouchable(touchable);
    }
    /**
     * Builds and shows the "game over" dialog displayed when the time runs out or
     * all bullets are consumed. Shows the corresponding reason and navigation buttons.
     */
    private void showGameOverDialog() {
        state.paused = true;
        Stack tempStack = new Stack();
        tempStack.setSize(800f, 480f);
        Table frameTable = new Table();
        Table imageTable = new Table();
        Image windowImage = new Image(skin,"dialog");
        imageTable.add(windowImage);
        frameTable.add(imageTable);
        Table labelTable = new Table();
        Label title = new Label(GameAssets.INSTANCE.gameOver,skin);
        labelTable.add(title).padBottom(355f);
        Table tableDesc = new Table();
        tableDesc.padLeft(220f).padRight(210f);
        // Both reasons can show together. The row break after the ammo line puts the time line
        // under it.
        if (state.outOfAmmo) {
            Image ammoImage = new Image(skin, "ammo");
            Label label = new Label(GameAssets.INSTANCE.bulletsRanOut, skin);
            tableDesc.add(ammoImage).padRight(5f);
            tableDesc.add(label);
            tableDesc.row().padTop(10f);
        }
        if (state.outOfTime) {
            Image timerImage = new Image(skin, "stopwatch");
            Label label = new Label(GameAssets.INSTANCE.timeIsOver, skin);
            tableDesc.add(timerImage).padRight(5f);
            tableDesc.add(label);
        }
        Table buttonsTable = new Table();
        Button homeButton = new Button(skin,"home_button");
        homeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                game.setScreen(new LevelSelectScreen(game));
            }
        });
        Button replayButton = new Button(skin,"replay_button");
        replayButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                // Replay reopens settings.curLev, not this screen's levelIndex.
                game.setScreen(new GameScreen(game, settings.curLev));
            }
        });
        buttonsTable.row().padTop(300f);
        buttonsTable.add(homeButton).padRight(10f);
        buttonsTable.add(replayButton).padRight(10f);

        tempStack.add(frameTable);
        tempStack.add(labelTable);
        tempStack.add(tableDesc);
        tempStack.add(buttonsTable);
        tempStack.setFillParent(true);
        tempStack.pack();
        stage.addActor(tempStack);
    }
    /**
     * Creates and returns a diamond purchase dialog overlay.
     * Clears the previous overlay before creating a new one.
     *
     * @param notEnoughDiamonds whether the dialog shows the not-enough-diamonds message
     * @return the newly created dialog stack
     */
    private Stack showOverlay(boolean notEnoughDiamonds) {
        if (overlay != null) overlay.clear();
        // The field is typed UpgradeShopDialog, so DiamondPurchaseDialog must be a subtype of it.
        // The old overlay is only emptied, not removed from the stage.
        overlay = new DiamondPurchaseDialog(skin, notEnoughDiamonds);
        return overlay;
    }
    /**
     * Builds and shows the pause menu dialog with Resume, Restart, Home, and Shop buttons.
     * Also disables the HUD buttons while the dialog is displayed.
     */
    private void showPauseDialog() {
        state.paused = true;
        setButtonsTouchable(true);
        Stack tempStack = new Stack();
        tempStack.setSize(800f, 480f);
        Table frameTable = new Table();
        Table imageTable = new Table();
        Image windowImage = new Image(skin,"dialog");
        imageTable.add(windowImage);
        frameTable.add(imageTable);
        Table labelTable = new Table();
        Label title = new Label(GameAssets.INSTANCE.pause,skin);
        labelTable.add(title).padBottom(355f);

        Table buttonsTable = new Table();
        Button resumeButton = new Button(skin,"play_button");
        resumeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                game.resume();
                paused = false;
                state.paused = false;
                // Only the dialog's contents are removed, and the empty stack stays on the stage.
                // The shared ammo and time pack builders are then reset from the saved settings
                // counts.
                tempStack.clearChildren();
                state.ammoText.setLength(0);
                state.ammoText.append(String.valueOf(settings.additionalBullets));
                state.timePackText.setLength(0);
                state.timePackText.append(String.valueOf(settings.additionalTime));
                setButtonsTouchable(false);
            }
        });
        Button homeButton = new Button(skin,"home_button");
        homeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                game.setScreen(new LevelSelectScreen(game));
            }
        });
        buttonsTable.row().padTop(50f);
        buttonsTable.add(resumeButton).padRight(60f);
        buttonsTable.add(homeButton);

        Button replayButton = new Button(skin,"replay_button");
        replayButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                game.setScreen(new GameScreen(game, settings.curLev));
            }
        });
        Button shopButton = new Button(skin,"basket_button");
        shopButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                stage.addActor(showShopOverlay());
            }
        });
        buttonsTable.row().padTop(60f);
        buttonsTable.add(replayButton).padRight(60f);
        buttonsTable.add(shopButton);

        tempStack.add(frameTable);
        tempStack.add(labelTable);
        tempStack.add(buttonsTable);
        tempStack.setFillParent(true);
        tempStack.pack();
        stage.addActor(tempStack);
    }
    /**
     * Creates and returns the upgrade shop dialog overlay.
     * Clears the previous overlay before creating a new one.
     *
     * @return the newly created shop dialog stack
     */
    private Stack showShopOverlay() {
        if (overlay!=null) overlay.clear();
        overlay = new UpgradeShopDialog(skin);
        return overlay;
    }
    /**
     * Builds and shows the level info dialog shown before play starts.
     * Shows the level number, points, bullets, remaining time, and a play button to start.
     */
    private void showLevelInfoDialog() {
        setButtonsTouchable(true);
        // These values are derived from the 800x480 world. 800*0.0063 = 5.04 units of horizontal
        // gap and 480*0.0208 is about 10 units of vertical gap. The title pad is 480*0.74 = 355.2,
        // close to the fixed 355 used by the other dialogs.
        float horizontalSpacing = worldWidth * 0.0063f;
        float verticalSpacing = worldHeight * 0.0208f;
        infoStack = new Stack();
        infoStack.setSize(800f, 480f);
        Table frameTable = new Table();
        Table frameImageTable = new Table();
        Image windowImage = new Image(skin,"dialog");
        frameImageTable.add(windowImage);
        frameTable.add(frameImageTable);
        Table labelTable = new Table();
        // This first append relies on numberText being empty here. The constructor creates it
        // empty, and it is only reset before the later lines.
        labelTable.add(new Label(numberText.append(GameAssets.INSTANCE.levelLabel).append(" ").append(state.level.levelNumber),skin))
                .padBottom(worldHeight*0.74f);

        Table tableDesc = new Table();
        Image starImage = new Image(skin,"stars");
        numberText.setLength(0);
        Label label = new Label(numberText.append(GameAssets.INSTANCE.getLabel).append(" ").append(state.level.hitQuota).append(" ").append(GameAssets.INSTANCE.pointsLabel),skin);
        tableDesc.add(starImage).padRight(horizontalSpacing);
        tableDesc.add(label);
        tableDesc.row().padTop(verticalSpacing);
        Image ammoImage = new Image(skin,"ammo");
        numberText.setLength(0);
        label = new Label(numberText.append(GameAssets.INSTANCE.youHave).append(" ").append(state.level.gunAmmo).append(" ").append(GameAssets.INSTANCE.bullets),skin);
        tableDesc.add(ammoImage).padRight(horizontalSpacing);
        tableDesc.add(label);
        tableDesc.row().padTop(verticalSpacing);
        // Untimed levels (timeLimit 0 or less) leave out the stopwatch row.
        if (state.level.timeLimit>0){
            Image timerImage = new Image(skin,"stopwatch");
            numberText.setLength(0);
            label = new Label(numberText.append(GameAssets.INSTANCE.youHave).append(" ").append(state.level.timeLimit).append(" ").append(GameAssets.INSTANCE.seconds),skin);
            tableDesc.add(timerImage).padRight(horizontalSpacing);
            tableDesc.add(label);
        }
        Table buttonsTable = new Table();
        Button playButton = new Button(skin,"play_button");
        playButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                paused = false;
                state.paused = false;
                // Clearing ready lets later pause() calls show the pause dialog.
                state.ready = false;
                state.started = true;
                infoStack.clearChildren();
                // The touchpad is added only once play starts, so touches on the info dialog
                // cannot reach it.
                showTouchpad();
                setButtonsTouchable(false);
            }
        });
        // 480*0.5 = 240 units of top padding push the play button below the description.
        buttonsTable.add(playButton).padTop(worldHeight*0.5f);
        infoStack.add(frameTable);
        infoStack.add(labelTable);
        infoStack.add(tableDesc);
        infoStack.add(buttonsTable);
        infoStack.setFillParent(true);
        infoStack.pack();
        stage.addActor(infoStack);
    }
    /**
     * Adds the virtual touchpad widget to the stage in a centered table.
     * Called after the level info dialog is dismissed so the player can aim.
     */
    private void showTouchpad() {
        Stack stack = new Stack();
        stack.setSize(800f,480f);
        Table table = new Table();
        table.setSize(800f,480f);
        table.row().expand();
        table.add(touchpad);
        stack.addActor(table);
        // It stays hidden until render places it under a touch. The stack and table sit at the
        // stage origin, so stage coordinates from updateTouchpadPosition can be used directly as
        // touchpad positions.
        touchpad.setVisible(false);
        stage.addActor(stack);
    }
    /**
     * Builds the bottom-left stats HUD displaying the score star, timer, and bullet count.
     */
    private void buildStatsHud() {
        // This local hudStack is separate from the field. It is never cleared here, only removed
        // by stage.clear().
        Stack hudStack = new Stack();
        hudStack.setSize(stage.getWidth(), stage.getHeight());
        Table mainBox = new Table();
        mainBox.left().bottom();
        mainBox.padLeft(4.7999997f).padBottom(4.7999997f);
        Table scoreBox = new Table();
        Image star = new Image(skin,"star_gold");
        scoreLabel = new Label(state.progressText,skin);
        scoreBox.add(star).padRight(4.7999997f);
        scoreBox.add(scoreLabel);
        Table timerBox = new Table();
        Image timer = new Image(skin,"timer");
        // Untimed levels show a fixed "--:--" instead of the controller's timer text.
        if (state.level.timeLimit>0) {
            timeLabel = new Label(state.timeBuilder,skin);
        }else{
            timeLabel = new Label("--:--",skin);
        }
        timerBox.add(timer).padRight(4.7999997f);
        timerBox.add(timeLabel);
        Table bulletBox = new Table();
        Image bullet = new Image(skin,"bullet");
        bulletsText = new StringBuilder();
        // Seeds the bullet count from the starting ammo. After that, onTick rewrites it.
        bulletsText.append(state.startingAmmo);
        bulletsLabel = new Label(bulletsText,skin);
        bulletBox.add(bullet).padLeft(7.2f).padRight(9.599999f);
        bulletBox.add(bulletsLabel);
        mainBox.add(timerBox).bottom().left().row();
        mainBox.add(scoreBox).bottom().left().row();
        mainBox.add(bulletBox).left();
        hudStack.add(mainBox);
        stage.addActor(hudStack);
    }
    /**
     * Builds and shows the level complete dialog with star rating, time/score results,
     * and navigation buttons for "Next Level", "Home" and "Retry".
     * Shows one to three gold stars according to the controller's star count.
     */
    private void showLevelCompleteDialog() {
        state.paused = true;
        // Removes the HUD, the touchpad and any overlay, so only the result dialog remains.
        stage.clear();
        Stack tempStack = new Stack();
        tempStack.setSize(800f, 480f);
        Table frameTable = new Table();
        Table imageTable = new Table();
        Image windowImage = new Image(skin,"dialog");
        imageTable.add(windowImage);
        frameTable.add(imageTable);
        Table labelTable = new Table();
        int stars = state.starCount;
        Label congratsText = new Label(GameAssets.INSTANCE.success,skin);
        labelTable.add(congratsText).padBottom(355f);

        Image star1 = null;
        Image star2 = null;
        Image star3 = null;
        // Only counts 1 to 3 set images. Any other starCount leaves all three as null when they
        // are added to the table below.
        if(stars==1) {
            star1 = new Image(skin, "star_gold");
            star2 = new Image(skin, "star_gray");
            star3 = new Image(skin, "star_gray");
        }
        if(stars==2){
            star1 = new Image(skin, "star_gold");
            star2= new Image(skin, "star_gold");
            star3= new Image(skin, "star_gray");
        }
        if (stars==3){
            star1 = new Image(skin, "star_gold");
            star2= new Image(skin, "star_gold");
            star3= new Image(skin, "star_gold");
        }
        Table tableDesc = new Table();
        tableDesc.add(star1).padRight(20f).padBottom(210f);
        tableDesc.add(star2).padRight(20f).padBottom(230f);
        tableDesc.add(star3).padBottom(210);
        Table tableRes = new Table();
        tableRes.padLeft(220f).padRight(210f);
        // The time result row appears only for timed levels.
        if (state.level.timeLimit>0) {
            Label timeTitle = new Label(GameAssets.INSTANCE.timeRes, skin,"brown_label");
            numberText.setLength(0);
            Label timeValue = new Label(numberText.append(state.score), skin,"brown_label");
            tableRes.add(timeTitle).padRight(10f);
            tableRes.add(timeValue);
            tableRes.row().padTop(10f);
        }
        Label scoresTitle = new Label(GameAssets.INSTANCE.scoresRes,skin,"brown_label");
        numberText.setLength(0);
        Label scoresValue = new Label(numberText.append(state.hitsMade),skin,"brown_label");
        tableRes.add(scoresTitle).padRight(10f);
        tableRes.add(scoresValue);
        Table buttonsTable = new Table();
        Button nextLevelButton = new Button(skin, "next_level_button");
        nextLevelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                // The wrap check reads state.levelIndex, but the increment below uses this
                // screen's levelIndex. Finishing level 36 restarts at level 1 and does not touch
                // the ad counter or curLev.
                if(state.levelIndex==36) {
                    game.setScreen(new GameScreen(game, 1));
                }else {
                    // levelsSinceAd starts from settings.adsCount, so this count carries across
                    // screens through the saved settings.
                    levelsSinceAd++;
                    // Ads run only on Android. On other platforms levelsSinceAd keeps climbing past
                    // 3 and is saved as it is. On the ad path, curLev and levelIndex are left
                    // unchanged, and AdState is opened with 1.
                    if (levelsSinceAd >= 3 && Gdx.app.getType() == Application.ApplicationType.Android) {
                        levelsSinceAd = 0;
                        settings.adsCount = levelsSinceAd;
                        settings.save();
                        game.setScreen(new AdState(game,1));
                    }else{
                        settings.adsCount = levelsSinceAd;
                        // Stores the finished level's index, then advances the field: from level
                        // 5, curLev becomes 5 and the next screen opens level 6. The Retry buttons
                        // read curLev, so they reopen the level just completed.
                        settings.curLev = levelIndex++;
                        settings.save();
                        game.setScreen(new GameScreen(game, levelIndex));
                    }
                }
            }
        });
        Button homeButton = new Button(skin,"home_button");
        homeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                game.setScreen(new LevelSelectScreen(game));
            }
        });
        Button replayButton = new Button(skin,"replay_button");
        replayButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                game.setScreen(new GameScreen(game, settings.curLev));
            }
        });
        buttonsTable.row().padTop(300f);
        buttonsTable.add(nextLevelButton).padRight(10f);
        buttonsTable.add(homeButton).padRight(10f);
        buttonsTable.add(replayButton).padRight(10f);

        tempStack.add(frameTable);
        tempStack.add(labelTable);
        tempStack.add(tableDesc);
        tempStack.add(tableRes);
        tempStack.add(buttonsTable);
        tempStack.setFillParent(true);
        tempStack.pack();
        stage.addActor(tempStack);
    }
    /**
     * Plays the standard click sound effect.
     */
    private void playClickSound() {
        SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
    }
    /**
     * Moves the aim based on the touchpad's current knob position.
     * Only applies movement if the touchpad is currently touched.
     * Clamps the position to the defined world boundaries and updates
     * the aimer position accordingly.
     */
    public void moveCameraWithTouchpad() {
        // Movement happens only while a finger holds the pad. Releasing it leaves the aim where it
        // was.
        if(touchpad.isTouched()) {
            touchOffset = state.aimer.getTarget();
            // The movement is not scaled by delta, so speed depends on frame rate. At full
            // deflection (knob percent 1) the aim moves 10 units per frame, which is 600 units per
            // second at 60 fps.
            touchOffset.add(cameraSpeed * touchpad.getKnobPercentX(), cameraSpeed * touchpad.getKnobPercentY());
            // The aim is held inside x -1130..1198 and y -800..375, whatever the knob does.
            cameraX = MathUtils.clamp(touchOffset.x, minCameraX, maxCameraX);
            cameraY = MathUtils.clamp(touchOffset.y, minCameraY, maxCameraY);
            state.aimer.setTarget(cameraX, cameraY);
        }
    }
    /**
     * Updates the time label with the current remaining level time.
     *
     * @param time the formatted time string
     */
    @Override
    public void dump(StringBuilder time) {
        // Untimed levels keep the "--:--" that buildStatsHud gave them.
        if (state.level.timeLimit>0) timeLabel.setText(time);
    }
    /**
     * Updates the ammo label with the current remaining bullet count.
     *
     * @param bullets the remaining bullet count
     */
    @Override
    public void onTick(int bullets) {
        bulletsText.clear();
        bulletsText.append(bullets);
        bulletsLabel.setText(bulletsText);
    }
    /**
     * Updates the score label with the formatted progress text.
     *
     * @param describe the score description text
     */
    @Override
    public void describe(StringBuilder describe) {
        // The null check covers calls that arrive before buildStatsHud has created the label, for
        // example while the LevelController is being built in show().
        if (scoreLabel!=null) scoreLabel.setText(describe);
    }
    /**
     * Returns the input multiplexer that dispatches events to the stage and game controller.
     *
     * @return the input processor
     */
    @Override
    public InputProcessor getInputProcessor() {
        return inputMultiplexer;
    }
    /**
     * Disposes the level controller, renderer, stage, skin and texture atlas.
     */
    @Override
    public void hide() {
        state.dispose();
        renderer.dispose();
        stage.dispose();
        skin.dispose();
        atlas.dispose();
    }
    /**
     * Pauses the game and shows the pause dialog unless the level info dialog is active.
     */
    @Override
    public void pause() {
        paused = true;
        // While the level info dialog is up (ready is true), the controller's pause flag is left
        // alone and no pause dialog is stacked over it. Setting paused still stops touchpad and
        // logic updates in render.
        if(!state.ready) {
            state.paused = true;
        }
        if(state.paused&&!state.ready) {
            showPauseDialog();
        }
    }
    /**
     * The main rendering loop called every frame.
     *
     * <p>Performs the following operations:
     * <ol>
     *   <li>If not paused: updates touchpad visibility, moves the aim via the touchpad and updates game logic</li>
     *   <li>Clears the screen and renders the game level</li>
     *   <li>Draws and updates the HUD stage</li>
     *   <li>Shows the game over dialog or level complete dialog when appropriate</li>
     *   <li>Shows the purchase overlay if insufficient funds</li>
     *   <li>Handles the Android back button</li>
     * </ol>
     *
     * @param delta time in seconds since the last frame
     */
    @Override
    public void render(float delta) {
        if (!paused){
            // The touchpad is on the stage only once the info dialog's Play has added it.
            if (Gdx.input.isTouched() && !touchpad.isVisible() && touchpad.hasParent()) {
                updateTouchpadPosition(leftHanded);
            }
            if (!Gdx.input.isTouched() && touchpad.isVisible()) {
                touchpad.setVisible(false);
            }
            moveCameraWithTouchpad();
            state.update(delta);
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        renderer.render();
        // Skin rebuilding runs only while reloadPending is true. When it fires, it clears the
        // stage, so open dialogs disappear every reloadInterval seconds.
        if (reloadPending) {
            skinReloadTimer -= delta;
            if (skinReloadTimer <= 0f) {
                skinReloadTimer = reloadInterval;
                reloadSkin();
            }
        }
        stage.act(delta);
        stage.draw();
        // Runs every frame, keeping the layout debug lines off for all actors.
        stage.setDebugAll(false);
        // roundOver is reset after a dialog is shown, so each dialog is built once and not every
        // frame. The stage was already drawn this frame, so the dialog first appears on the next
        // frame.
        if (state.roundOver&&state.roundLost) {
            showGameOverDialog();
            state.roundOver = false;
        }
        if (state.roundOver&&state.targetsDone) {
            showLevelCompleteDialog();
            state.roundOver = false;
        }
        // This is checked every frame. While the current overlay reports insufficient funds, a
        // purchase dialog is added. The new dialog then becomes overlay, so the next check reads
        // the new dialog's own flag.
        if (overlay != null && overlay.insufficientFunds) {
            stage.addActor(showOverlay(true));
        }
        // This fires only because show() sets setCatchKey for BACK. Pressing it only pauses
        // through the game and does nothing when the game is already paused.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (!state.paused) {
                state.paused = true;
                game.pause();
            }
        }
    }
    /**
     * Called when the game window is resized. Updates the renderer and stage viewport.
     *
     * @param width  the new width in pixels
     * @param height the new height in pixels
     */
    @Override
    public void resize(int width, int height) {
        renderer.resize(width, height);
        // Passing true re-centers the UI camera, so stage coordinates keep (0,0) at the
        // bottom-left.
        stage.getViewport().update(width, height, true);
    }
    /**
     * Called when the game resumes from a paused state.
     */
    @Override
    public void resume() {
    }
    /**
     * Called when this screen becomes the active screen.
     *
     * <p>Performs the following setup:
     * <ol>
     *   <li>Loads game settings</li>
     *   <li>Creates the level controller and renderer</li>
     *   <li>Creates the stage and reloads the skin, which builds the HUD and the stats HUD</li>
     *   <li>Shows the level info dialog if the controller is ready</li>
     *   <li>Sets up the input multiplexer with the stage and controller</li>
     *   <li>Disables the HUD buttons</li>
     * </ol>
     */
    @Override
    public void show() {
        // These match the ExtendViewport's 800x480 minimum world, which the dialog spacing ratios
        // are scaled from.
        worldWidth = 800;
        worldHeight = 480;
        GameSettings.INSTANCE.load();
        // The controller is created before the renderer, which is built from it, and before
        // reloadSkin, whose HUD reads the controller's text builders.
        state = new LevelController(this,game,levelIndex);
        renderer = new LevelRenderer(state);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The stage must exist before reloadSkin, which clears it and sizes the HUD stacks from
        // it.
        stage = new Stage(new ExtendViewport(800,480));
        reloadSkin();
        screenCenterX = Gdx.graphics.getWidth()*0.5f;
        // The info dialog needs the skin and the HUD buttons that reloadSkin has just built.
        if (state.ready){
            showLevelInfoDialog();
        }
        inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(inputMultiplexer);
        // The stage is added first, so UI widgets get touches before the level controller sees
        // them.
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(state);
        // This runs after the info dialog, so the HUD stays disabled until its play button or the
        // pause dialog's resume button enables it.
        setButtonsTouchable(true);
    }
}
