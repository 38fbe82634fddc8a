package com.zalratra.makarov;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Array;
import com.zalratra.makarov.game.LevelController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs GameApp in a real LWJGL3 window (under Xvfb here) on a daemon thread and drives it from the
 * test thread, touching the current screen's input processor as a player's finger would.
 */
public class GameDriver {

    public static GameApp game;

    /** Starts the game with only these saved preferences; returns once the menu is showing. */
    public static void start(PlatformServices platform, Properties saved) throws Exception {
        File prefs = new File("target/test-prefs");
        deleteTree(prefs);
        prefs.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(prefs, "makarov.prefs"))) {
            saved.storeToXML(out, null);
        }
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        config.setForegroundFPS(60);
        config.disableAudio(true);
        config.setPreferencesConfig("target/test-prefs/", Files.FileType.Local);
        game = new GameApp(platform);
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 30000;
        while (game.getScreen() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the game did not start");
            Thread.sleep(50);
        }
        frames(2);
    }

    public static void stop() throws Exception {
        if (Gdx.app != null) on(() -> { Gdx.app.exit(); return null; });
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    /** Runs the call on the game's thread between two frames and returns its result. */
    public static <T> T on(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Throwable t) {
                failure.set(t);
            }
            done.countDown();
        });
        if (!done.await(20, TimeUnit.SECONDS)) throw new AssertionError("the game thread did not answer");
        if (failure.get() instanceof Exception) throw (Exception) failure.get();
        if (failure.get() != null) throw (Error) failure.get();
        return result.get();
    }

    /** Lets the game render n more frames. */
    public static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) on(() -> null);
    }

    /** Lets the game run for this long. */
    public static void wait(float seconds) throws Exception {
        Thread.sleep((long) (seconds * 1000));
        frames(1);
    }

    /** Waits in frames until the condition holds on the game thread. */
    public static void until(Callable<Boolean> condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!on(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
        }
    }

    public static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** The stage: the input processor itself, or the first of GameScreen's multiplexer. */
    public static Stage stage() {
        InputProcessor input = input();
        return (Stage) (input instanceof InputMultiplexer ? ((InputMultiplexer) input).getProcessors().first() : input);
    }

    /** The level's controller, second in GameScreen's multiplexer. */
    public static LevelController level() {
        return (LevelController) ((InputMultiplexer) input()).getProcessors().get(1);
    }

    /** Every visible button on the stage whose up drawable has this name, in stage order. */
    public static Array<Button> buttons(String upDrawable) {
        Array<Button> found = new Array<>();
        for (Actor actor : actors(stage().getRoot(), new Array<>())) {
            if (actor instanceof Button && actor.isVisible()) {
                Button.ButtonStyle style = ((Button) actor).getStyle();
                if (style.up instanceof BaseDrawable && upDrawable.equals(((BaseDrawable) style.up).getName())) {
                    found.add((Button) actor);
                }
            }
        }
        return found;
    }

    public static Button button(String upDrawable) {
        Array<Button> found = buttons(upDrawable);
        if (found.isEmpty()) throw new AssertionError("no button " + upDrawable);
        return found.first();
    }

    /** The text of every label on the stage, joined by new lines. */
    public static String texts() {
        StringBuilder text = new StringBuilder();
        for (Actor actor : actors(stage().getRoot(), new Array<>())) {
            if (actor instanceof Label) text.append(((Label) actor).getText()).append('\n');
        }
        return text.toString();
    }

    private static Array<Actor> actors(Group group, Array<Actor> into) {
        for (Actor child : group.getChildren()) {
            into.add(child);
            if (child instanceof Group) actors((Group) child, into);
        }
        return into;
    }

    /** A finger down and up on the actor's centre, through the screen's input processor. */
    public static void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage().stageToScreenCoordinates(point);
        touch((int) point.x, (int) point.y);
    }

    /** A finger down and up at window coordinates (y down). */
    public static void touch(int screenX, int screenY) {
        InputProcessor input = input();
        input.touchDown(screenX, screenY, 0, 0);
        input.touchUp(screenX, screenY, 0, 0);
    }

    /** Taps the button with this up drawable on the game thread, then lets two frames pass. */
    public static void tap(String upDrawable) throws Exception {
        on(() -> {
            tap(button(upDrawable));
            return null;
        });
        frames(2);
    }
}
