/*
 * Shows the level-select menu: a background, a bottom row of play, shop and settings buttons, and
 * a two-page grid of 18 level buttons per page that slides in from above when play is tapped.
 * show() must run first, because it creates the stage that every other method draws into. It then
 * loads the atlas and skin and calls rebuildUi, which throws away all actors and builds them again
 * from GameSettings.INSTANCE. Dialogs and a static flag ask for that rebuild, and render carries
 * it out on the next frame before acting and drawing the stage.
 */
package com.zalratra.makarov.levelselect;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.zalratra.makarov.GameApp;
import com.zalratra.makarov.audio.DebugFlags;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;
import com.zalratra.makarov.ui.shop.DiamondPurchaseDialog;
import com.zalratra.makarov.ui.shop.HandednessDialog;
import com.zalratra.makarov.game.ui.StatsPanel;
import com.zalratra.makarov.ui.shop.UpgradeShopDialog;

public class LevelSelectScreen extends BaseScreen {

    //Screen Variables
    private Skin skin;
    /**
     * The atlas, the skin and the stage are created in show and loadAtlas and disposed in hide, so
     * they are only valid between those two calls.
     */
    private TextureAtlas atlas;
    private Stage stage;
    /**
     * Seconds between atlas reloads while reloadPending is set; render adds it back to countdown
     * after each reload.
     */
    private final float resetDelay = 5f;
    private boolean reloadPending = false;
    /**
     * Starts at 0, so the first frame with reloadPending set reloads at once; after that it
     * reloads every resetDelay seconds.
     */
    private float countdown;
    private String screenName = LevelSelectScreen.class.getSimpleName();

    /**
     * Fixed cell size of each level button inside buildLevelButton.
     */
    private float buttonWidth = 50, buttonHeight = 54;

    private Stack settingsPanel, menuStack, pagesStack;
    private Table levelGridTable, selectionTable;
    private Image selectionImage, starsImage, backImage;
    private Button backButton, nextButton, playButton,
            basketButton, settingsButton, privacyButton;



    /**
     * Each of these is passed to buildLevelButton, which reads only its levelID, unlock flag and
     * star count, so the same names are reused for levels 19 to 36 on page two.
     */
    private Button levelButton1, levelButton2, levelButton3,
            levelButton4, levelButton5, levelButton6, levelButton7,
            levelButton8, levelButton9, levelButton10, levelButton11,
            levelButton12, levelButton13, levelButton14, levelButton15,
            levelButton16, levelButton17, levelButton18;
    private ImageTextButton freeDiamondButton;
    /**
     * Holds whichever shop dialog was opened last. DiamondPurchaseDialog is also stored here, so
     * it is an UpgradeShopDialog, and render reads its changed and insufficientFunds flags every
     * frame.
     */
    private UpgradeShopDialog overlayPanel;
    public StatsPanel statsPanel;

    private GameSettings progress = GameSettings.INSTANCE;
    /**
     * Page shown in the level grid, 1 or 2. It is set before buildNavTable runs, so the page
     * indicator built there matches the new page.
     */
    private int currentPage = 1;

    // Static flag - forces a UI rebuild on the next render
    public static boolean rebuildRequested;

    /**
     * Reused by buildLevelButton to split two-digit level numbers into digits without creating a
     * new string builder for each button.
     */
    private StringBuilder levelNumberBuilder;

    public LevelSelectScreen(BaseGame game) {
        super(game);
        // The flag is static and outlives any one screen, so a new screen clears any request left
        // over from an earlier one.
        rebuildRequested = false;
        levelNumberBuilder = new StringBuilder();
        levelNumberBuilder.append("");
    }

    /**
     * Single selection image, placed behind the title, nav and grid in pagesStack.
     */
    private Table buildSelectionTable () {
        Table bottomMenuTable = new Table();

        selectionImage = new Image(skin, "sel_level");
        bottomMenuTable.add(selectionImage);

        return bottomMenuTable;
    }

    /**
     * Opens the diamond shop in the shared overlayPanel slot and empties the previous dialog
     * first. Passing true makes the dialog open in its not-enough-diamonds state.
     */
    private Stack showDiamondPanel(boolean notEnoughDiamonds) {
        if (overlayPanel != null) {
            overlayPanel.clear();
        }
        overlayPanel = new DiamondPurchaseDialog(skin, notEnoughDiamonds);

        return overlayPanel;
    }

