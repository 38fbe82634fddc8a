/*
 * Plays through what a player does, all in one shared GameDriver window: paging levels, playing a
 * level to its quota, game over, pausing, boosts, the shop, handedness, breath holding, keys, the
 * ad between levels, and the menu's privacy and free-diamond buttons. The game starts once for the
 * class with empty saved preferences. Each test opens the screen it needs through open(), which
 * changes GameSettings.INSTANCE, saves it and sets the screen in a single game-thread call.
 * Settings and platform flags carry over between tests, so each test sets what it depends on and
 * puts shared flags back.
 */
package com.zalratra.makarov;

import static com.zalratra.makarov.GameDriver.button;
import static com.zalratra.makarov.GameDriver.buttons;
import static com.zalratra.makarov.GameDriver.frames;
import static com.zalratra.makarov.GameDriver.game;
import static com.zalratra.makarov.GameDriver.level;
import static com.zalratra.makarov.GameDriver.on;
import static com.zalratra.makarov.GameDriver.saved;
import static com.zalratra.makarov.GameDriver.tap;
import static com.zalratra.makarov.GameDriver.touch;
import static com.zalratra.makarov.GameDriver.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.zalratra.makarov.audio.DebugFlags;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.desktop.DesktopPlatform;
import com.zalratra.makarov.levelselect.AdState;
import com.zalratra.makarov.levelselect.BaseScreen;
import com.zalratra.makarov.levelselect.GameScreen;
import com.zalratra.makarov.levelselect.LevelSelectScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

/** What a player does in the game, each played through GameApp in its window. */
public class GameJobsTest {

    /** The desktop platform, recording what the game asks of it. */
    static class RecordingPlatform extends DesktopPlatform {
        /**
         * Names of every purchase, ad and consent call, in order. Tests that expect calls clear
         * the list afterwards, because the platform is shared.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * What isInterstitialLoaded answers. AdState reads it in show().
         */
        boolean adHeld;
        /**
         * What isLocationInEea answers. Setting it true makes the menu offer the privacy button.
         */
        boolean consentApplies;

        @Override
        public void buy1000Diamonds() {
            calls.add("buy1000Diamonds");
        }

        @Override
        public void buy2000Diamonds() {
            calls.add("buy2000Diamonds");
        }

        @Override
        public void buy3000Diamonds() {
            calls.add("buy3000Diamonds");
        }

        @Override
        public boolean isInterstitialLoaded() {
            return adHeld;
        }

        @Override
        public void showInterstitial() {
            calls.add("showInterstitial");
        }

        @Override
        public boolean isLocationInEea() {
            return consentApplies;
        }

        @Override
        public void showConsentForm() {
            calls.add("showConsentForm");
        }

        @Override
        public void showRewardedAdDialog() {
            calls.add("showRewardedAdDialog");
        }
    }

    /**
     * One instance for the whole class, passed to GameApp at start, so recorded calls and flags
     * persist from test to test.
     */
    static final RecordingPlatform platform = new RecordingPlatform();

    @BeforeClass
    public static void start() throws Exception {
        // Empty Properties start the game with every setting at its default.
        GameDriver.start(platform, new Properties());
    }

    @AfterClass
    public static void stop() throws Exception {
        GameDriver.stop();
    }

    private static GameSettings settings() {
        return GameSettings.INSTANCE;
    }

    /** Saves the settings as changed, then opens the screen. */
    private static void open(Callable<BaseScreen> screen, Runnable change) throws Exception {
        // All three steps run in one game-thread call. The change lands before save() writes it to
        // disk and before the new screen is built from the settings.
        on(() -> {
            change.run();
            settings().save();
            game.setScreen(screen.call());
            return null;
        });
        // Two frames let the new screen's show() and first layout run.
        frames(2);
    }

    private static void openLevel(int level, Runnable change) throws Exception {
        open(() -> new GameScreen(game, level), change);
    }

    /** Opens the level and taps Play on its info dialog. */
    private static void playLevel(int level, Runnable change) throws Exception {
        openLevel(level, change);
        // the gun's first reload plays while the player reads the info dialog
        runFor(0.5f);
        tap("play_up");
    }

    private static void openMenu(Runnable change) throws Exception {
        open(() -> new LevelSelectScreen(game), change);
    }

