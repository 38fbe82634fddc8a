/*
 * Drives the running game through GameDriver to check its rules: star ratings and pay, when and
 * why a round ends, reloading, target scoring, level 30's bottle row and saved settings. Game work
 * runs inside GameDriver.on, which takes a value-returning callable, hence the return null lines.
 * One game serves the whole class, so profile values such as the purse carry between tests and
 * each test resets those it counts on.
 */
package com.zalratra.makarov;

import static com.zalratra.makarov.GameDriver.game;
import static com.zalratra.makarov.GameDriver.level;
import static com.zalratra.makarov.GameDriver.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.desktop.DesktopPlatform;
import com.zalratra.makarov.game.Level;
import com.zalratra.makarov.game.LevelController;
import com.zalratra.makarov.game.sprite.Actor2;
import com.zalratra.makarov.game.sprite.AnimatedTarget;
import com.zalratra.makarov.game.sprite.CircleTrack;
import com.zalratra.makarov.game.sprite.Collectible;
import com.zalratra.makarov.game.sprite.Enemy;
import com.zalratra.makarov.game.sprite.Hazard;
import com.zalratra.makarov.game.sprite.Obstacle;
import com.zalratra.makarov.game.sprite.Player;
import com.zalratra.makarov.levelselect.GameScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

/** The rules the game rests on, with the game's assets and settings loaded by GameApp. */
public class GameRulesTest {

    /**
     * Must run before any on call; every test in the class shares this one game.
     */
    @BeforeClass
    public static void start() throws Exception {
        GameDriver.start(new DesktopPlatform(), new Properties());
    }

    @AfterClass
    public static void stop() throws Exception {
        GameDriver.stop();
    }

    /** Opens the level and runs the check on its controller within one frame. */
    private static void onLevel(int levelNumber, Consumer<LevelController> check) throws Exception {
        // The two frames run between the on calls so the game can move to the new screen before
        // level() is read.
        on(() -> {
            game.setScreen(new GameScreen(game, levelNumber));
            return null;
        });
        GameDriver.frames(2);
        on(() -> {
            check.accept(level());
            return null;
        });
    }

    @Test
    public void starsFollowQuotaPerShotAndEachStarLevelPaysSevenCoinsAPoint() throws Exception {
        onLevel(1, controller -> {
            // Zeroed because the purse carries over from earlier tests.
            controller.profile.playersPurse = 0;
            // The rating follows the second argument divided by the first: 90 / 10 = 9 gives 3
            // stars and pays 9 × 7 = 63.
            assertEquals(3, controller.computeStars(10, 90)); // 9 a shot
            assertEquals(63, controller.profile.playersPurse);
            // Ratios 6 and 5 give 2 and 1 stars and pay 42 and 35 on top, so the purse ends at
            // 140.
            assertEquals(2, controller.computeStars(15, 90)); // 6
            assertEquals(1, controller.computeStars(18, 90)); // 5
            assertEquals(63 + 42 + 35, controller.profile.playersPurse);
        });
    }

    @Test
    public void roundEndsAfterTheGraceDelayWithItsReason() throws Exception {
        // untimed level 1: no ammo under quota loses, once the 3 s grace delay has run out
        onLevel(1, controller -> {
            controller.level.gun.maxAmmo = 0;
            controller.checkRoundEnd(1f);
            assertFalse(controller.roundOver);
            // The grace time adds up across calls: 1 s then 2.5 s is 3.5 s, past 3 s, so only this
            // call ends the round.
            controller.checkRoundEnd(2.5f);
            assertTrue(controller.roundOver && controller.roundLost && controller.outOfAmmo);
            assertFalse(controller.outOfTime || controller.targetsDone);
        });
        // timed level 6: time up or ammo out under quota lose, each with its own reason
        onLevel(6, controller -> {
            // The clock text reading 00:00 counts as time up; one 3.5 s step passes the grace
            // delay.
            controller.timeBuilder.setLength(0);
            controller.timeBuilder.append("00:00");
            controller.checkRoundEnd(3.5f);
            assertTrue(controller.roundOver && controller.outOfTime && !controller.outOfAmmo);
        });
        onLevel(6, controller -> {
            controller.level.gun.maxAmmo = 0;
            controller.checkRoundEnd(3.5f);
            assertTrue(controller.roundOver && controller.outOfAmmo && !controller.outOfTime);
        });
    }