    /**
     * Lays out play, shop and settings from the bottom left, and adds privacy only when the
     * platform reports a location in the EEA. slideMenu moves these same field references, so it
     * has to be called after this method has run.
     */
    private Table buildBottomMenu () {
        Table bottomMenuTable = new Table();
        bottomMenuTable.left().bottom();

        playButton = new Button(skin, "play");
        playButton.addListener( new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSoundWithVolume(GameAssets.INSTANCE.sounds.click, 1f);
                // Play slides the menu down and the level pages into view, as false means not
                // going home.
                slideMenu(false);
            }
        });

        basketButton = new Button(skin, "basket_button");
        basketButton.addListener( new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                stage.addActor(showBasketPanel());
            }
        });

        settingsButton = new Button(skin, "settings_button");
        settingsButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                stage.addActor(showSettingsPanel());
            }
        });


        bottomMenuTable.add(playButton).padBottom(30).padLeft(60).padRight(20).left();
        bottomMenuTable.add(basketButton).padRight(20).left();
        bottomMenuTable.add(settingsButton).padRight(20).left();
        if(GameApp.platform.isLocationInEea()) {
            privacyButton = new Button(skin, "privacy");
            privacyButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                    GameApp.platform.showConsentForm();
                }
            });
            bottomMenuTable.add(privacyButton).left().padLeft(20);
        }

        return bottomMenuTable;
    }

    /**
     * Shown only when DebugFlags.debugMode is set; rebuildUi checks that flag.
     */
    private Table buildDiamondBar() {
        Table barTable = new Table();
        Table textTable = new Table();

        // Offer wiget for more diamonds
        freeDiamondButton = new ImageTextButton(GameAssets.INSTANCE.free, skin, "get_diamond_free");
        freeDiamondButton.setVisible(true);
        // One tap asks the platform for a rewarded ad and hides the button. It stays hidden until
        // rebuildUi makes a new one.
        freeDiamondButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameApp.platform.showRewardedAdDialog();
                freeDiamondButton.setVisible(false);
            }
        });
        textTable.add(freeDiamondButton).padLeft(5);

        barTable.add(textTable).expand().align(Align.topLeft).padTop(5);

        return barTable;
    }

    /**
     * Each call makes a new HandednessDialog and empties the one before it; the caller adds the
     * result to the stage.
     */
    private Stack showSettingsPanel() {
        if (settingsPanel != null) {
            settingsPanel.clear();
        }
        settingsPanel = new HandednessDialog(skin);

        return settingsPanel;
    }

    /**
     * Works like showDiamondPanel, but opens the upgrade shop in the same overlayPanel slot, so
     * only the newest shop dialog is watched by render.
     */
    private Stack showBasketPanel() {
        if (overlayPanel != null) {
            overlayPanel.clear();
        }
        overlayPanel = new UpgradeShopDialog(skin);

        return overlayPanel;
    }

    private Table buildTitleTable () {
        Table titleTable = new Table();

        Label textLabel = new Label(GameAssets.INSTANCE.selectLevel, skin);

        // The large bottom padding pushes the title toward the top of the 800x480 stack it is
        // centered in.
        titleTable.add(textLabel).padBottom(295);

        return titleTable;
    }

    /**
     * Builds one level cell as a Stack so the star and number overlays sit on top of the button.
     * The levelButton argument is not read. A locked level gets only a disabled button, with no
     * number or stars. An unlocked one gets a click handler that opens GameScreen for levelID.
     */
    private Stack buildLevelButton (final Button levelButton, final int levelID, boolean isUnlocked, int starCount) {
        Stack buttonStack = new Stack();
        Button mainButton = new Button(skin, "levelsButton");

        Table buttonTable = new Table();

        buttonTable.add(mainButton).padRight(5).width(buttonWidth).height(buttonHeight);

        if (isUnlocked) {
            Table starTable = null;
            //Add Star Rating
            if (starCount > 0) {
                // Only star counts of 1, 2 or 3 pick an image, and a count of 0 adds no star table
                // at all.
                starsImage = null;
                if (starCount == 1) {
                    starsImage = new Image(skin, "one_stars");
                }
                if (starCount == 2) {
                    starsImage = new Image(skin, "two_stars");
                }
                if (starCount == 3) {
                    starsImage = new Image(skin, "three_stars");
                }
                starTable = new Table();
                // The overlays ignore touches, so taps fall through to mainButton beneath them.
                starTable.setTouchable(Touchable.disabled);
                starTable.add(starsImage).padTop(28).padRight(5);
            }

            //Add Level Number
            Table numberTable = new Table();
            numberTable.setTouchable(Touchable.disabled);

            // Levels 1 to 9 use one digit image. Larger ids are split into tens and units, which
            // only works for two-digit ids, 10 to 99.
            if (levelID <= 9) {
                numberTable.add(new Image(skin, numberWord(levelID))).padRight(5).padBottom(10);

            } else {
                // be careful if adding more levels or pages
                levelNumberBuilder.setLength(0);
                levelNumberBuilder.append(levelID);
                // chars is the builder's backing array, and only its first two entries are read
                // after appending a two-digit number. For levelID 27, "27" gives tensInt 2 and
                // unitsInt 7, which are drawn as "two" then "seven".
                char[] cArray =  levelNumberBuilder.chars;

                int tensInt = Integer.valueOf("" + cArray[0]);
                int unitsInt = Integer.valueOf("" + cArray[1]);

                numberTable.add(new Image(skin, numberWord(tensInt))).padBottom(10);

                // Levels 10 to 19 get more right padding on the units digit than levels 20 and up.
                if (levelID <=19) {
                    numberTable.add(new Image(skin, numberWord(unitsInt))).padRight(10).padBottom(10);
                } else {
                    numberTable.add(new Image(skin, numberWord(unitsInt))).padRight(5).padBottom(10);
                }
            }

            mainButton.addListener( new ClickListener() {
                public void clicked (InputEvent event, float x, float y) {
                    SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                    // levelID is final and captured here, so each button opens its own level.
                    game.setScreen( new GameScreen(game, levelID) );
                }
            });

            buttonStack.add(buttonTable);
            buttonStack.add(numberTable);
            if (starCount > 0) {
                buttonStack.add(starTable);
            }
        } else {
            mainButton.setDisabled(true);
            buttonStack.add(buttonTable);
        }
        return buttonStack;
    }

    /**
     * Maps a digit 0 to 9 to the name of its skin image, with index 0 mapping to the entry "null".
     * Any other value throws ArrayIndexOutOfBoundsException.
     */
    private String numberWord (int numberID) {
        final String[] numberRef = new String[] { "null", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" } ;
        return numberRef[numberID];
    }

    /**
     * Linear filtering is set on every atlas texture before the skin wraps the atlas, so the
     * scaled UI is smoothed. This is called from show and from the timed reload in render, and
     * each call ends with rebuildUi.
     */
    private void loadAtlas () {
        atlas = new TextureAtlas(Gdx.files.internal("images/makarov-ui.pack.atlas"));

        for (Texture t : atlas.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        skin = new Skin(Gdx.files.internal("images/makarov-ui.json"), atlas);
        rebuildUi();
    }

    /**
     * Slides the menu buttons and the level pages together. For play, false gives slideAmount
     * -300: the buttons move down 300 and pagesStack moves down 530, from the y of 530 set in
     * rebuildUi to 0. For home, true moves the buttons up 300 and the pages up 530, back to their
     * hidden position.
     */
    private void slideMenu (boolean homeButtonPushed) {
        final Interpolation interpolate = Interpolation.swing;
        int slideDirection = homeButtonPushed ? 1 : -1;
        final float slideDuration = 1f;
        float slideAmount = slideDirection * 300;
        final Touchable menuTouchable = homeButtonPushed ? Touchable.enabled : Touchable.disabled;

        playButton.addAction(moveBy(0, slideAmount, slideDuration, interpolate));
        basketButton.addAction(moveBy(0, slideAmount, slideDuration, interpolate));
        settingsButton.addAction(moveBy(0, slideAmount, slideDuration, interpolate));
        if(GameApp.platform.isLocationInEea()) {
            privacyButton.addAction(moveBy(0, slideAmount, slideDuration, interpolate));
        }

        // The extra 230 makes the pages travel 530 while the buttons travel 300, so the grid lands
        // at y 0.
        if(!homeButtonPushed) {
            pagesStack.addAction(moveBy(0, slideAmount - 230, slideDuration, interpolate));
        }
        if (homeButtonPushed) {
            pagesStack.addAction(moveBy(0, 530, slideDuration, interpolate));
        }
        // The leaving pages take no taps, so a second home tap can't slide them again.
        pagesStack.setTouchable(homeButtonPushed ? Touchable.disabled : Touchable.enabled);

        // Going home waits the one-second slide plus 0.25 s before the menu buttons accept taps
        // again. Going to the pages has no delay, so the buttons are disabled at once and can't be
        // tapped while they slide away.
        SequenceAction delayAction = Actions.sequence();
        if(homeButtonPushed) {
            delayAction.addAction(delay(slideDuration+.25f));
        }

        delayAction.addAction(run(new Runnable() {
            @Override
            public void run() {
                playButton.setTouchable(menuTouchable);
                basketButton.setTouchable(menuTouchable);
                settingsButton.setTouchable(menuTouchable);
                // privacyButton exists only if the same EEA check was true when buildBottomMenu
                // ran.
                if(GameApp.platform.isLocationInEea()) {
                    privacyButton.setTouchable(menuTouchable);
                }
            }
        }));

        // The sequence runs on the stage, not on a button, so it runs even though the buttons are
        // busy with their own move actions.
        stage.addAction(delayAction);
    }

    /**
     * The home button under each grid page reverses the slide that play started.
     */
    private Table buildHomeTable () {
        Table homeTable = new Table();
        Button goHomeButton = new Button (skin, "home_button");
        goHomeButton.addListener( new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                slideMenu(true);
            }
        });
        homeTable.add(goHomeButton).padRight(5).padLeft(5);

        return homeTable;
    }

    /**
     * Builds the back and next arrows and the two-dot page indicator. Each arrow rebuilds
     * pagesStack from scratch for the other page. It reuses the existing selectionTable and makes
     * a new title and nav table, so the arrows are replaced each time they are used.
     */
    private Table buildNavTable () {
        Table navTable = new Table();
        navTable.row();
        backButton = new Button(skin, "back_button");
        backButton.addListener( new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                // Back does nothing on page 1, and next does nothing on page 2. A second tap on
                // the same arrow won't rebuild the page.
                if (currentPage == 2) {
                    pagesStack.clearChildren();
                    // currentPage is set before buildNavTable runs, because that method reads it
                    // to decide which indicator dot to disable.
                    currentPage = 1;
                    pagesStack.add(selectionTable);
                    pagesStack.add(buildTitleTable());
                    pagesStack.add(buildNavTable());
                    pagesStack.add(buildLevelPageOne());
                    SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                }
            }
        });
        nextButton = new Button(skin, "next_button");
        nextButton.addListener( new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                if (currentPage == 1) {
                    pagesStack.clearChildren();
                    currentPage = 2;
                    pagesStack.add(selectionTable);
                    pagesStack.add(buildTitleTable());
                    pagesStack.add(buildNavTable());
                    pagesStack.add(buildLevelPageTwo());
                    SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
                }
            }
        });
        navTable.add(backButton).padRight(170).padTop(30);
        navTable.add(nextButton).padLeft(170).padTop(30);

        navTable.row().colspan(2).padTop(60);
        Table pageNavTable = new Table();
        Button leftButton = new Button(skin, "nav_button");
        Button rightButton = new Button(skin, "nav_button");
        // A disabled nav_button marks the page that is not shown. On page 1 the right dot is
        // disabled, and on page 2 the left one.
        if(currentPage == 1) {
            rightButton.setDisabled(true);
        }

        if(currentPage == 2) {
            leftButton.setDisabled(true);
        }

        pageNavTable.add(leftButton);
        pageNavTable.add(rightButton);

        navTable.add(pageNavTable);

        return navTable;
    }

    private Table buildBackTable () {
        Table backTable = new Table();
        backImage = new Image(skin, "back");
        backTable.add(backImage);

        return backTable;
    }

    /**
     * Page one holds levels 1 to 18 in three rows of six. The unlock flag and star count for each
     * level come from GameSettings fields numbered to match, and a home button spans all six
     * columns below them.
     */
    private Table buildLevelPageOne () {
        Table levelGridTable = new Table();

        levelGridTable.row().padTop(40);
        levelGridTable.add(buildLevelButton(levelButton1, 1, progress.isLevelAvailable1, progress.stars1));
        levelGridTable.add(buildLevelButton(levelButton2, 2, progress.isLevelAvailable2, progress.stars2));
        levelGridTable.add(buildLevelButton(levelButton3, 3, progress.isLevelAvailable3, progress.stars3));
        levelGridTable.add(buildLevelButton(levelButton4, 4, progress.isLevelAvailable4, progress.stars4));
        levelGridTable.add(buildLevelButton(levelButton5, 5, progress.isLevelAvailable5, progress.stars5));
        levelGridTable.add(buildLevelButton(levelButton6, 6, progress.isLevelAvailable6, progress.stars6));

        levelGridTable.row().padBottom(5).padTop(5);
        levelGridTable.add(buildLevelButton(levelButton7, 7, progress.isLevelAvailable7, progress.stars7));
        levelGridTable.add(buildLevelButton(levelButton8, 8, progress.isLevelAvailable8, progress.stars8));
        levelGridTable.add(buildLevelButton(levelButton9, 9, progress.isLevelAvailable9, progress.stars9));
        levelGridTable.add(buildLevelButton(levelButton10, 10, progress.isLevelAvailable10, progress.stars10));
        levelGridTable.add(buildLevelButton(levelButton11, 11, progress.isLevelAvailable11, progress.stars11));
        levelGridTable.add(buildLevelButton(levelButton12, 12, progress.isLevelAvailable12, progress.stars12));


        levelGridTable.row();
        levelGridTable.add(buildLevelButton(levelButton13, 13, progress.isLevelAvailable13, progress.stars13));
        levelGridTable.add(buildLevelButton(levelButton14, 14, progress.isLevelAvailable14, progress.stars14));
        levelGridTable.add(buildLevelButton(levelButton15, 15, progress.isLevelAvailable15, progress.stars15));
        levelGridTable.add(buildLevelButton(levelButton16, 16, progress.isLevelAvailable16, progress.stars16));
        levelGridTable.add(buildLevelButton(levelButton17, 17, progress.isLevelAvailable17, progress.stars17));
        levelGridTable.add(buildLevelButton(levelButton18, 18, progress.isLevelAvailable18, progress.stars18));


        levelGridTable.row().colspan(6);
        levelGridTable.add(buildHomeTable()).padTop(40);

        return levelGridTable;
    }

    /**
     * Page two has the same layout as page one, for levels 19 to 36 and their GameSettings fields.
     */
    private Table buildLevelPageTwo () {
        Table levelGridTable = new Table();

        levelGridTable.row().padTop(40);
        levelGridTable.add(buildLevelButton(levelButton1, 19, progress.isLevelAvailable19, progress.stars19));
        levelGridTable.add(buildLevelButton(levelButton2, 20, progress.isLevelAvailable20, progress.stars20));
        levelGridTable.add(buildLevelButton(levelButton3, 21, progress.isLevelAvailable21, progress.stars21));
        levelGridTable.add(buildLevelButton(levelButton4, 22, progress.isLevelAvailable22, progress.stars22));
        levelGridTable.add(buildLevelButton(levelButton5, 23, progress.isLevelAvailable23, progress.stars23));
        levelGridTable.add(buildLevelButton(levelButton6, 24, progress.isLevelAvailable24, progress.stars24));

        levelGridTable.row().padBottom(5).padTop(5);
        levelGridTable.add(buildLevelButton(levelButton7, 25, progress.isLevelAvailable25, progress.stars25));
        levelGridTable.add(buildLevelButton(levelButton8, 26, progress.isLevelAvailable26, progress.stars26));
        levelGridTable.add(buildLevelButton(levelButton9, 27, progress.isLevelAvailable27, progress.stars27));
        levelGridTable.add(buildLevelButton(levelButton10, 28, progress.isLevelAvailable28, progress.stars28));
        levelGridTable.add(buildLevelButton(levelButton11, 29, progress.isLevelAvailable29, progress.stars29));
        levelGridTable.add(buildLevelButton(levelButton12, 30, progress.isLevelAvailable30, progress.stars30));


        levelGridTable.row();
        levelGridTable.add(buildLevelButton(levelButton13, 31, progress.isLevelAvailable31, progress.stars31));
        levelGridTable.add(buildLevelButton(levelButton14, 32, progress.isLevelAvailable32, progress.stars32));
        levelGridTable.add(buildLevelButton(levelButton15, 33, progress.isLevelAvailable33, progress.stars33));
        levelGridTable.add(buildLevelButton(levelButton16, 34, progress.isLevelAvailable34, progress.stars34));
        levelGridTable.add(buildLevelButton(levelButton17, 35, progress.isLevelAvailable35, progress.stars35));
        levelGridTable.add(buildLevelButton(levelButton18, 36, progress.isLevelAvailable36, progress.stars36));


        levelGridTable.row().colspan(6);
        levelGridTable.add(buildHomeTable()).padTop(40);

        return levelGridTable;
    }

    /**
     * Throws away every actor and builds the screen again from the current skin and progress data.
     * After it runs, the level pages are hidden above the view at y 530, the menu buttons are back
     * in place and page one's grid is loaded. The tables are built before stage.clear, and the
     * clear drops the old ones together with any actions still running on them.
     */
    public void rebuildUi () {

        Table backTable = buildBackTable();
        Table menuTable = buildBottomMenu();
        selectionTable = buildSelectionTable();
        levelGridTable = buildLevelPageOne();

        // removing old UI elements
        stage.clear();

        // creating the stack that "anchors" everything
        menuStack = new Stack();
        stage.addActor(menuStack);
        // The 800x480 size matches the FitViewport's world size set in show, so the anchored
        // stacks cover the whole view.
        menuStack.setSize(800, 480);
        menuStack.add(backTable);
        menuStack.add(menuTable);
        if (DebugFlags.debugMode) {
            menuStack.add(buildDiamondBar());
        }
        menuStack.pack();

        //Building the "Pages"
        pagesStack = new Stack();
        pagesStack.setSize(800, 480);

        pagesStack.add(selectionTable);
        pagesStack.add(buildTitleTable());
        pagesStack.add(levelGridTable);
        pagesStack.add(buildNavTable());
        pagesStack.setFillParent(true);
        pagesStack.pack();
        stage.addActor(pagesStack);
        // The stats panel is added last, so it draws above the menu and the pages.
        stage.addActor(statsPanel = new StatsPanel(skin, progress.playersPurse, progress.aimSkill));

        // 530 is above the 480-high world, so the pages start out of view until slideMenu(false)
        // moves them down by 530.
        pagesStack.setPosition(0, 530);
    }

    @Override
    public void show() {
        stage = new Stage( new FitViewport(800, 480) );
        // The stage must exist before loadAtlas, because rebuildUi adds actors to it.
        loadAtlas();

        // Let the system handle the back button
        Gdx.input.setCatchKey(Input.Keys.BACK, false);
    }

    @Override
    public void hide() {
        // Disposes everything show and loadAtlas created. The screen can be shown again, since
        // show rebuilds all of it.
        stage.dispose();
        skin.dispose();
        atlas.dispose();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

        // While reloadPending is set, the atlas and skin are reloaded and the UI rebuilt every
        // resetDelay seconds.
        if (reloadPending) {
            countdown -= delta;
            if (countdown <=0) {
                countdown = resetDelay;
                loadAtlas();
            }
        }

        // A shop dialog sets changed after a change such as a purchase. The UI is rebuilt so the
        // stats panel and level data show the new values, and the flag is cleared so the rebuild
        // runs once.
        if (overlayPanel != null) {
            if (overlayPanel.changed) {
                rebuildUi();
                overlayPanel.changed = false;
            }
        }

        if(overlayPanel != null) {
            // Checked every frame. showDiamondPanel replaces overlayPanel, so from the next frame
            // the new dialog's flag is the one that is read.
            if (overlayPanel.insufficientFunds) {
                stage.addActor(showDiamondPanel(true));
            }
        }

        // rebuild the UI when it has been requested
        if (rebuildRequested) {
            this.rebuildUi();
            rebuildRequested = false;
        }

        stage.act(delta);
        stage.draw();
        stage.setDebugAll(false);

        // TAB switches between windowed and fullscreen at the current display mode's size.
        if (Gdx.input.isKeyJustPressed(Input.Keys.TAB)) {
            Boolean isFullscreen = Gdx.graphics.isFullscreen();
            Graphics.DisplayMode displayMode = Gdx.graphics.getDisplayMode();

            if (isFullscreen) {
                Gdx.graphics.setWindowedMode(displayMode.width, displayMode.height);
            } else {
                Gdx.graphics.setFullscreenMode(displayMode);
            }
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resize(int width, int height) {
        // true recenters the camera, so the 800x480 world stays centered inside the letterboxed
        // window.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public InputProcessor getInputProcessor() {
        return stage;
    }
}