    private static <T> T current(Class<T> type) throws Exception {
        Object screen = on(() -> game.getScreen());
        // When the type differs, the failure message shows the actual screen.
        assertTrue(String.valueOf(screen), type.isInstance(screen));
        return type.cast(screen);
    }

    /** Aims at the point, lets the gun follow, then touches the fire half. */
    private static void shootAt(float x, float y) throws Exception {
        on(() -> {
            // setTarget gives the gun a point to move toward. The two frames below let it follow
            // before firing.
            level().aimer.setTarget(x, y);
            return null;
        });
        frames(2);
        // (100, 240) is left of the middle of the 800-wide window, the fire half for a
        // right-handed player. Under the left-handed setting this point lands on the touchpad half
        // instead.
        touch(100, 240);
    }

    private static int maxAmmo() throws Exception {
        // The tests use this as a shot counter: on level 1 it reads 12 before any shot and one
        // less after each.
        return on(() -> level().level.gun.maxAmmo);
    }

    private static float stageY(Actor actor) throws Exception {
        // The stage-space y of the actor's lower-left corner. Below 0 or above 480 means the actor
        // has slid off the screen.
        return on(() -> actor.localToStageCoordinates(new Vector2()).y);
    }

    /** Taps the ImageTextButton with this up drawable and text. */
    private static void tapText(String upDrawable, String text) throws Exception {
        GameDriver.tapActor(() -> {
            // Only an ImageTextButton whose text matches exactly is taken. Other buttons sharing
            // the drawable are passed over.
            for (Button b : buttons(upDrawable)) {
                if (b instanceof ImageTextButton && ((ImageTextButton) b).getText().toString().equals(text)) return b;
            }
            throw new AssertionError("no " + upDrawable + " " + text);
        });
    }

    private static List<String> lines() throws Exception {
        // One entry per label line, for exact checks such as a label reading just "2".
        return List.of(on(GameDriver::texts).split("\n"));
    }

    @Test
    public void levelPagesSlideInPageThroughAndShowLocksAndStars() throws Exception {
        // Levels 1, 2, 19 and 20 are unlocked, with 2 stars on level 1 and 3 on level 19, so each
        // page has two open levels and one star image.
        openMenu(() -> {
            settings().isLevelAvailable2 = true;
            settings().stars1 = 2;
            settings().isLevelAvailable19 = true;
            settings().isLevelAvailable20 = true;
            settings().stars19 = 3;
        });
        Button play = on(() -> button("play_up"));
        // Play's position before the slide, so the return to the menu can be checked against it.
        float menuY = stageY(play);
        tap("play_up");
        // The pages take up to 1.5 s of real time to slide in.
        runFor(1.5f);
        Button levelOne = on(() -> button("level_up"));
        assertTrue(stageY(levelOne) >= 0 && stageY(levelOne) < 480);
        assertTrue(stageY(play) < 0);
        // Page one shows 18 level buttons. With 16 of them locked, levels 1 and 2 are the open
        // ones.
        assertEquals(18, on(() -> buttons("level_up").size).intValue());
        assertEquals(16, on(() -> count(buttons("level_up"), true)).intValue());
        assertEquals(1, on(() -> GameDriver.images("two_stars")).intValue());

        tap("next_nav_up");
        // Page two also has 16 locked, with 19 and 20 open, and level 19's three stars replace
        // level 1's two.
        assertEquals(16, on(() -> count(buttons("level_up"), true)).intValue());
        assertEquals(1, on(() -> GameDriver.images("three_stars")).intValue());
        assertEquals(0, on(() -> GameDriver.images("two_stars")).intValue());
        // the second page dot is the one lit
        assertEquals(List.of(true, false), on(() -> disabled(buttons("dot_up"))));

        tap("back_nav_up");
        assertEquals(1, on(() -> GameDriver.images("two_stars")).intValue());
        // Back on page one, the lit dot moves back to the first.
        assertEquals(List.of(false, true), on(() -> disabled(buttons("dot_up"))));

        // a second tap while the pages leave slides nothing further
        tap("home_up");
        // This second tap goes straight to the stage on the game thread, so it lands while the
        // first tap's slide is still running.
        on(() -> {
            Button home = button("home_up");
            Stage stage = GameDriver.stage();
            Vector2 point = stage.stageToScreenCoordinates(home.localToStageCoordinates(new Vector2(home.getWidth() / 2, home.getHeight() / 2)));
            stage.touchDown((int) point.x, (int) point.y, 0, 0);
            stage.touchUp((int) point.x, (int) point.y, 0, 0);
            return null;
        });
        runFor(1.5f);
        // After 1.5 s, Play is back within half a pixel of where it started and the level buttons
        // are above the top, so the second tap started no further slide.
        assertEquals(menuY, stageY(play), 0.5f);
        assertTrue(stageY(on(() -> button("level_up"))) > 480);
    }