    @Test
    public void lastBulletMeetingTheQuotaPaysOnceAndATimedWinScoresTheSecondsUsed() throws Exception {
        for (int levelNumber : new int[]{1, 6}) {
            // a time pack spent before R restarts the level adds nothing to the new round's score
            onLevel(levelNumber, controller -> {
                controller.profile.additionalTime = 1;
                controller.useTimePack();
            });
            // R restarts the level; the half second lets the restart happen before Space fires the
            // round's one shot.
            GameDriver.key(GLFW.GLFW_KEY_R);
            GameDriver.runFor(0.5f);
            GameDriver.key(GLFW.GLFW_KEY_SPACE);
            // a second tap with the magazine and the reserve empty is no shot
            on(() -> {
                Player gun = level().level.gun;
                // With magazine and reserve empty and attacking cleared, the next Space is a fresh
                // tap with nothing to fire and must not count as an attempt.
                gun.maxAmmo = 0;
                gun.ammo = 0;
                gun.attacking = false;
                return null;
            });
            GameDriver.key(GLFW.GLFW_KEY_SPACE);
            on(() -> {
                LevelController controller = level();
                // Hits equal to the quota and no ammo end the round, after the grace delay, as a
                // win.
                controller.timer.seconds = 20;
                controller.hitsMade = controller.level.hitQuota;
                controller.level.gun.maxAmmo = 0;
                controller.profile.playersPurse = 0;
                controller.checkRoundEnd(3.5f);
                assertTrue(controller.targetsDone);
                // one shot: attempts = quota / 1
                assertEquals(controller.level.hitQuota * 7, controller.profile.playersPurse);
                assertEquals(3, controller.starCount);
                // On level 6, 20 s left of 25 scores the 5 s used; the time pack spent before the
                // restart must not enter it.
                if (levelNumber == 6) assertEquals(25 - 20, controller.score);
                return null;
            });
        }
    }

    @Test
    public void magazineHoldsEightAndReloadsTwoSecondsAfterItEmpties() throws Exception {
        on(() -> {
            // A new gun fills its magazine to eight on its first update.
            Player gun = new Player(0, 0, 12);
            gun.update(0.01f);
            assertEquals(8, gun.ammo);
            // Empty magazine with 5 in reserve; die() starts the 2 s reload wait.
            gun.ammo = 0;
            gun.maxAmmo = 5;
            gun.die();
            assertTrue(gun.dead);
            gun.update(1f);
            assertEquals(0, gun.ammo);
            // 1 + 1.1 = 2.1 s passes the wait: all 5 reserve rounds, fewer than eight, go in and
            // the gun is no longer dead.
            gun.update(1.1f);
            assertEquals(5, gun.ammo);
            assertFalse(gun.dead);
            gun.ammo = 0;
            gun.maxAmmo = 0;
            gun.update(3f);
            assertEquals(0, gun.ammo);
            return null;
        });
    }

    /**
     * Hits the target at each point in turn with radius 2.4; order matters, since a breakable
     * target scores only its first hit.
     */
    private static int[] hits(Actor2 target, float[][] points) {
        int[] scores = new int[points.length];
        for (int i = 0; i < points.length; i++) scores[i] = target.collide(points[i][0], points[i][1], 2.4f);
        return scores;
    }

    private static List<Integer> list(int[] scores) {
        return Arrays.stream(scores).boxed().collect(Collectors.toList());
    }

