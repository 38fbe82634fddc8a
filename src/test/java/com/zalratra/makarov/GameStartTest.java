/*
 * Starts the game from a saved purse of 420 and checks that it opens on the level-select screen
 * showing that purse, one play button and no privacy button.
 */
package com.zalratra.makarov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalratra.makarov.desktop.DesktopPlatform;
import com.zalratra.makarov.game.ui.StatsPanel;
import com.zalratra.makarov.levelselect.LevelSelectScreen;
import java.util.Properties;
import org.junit.AfterClass;
import org.junit.Test;

public class GameStartTest {

    @AfterClass
    public static void stop() throws Exception {
        GameDriver.stop();
    }

    @Test
    public void startShowsTheMenuWithTheSavedPurse() throws Exception {
        Properties saved = new Properties();
        saved.setProperty("playersPurse", "420");
        // playersPurse in these Properties is what the panel later shows as 420.
        GameDriver.start(new DesktopPlatform(), saved);

        assertTrue(GameDriver.on(() -> GameDriver.game.getScreen() instanceof LevelSelectScreen));
        StatsPanel stats = GameDriver.on(() -> ((LevelSelectScreen) GameDriver.game.getScreen()).statsPanel);
        // The stats panel must be on a stage, not only built.
        assertTrue(GameDriver.on(() -> stats.getStage() != null));
        assertTrue(GameDriver.on(GameDriver::texts).contains("420"));
        assertEquals(1, GameDriver.on(() -> GameDriver.buttons("play_up").size).intValue());
        // no consent needed on the desktop: no privacy button
        assertEquals(0, GameDriver.on(() -> GameDriver.buttons("privacy_up").size).intValue());
    }
}