    /**
     * Counts the buttons whose disabled state equals the argument.
     */
    private static int count(Iterable<Button> buttons, boolean disabled) {
        int n = 0;
        for (Button b : buttons) if (b.isDisabled() == disabled) n++;
        return n;
    }

    private static List<Boolean> disabled(Iterable<Button> buttons) {
        List<Boolean> states = new ArrayList<>();
        for (Button b : buttons) states.add(b.isDisabled());
        return states;
    }

    @Test
    public void levelOnePlayedToItsQuotaEndsWithStarsCoinsAndTheNextLevel() throws Exception {
        // Level 2 is locked and the controls are right-handed, so finishing visibly unlocks level
        // 2 and shots fire from the left half.
        openMenu(() -> {
            settings().isLevelAvailable2 = false;
            settings().isLeftHanded = false;
        });
        tap("play_up");
        runFor(1.5f);
        // first() is level 1, the first level button in stage order.
        GameDriver.tapActor(() -> buttons("level_up").first());
        current(GameScreen.class);
        runFor(0.5f);
        String info = on(GameDriver::texts);
        // Level 1's info dialog shows a 90-point quota, 12 bullets and no time limit.
        assertTrue(info, info.contains("Level 1") && info.contains("Get 90 points")
                && info.contains("You have 12 bullets") && !info.contains("seconds"));
        int purse = on(() -> settings().playersPurse);

        // a right-handed finger lands on Play's right half, where the touchpad spawns in play
        GameDriver.tap(on(() -> button("play_up")), 0.75f);
        frames(2);
        String hud = on(GameDriver::texts);
        // The HUD shows the score over the quota, --:-- for no clock, and still 12 bullets,
        // because the tap on Play's right half did not fire.
        assertTrue(hud, hud.contains("0/90") && hud.contains("--:--") && hud.contains("12"));

        // the bullseye's centre (level 1: x -162, y -663, 330 wide) scores 10 a shot
        for (int shot = 0; shot < 8; shot++) shootAt(3.99f, -498f);
        // Eight centre hits give 8 × 10 = 80 of 90 points and leave the magazine empty.
        assertTrue(on(GameDriver::texts).contains("80/90"));
        assertEquals(8, on(() -> level().level.objectCount).intValue());
        assertEquals(0, on(() -> level().level.gun.ammo).intValue());
        runFor(2.6f);
        // 2.6 s of reloading put 4 rounds back, so a ninth shot can be fired.
        assertEquals(4, on(() -> level().level.gun.ammo).intValue());
        // The ninth hit brings the score to 90, meeting the quota.
        shootAt(3.99f, -498f);

        // 3.5 s for the result dialog to appear.
        runFor(3.5f);
        String result = on(GameDriver::texts);
        assertTrue(result, result.contains("Level complete") && result.contains("90"));
        assertEquals(3, on(() -> GameDriver.images("star_gold")).intValue());
        Properties saved = saved();
        assertEquals("true", saved.getProperty("isLevelAvailable2"));
        assertEquals("3", saved.getProperty("stars1"));
        // Finishing with 3 stars added 70 diamonds, so a purse of 0 would be saved as 70.
        assertEquals(String.valueOf(purse + 70), saved.getProperty("playersPurse"));

        tap("next_up");
        // Next opens level 2 in a new GameScreen, at its info dialog.
        assertEquals(2, current(GameScreen.class).levelIndex);
        assertTrue(on(GameDriver::texts).contains("Level 2"));
    }