    @Test
    public void targetsScoreByRingBarsBlockAndBreakablesScoreOnce() throws Exception {
        on(() -> {
            // rings around (166, -498), 33 apart
            Hazard rings = new Hazard("unmoving", false, 0, 10);
            // Distances 0, 50, 80, 120 and 150 from x 166 fall in the 33-wide bands counted from
            // 0, scoring 10 down to 6; 200 scores 0.
            assertEquals(List.of(10, 9, 8, 7, 6, 0), list(hits(rings, new float[][]{
                    {166, -498}, {216, -498}, {246, -498}, {286, -498}, {316, -498}, {366, -498}})));
            // With the second argument true, two hits on the centre score 10 then 0.
            Hazard spent = new Hazard("unmoving", true, 0, 10);
            assertEquals(List.of(10, 0), list(hits(spent, new float[][]{{166, -498}, {166, -498}})));

            Enemy figure = new Enemy("unmoving", false, 0, 10);
            // On this figure (46, -397) scores 0 and (162, -491) scores 10.
            assertEquals(List.of(0, 10), list(hits(figure, new float[][]{{46, -397}, {162, -491}})));

            // A repeat hit at the same point scores 0 on each of these.
            assertEquals(List.of(10, 0), list(hits(new Obstacle(0, 10), new float[][]{{72, -585}, {72, -585}})));
            assertEquals(List.of(10, 0), list(hits(new AnimatedTarget(0, 10), new float[][]{{50, -563}, {50, -563}})));
            assertEquals(List.of(10, 0), list(hits(new Collectible(0, 10), new float[][]{{60, -400}, {60, -400}})));
            // eight table targets, 72 apart along the top: each scores once
            assertEquals(List.of(10, 0, 10), list(hits(new CircleTrack(0, 10), new float[][]{
                    {59.7f, -251.1f}, {59.7f, -251.1f}, {131.7f, -251.1f}})));
            return null;
        });
    }

    @Test
    public void levelThirtyLinesItsBottlesFiftyApart() throws Exception {
        List<Float> row = on(() -> {
            List<Float> xs = new ArrayList<>();
            for (Actor2 enemy : new Level(30).enemies) if (enemy instanceof Obstacle) xs.add(((Obstacle) enemy).startX);
            return xs;
        });
        assertEquals(17, row.size());
        // Seventeen positions from -400 in steps of 50 end at -400 + 16 × 50 = 400; only Obstacle
        // enemies are counted.
        for (int i = 0; i < row.size(); i++) assertEquals(-400f + 50 * i, row.get(i), 0f);
    }

    @Test
    public void settingsLoadDefaultsClampVolumesAndSkinAndSaveEverything() throws Exception {
        on(() -> {
            // Cleared so every key not written here loads its default.
            Preferences prefs = Gdx.app.getPreferences("makarov.prefs");
            prefs.clear();
            prefs.putFloat("volSound", 1.7f);
            prefs.putInteger("charSkin", 5);
            prefs.flush();
            GameSettings settings = GameSettings.INSTANCE;
            settings.load();
            // load clamps the volume of 1.7 to 1 and the skin of 5 to 2.
            assertEquals(1f, settings.volSound, 0f);
            assertEquals(2, settings.charSkin);
            assertEquals(150, settings.playersPurse);
            assertEquals(1, settings.curLev);
            assertTrue(settings.isLevelAvailable1 && !settings.isLevelAvailable2);
            assertEquals(0, settings.stars31 + settings.stars32 + settings.stars33);
            assertEquals(3f, settings.breathHoldingDelay, 0f);
            assertEquals(1.5f, settings.breathHoldingLength, 0f);
            assertEquals(2, settings.additionalBullets);
            assertEquals(2, settings.additionalTime);

            settings.playersPurse = 999;
            settings.isLevelAvailable36 = true;
            settings.stars36 = 2;
            settings.isLeftHanded = true;
            // Everything is saved, then changed in memory, so load must bring the saved values
            // back.
            settings.save();
            settings.playersPurse = 0;
            settings.isLevelAvailable36 = false;
            settings.stars36 = 0;
            settings.isLeftHanded = false;
            settings.load();
            assertEquals(999, settings.playersPurse);
            assertTrue(settings.isLevelAvailable36 && settings.isLeftHanded);
            assertEquals(2, settings.stars36);

            settings.curLev = 7;
            settings.playersPurse = 5;
            // saveCurrentLevel stores the level alone: load brings back 7, but the purse stays at
            // 999 from the full save, not 5.
            settings.saveCurrentLevel();
            settings.load();
            assertEquals(7, settings.curLev);
            assertEquals(999, settings.playersPurse);
            return null;
        });
    }
}