    @Test
    public void ammoSpentUnderQuotaIsGameOverWithReplayAndHome() throws Exception {
        // Five shots far off the targets at (1000, 300) spend level 2's bullets without scoring,
        // so the level ends on bullets and not on time.
        playLevel(2, () -> { });
        for (int shot = 0; shot < 5; shot++) shootAt(1000f, 300f);
        runFor(3.5f);
        String over = on(GameDriver::texts);
        assertTrue(over, over.contains("Game over") && over.contains("Bullets ran out") && !over.contains("Time is over"));

        // Replay reopens level 2 at its info dialog. A second run ends the same way, and home
        // returns to the level menu.
        tap("replay_up");
        assertEquals(2, current(GameScreen.class).levelIndex);
        assertTrue(on(GameDriver::texts).contains("Level 2"));

        tap("play_up");
        for (int shot = 0; shot < 5; shot++) shootAt(1000f, 300f);
        runFor(3.5f);
        tap("home_up");
        current(LevelSelectScreen.class);
    }

    @Test
    public void pauseButtonKeyOneAndAppPauseOpenThePauseDialog() throws Exception {
        playLevel(1, () -> { });
        // Three ways to pause are checked: the pause button, key 1 and the listener's own pause().
        // Play on the pause dialog resumes each time.
        tap("pause_up");
        assertTrue(on(GameDriver::texts).contains("Pause"));
        assertTrue(on(() -> level().paused));
        tap("play_up");
        assertFalse(on(() -> level().paused));

        GameDriver.key(GLFW.GLFW_KEY_1);
        assertTrue(on(() -> level().paused));
        tap("play_up");
        assertFalse(on(() -> level().paused));

        on(() -> {
            // Calls pause() on the application listener directly, on the game thread, while a
            // level runs.
            Gdx.app.getApplicationListener().pause();
            return null;
        });
        assertTrue(on(() -> level().paused));
        // No shop category buttons show until basket is tapped. The pause dialog's basket then
        // opens the shop over the level.
        assertEquals(0, on(() -> buttons("cat_bullets_up").size).intValue());
        tap("basket_up");
        assertEquals(1, on(() -> buttons("cat_bullets_up").size).intValue());
        assertTrue(on(GameDriver::texts).contains("Shop"));
    }

    @Test
    public void boostsSpendBoughtPacksForBulletsAndTime() throws Exception {
        // Two packs of each boost are in stock before the level opens.
        playLevel(1, () -> {
            settings().additionalBullets = 2;
            settings().additionalTime = 2;
        });
        tap("add_bullets_up");
        // One bullet pack raises level 1's 12 bullets to 17 and leaves 1 pack.
        assertEquals(17, maxAmmo());
        assertEquals("1", saved().getProperty("additionalBullets"));
        tap("add_time_up");
        // Level 1 has no clock, and the time pack is not spent there: the count stays at 2.
        assertEquals("2", saved().getProperty("additionalTime"));

        openLevel(6, () -> { });
        // half a minute behind the info dialog: the clock and the round's end wait for Play
        on(() -> {
            // Thirty-five renders of 1 s each feed 35 seconds of delta straight to the screen, far
            // faster than real time.
            for (int frame = 0; frame < 35; frame++) game.getScreen().render(1f);
            return null;
        });
        frames(1);
        String waiting = on(GameDriver::texts);
        assertTrue(waiting, waiting.contains("00:25") && !waiting.contains("Game over"));
        tap("play_up");
        // A label reading "2" shows the two time packs left.
        assertTrue(lines().contains("2"));
        float before = on(() -> level().timer.timeLeft);
        tap("add_time_up");
        float after = on(() -> level().timer.timeLeft);
        // One time pack adds over 4.5 s to the clock, even after the frames spent tapping, and the
        // pack count drops to 1.
        assertTrue(after - before > 4.5f);
        assertEquals("1", saved().getProperty("additionalTime"));
        assertFalse(lines().contains("2"));
    }

    @Test
    public void shopSellsUpgradesAndSendsAShortPurseToTheDiamondOffers() throws Exception {
        // The purchases below change these starting values: a purse of 300, two bullet packs, aim
        // 0, and a breath delay of 3 s with a length of 1.5 s.
        openMenu(() -> {
            settings().playersPurse = 300;
            settings().additionalBullets = 2;
            settings().aimSkill = 0;
            settings().breathHoldingDelay = 3f;
            settings().breathHoldingLength = 1.5f;
        });
        tap("basket_up");
        // The bullet pack at 100 takes the purse from 300 to 200 and the packs from 2 to 3. The
        // purse label then shows 200.
        tapText("price_up", "100");
        assertEquals("200", saved().getProperty("playersPurse"));
        assertEquals("3", saved().getProperty("additionalBullets"));
        assertTrue(on(GameDriver::texts).contains("200"));

        tap("basket_up");
        tap("cat_aim_up");
        // Option 2 picks two aim levels, shown as +2 aim and priced at 150.
        tapText("option_up", "2");
        assertTrue(on(GameDriver::texts).contains("+2 aim"));
        // Paying 150 leaves 50. Aim goes from 0 to 2, the breath delay from 3 to 2.6 and the
        // length from 1.5 to 1.9, a shift of 0.4 s each way for the two levels.
        tapText("price_up", "150");
        Properties saved = saved();
        assertEquals("50", saved.getProperty("playersPurse"));
        assertEquals("2", saved.getProperty("aimSkill"));
        assertEquals(2.6f, Float.parseFloat(saved.getProperty("breathHoldingDelay")), 1e-4f);
        assertEquals(1.9f, Float.parseFloat(saved.getProperty("breathHoldingLength")), 1e-4f);

        tap("basket_up");
        tap("cat_time_up");
        // The 200 time offer costs more than the 50 left, so nothing is spent and the shop shows
        // the three diamond offers instead.
        tapText("price_up", "200");
        assertEquals("50", saved().getProperty("playersPurse"));
        assertTrue(on(GameDriver::texts).contains("Not enough diamonds"));
        assertTrue(lines().containsAll(List.of("1000", "2000", "3000")));
        for (int i = 0; i < 3; i++) {
            int row = i;
            // Each offer row calls its platform purchase in row order. The recorded calls are then
            // cleared for later tests.
            GameDriver.tapActor(() -> buttons("price_up").get(row));
        }
        assertEquals(List.of("buy1000Diamonds", "buy2000Diamonds", "buy3000Diamonds"), platform.calls);
        platform.calls.clear();
    }

    @Test
    public void aimShopOffersFewerLevelsAsTheSkillNearsEight() throws Exception {
        // Skills 5, 6, 7 and 8 get 3, 2, 1 and 0 aim options, so no option takes the skill past 8.
        int[] offered = new int[4];
        int[] skills = {5, 6, 7, 8};
        for (int i = 0; i < skills.length; i++) {
            int skill = skills[i];
            openMenu(() -> settings().aimSkill = skill);
            tap("basket_up");
            tap("cat_aim_up");
            offered[i] = on(() -> buttons("option_up").size);
        }
        assertEquals(List.of(3, 2, 1, 0), List.of(offered[0], offered[1], offered[2], offered[3]));

        // in the pause dialog's shop, buying level 3 at skill 5 leaves nothing more to buy
        playLevel(1, () -> {
            // Skill 5 with 1000 diamonds, so the 200 offer is affordable.
            settings().aimSkill = 5;
            settings().playersPurse = 1000;
        });
        tap("pause_up");
        tap("basket_up");
        tap("cat_aim_up");
        // The 200 offer at skill 5 is three levels: 5 + 3 = 8, after which no option remains.
        tapText("price_up", "200");
        assertEquals("8", saved().getProperty("aimSkill"));
        assertEquals(0, on(() -> buttons("option_up").size).intValue());
    }

    @Test
    public void handednessIsSavedAndSwapsTheTouchpadAndFireHalves() throws Exception {
        // Starts right-handed. The Controls page saves each toggle at once and keeps left and
        // right checked as a pair, one at a time.
        openMenu(() -> settings().isLeftHanded = false);
        tap("settings_up");
        assertTrue(lines().containsAll(List.of("Settings", "Controls")));
        tap("left_hand_up");
        assertEquals("true", saved().getProperty("isLeftHanded"));
        assertTrue(on(() -> button("left_hand_up").isChecked() && !button("right_hand_up").isChecked()));
        tap("right_hand_up");
        assertEquals("false", saved().getProperty("isLeftHanded"));
        // Leaves the setting left-handed for the level below.
        tap("left_hand_up");

        playLevel(1, () -> { });
        // Left-handed: a press at (200, 240) on the left half raises the touchpad and fires
        // nothing, while a touch at (600, 240) on the right half fires, taking the count from 12
        // to 11.
        GameDriver.press(200, 240);
        assertTrue(on(() -> touchpad().isVisible()));
        GameDriver.release();
        assertEquals(12, maxAmmo());
        touch(600, 240);
        assertEquals(11, maxAmmo());

        // Right-handed again, so the left half at (100, 240) fires.
        playLevel(1, () -> settings().isLeftHanded = false);
        touch(100, 240);
        assertEquals(11, maxAmmo());
    }

    private static Touchpad touchpad() {
        for (Actor actor : GameDriver.actors()) if (actor instanceof Touchpad) return (Touchpad) actor;
        throw new AssertionError("no touchpad");
    }

    @Test
    public void holdingATouchRaisesTheSteadyAimForTheBreathLength() throws Exception {
        // Right-handed, with a breath delay of 1 s and a length of 1 s.
        playLevel(1, () -> {
            settings().isLeftHanded = false;
            settings().breathHoldingDelay = 1f;
            settings().breathHoldingLength = 1f;
        });
        // Held on the touchpad half, the gun is unshielded at first, shielded at 1.4 s (past the 1
        // s delay) and unshielded again at 2.6 s (past delay plus length, 2 s). The hold never
        // fires.
        GameDriver.press(600, 240);
        assertFalse(on(() -> level().level.gun.shielded));
        runFor(1.4f);
        assertTrue(on(() -> level().level.gun.shielded));
        runFor(1.2f);
        assertFalse(on(() -> level().level.gun.shielded));
        GameDriver.release();
        assertEquals(12, maxAmmo());
    }

    @Test
    public void keysFireRestartAndLeave() throws Exception {
        // Space fires (12 to 11), R restarts the level with 12 again, and Escape leaves for the
        // level menu.
        playLevel(1, () -> { });
        GameDriver.key(GLFW.GLFW_KEY_SPACE);
        assertEquals(11, maxAmmo());
        GameDriver.key(GLFW.GLFW_KEY_R);
        assertEquals(12, maxAmmo());
        GameDriver.key(GLFW.GLFW_KEY_ESCAPE);
        current(LevelSelectScreen.class);
    }

    @Test
    public void adStateOpensTheLevelAfterCurLevOnceTheHeldAdIsDone() throws Exception {
        // With no ad held, AdState moves on at its first frame to curLev 4 plus step 1, which is
        // level 5.
        platform.adHeld = false;
        open(() -> new AdState(game, 1), () -> settings().curLev = 4);
        assertEquals(5, current(GameScreen.class).levelIndex);

        platform.adHeld = true;
        // adFinished is static and may still be true from an earlier ad, so it is cleared before
        // the screen opens.
        AdState.adFinished = false;
        // With an ad held, AdState asks for it once in show() and stays through five frames until
        // adFinished is set. Both platform fields are put back afterwards.
        open(() -> new AdState(game, 1), () -> settings().curLev = 4);
        frames(5);
        current(AdState.class);
        assertEquals(List.of("showInterstitial"), platform.calls);
        AdState.adFinished = true;
        frames(2);
        assertEquals(5, current(GameScreen.class).levelIndex);
        platform.adHeld = false;
        platform.calls.clear();
    }

    @Test
    public void menuOffersPrivacyWhereConsentAppliesAndFreeDiamondsInDebugMode() throws Exception {
        // Both flags are set before the menu opens: consent adds the privacy button and debug mode
        // the free-diamonds one. Each tap goes straight to the platform.
        platform.consentApplies = true;
        DebugFlags.debugMode = true;
        openMenu(() -> { });
        tap("privacy_up");
        tap("free_up");
        assertEquals(List.of("showConsentForm", "showRewardedAdDialog"), platform.calls);
        // After its tap, no visible free button remains.
        assertEquals(0, on(() -> buttons("free_up").size).intValue());
        // the privacy button slides away with the menu
        tap("play_up");
        runFor(1.5f);
        assertTrue(stageY(on(() -> button("privacy_up"))) < 0);
        // The flags and recorded calls are put back for the other tests.
        platform.consentApplies = false;
        DebugFlags.debugMode = false;
        platform.calls.clear();
    }
}
