/*
 * Every call that reads or changes game objects goes through on(), which posts a callable to the
 * render thread and blocks for up to 20 seconds for it, so the test thread never touches scene2d
 * itself. frames(n) is n such round trips. Preferences live in target/test-prefs: start() writes
 * them fresh and saved() reads them back. The finders walk the current stage's actor tree
 * depth-first to pick buttons, images and labels by skin drawable name. start() must run first,
 * because later calls use the static game, robot and Gdx.app it sets.
 */
package com.zalratra.makarov;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Array;
import com.zalratra.makarov.game.LevelController;

import org.lwjgl.glfw.GLFW;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs GameApp in a real LWJGL3 window (under Xvfb here) on a daemon thread and drives it from the
 * test thread: touches are real presses of the X server's mouse and keys go in as GLFW reports
 * them to the backend, so Gdx.input and the screen's input processor see them as a player's.
 */
public class GameDriver {

    /**
     * The running GameApp, set by start(). Tests read its current screen through on().
     */
    public static GameApp game;
    /**
     * Created in start(). press() and release() move and press the X server's pointer with it.
     */
    private static Robot robot;

    /** Starts the game with only these saved preferences; returns once the menu is showing. */
    public static void start(PlatformServices platform, Properties saved) throws Exception {
        // Wiping the directory first leaves only makarov.prefs, so no setting carries over from an
        // earlier run. storeToXML writes the XML properties format that saved() reads back from
        // the directory setPreferencesConfig names below.
        File prefs = new File("target/test-prefs");
        deleteTree(prefs);
        prefs.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(prefs, "makarov.prefs"))) {
            saved.storeToXML(out, null);
        }
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // The window is 800 by 480. Touch points used by the tests, such as (100, 240) and (600,
        // 240), fall left and right of its middle.
        config.setWindowedMode(800, 480);
        config.setForegroundFPS(60);
        config.disableAudio(true);
        config.setPreferencesConfig("target/test-prefs/", Files.FileType.Local);
        robot = new Robot();
        game = new GameApp(platform);
        // The Lwjgl3Application constructor runs the game loop on this thread until exit. As a
        // daemon, the thread lets the JVM end even if stop() is never reached.
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 30000;
        // Polls every 50 ms until the game has set its first screen, for at most 30 seconds.
        while (game.getScreen() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the game did not start");
            Thread.sleep(50);
        }
        // Two frames let the first screen lay out and draw before the test acts.
        frames(2);
    }

    public static void stop() throws Exception {
        // exit() is posted to the game thread. It is skipped when no application was ever created.
        if (Gdx.app != null) on(() -> { Gdx.app.exit(); return null; });
    }

    private static void deleteTree(File file) {
        // Deletes children first, because File.delete fails on a non-empty directory. A missing
        // path gives null children and a delete that does nothing.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    /** Runs the call on the game's thread between two frames and returns its result. */
    public static <T> T on(Callable<T> call) throws Exception {
        // The runnable runs on the render thread at its next loop pass. The result or throwable
        // crosses back through these holders, and the latch's countDown publishes them to the
        // waiting thread.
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
        // A failure inside the callable is rethrown on the test thread as it was thrown, so a
        // failed assertion inside on() fails the test.
        if (!done.await(20, TimeUnit.SECONDS)) throw new AssertionError("the game thread did not answer");
        if (failure.get() instanceof Exception) throw (Exception) failure.get();
        if (failure.get() != null) throw (Error) failure.get();
        return result.get();
    }

    /** Lets the game render n more frames. */
    public static void frames(int n) throws Exception {
        // Each empty round trip returns only after the game loop has run its posted runnables,
        // which it does once per pass. n trips therefore span at least n frame boundaries.
        for (int i = 0; i < n; i++) on(() -> null);
    }

    /** Lets the game run for this long. */
    public static void runFor(float seconds) throws Exception {
        // Animations, slides and the gun's reload advance with real elapsed time, so this sleeps
        // in wall-clock time. The closing frame makes sure a frame has run after the sleep.
        Thread.sleep((long) (seconds * 1000));
        frames(1);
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

    /** The preferences as saved on disk. */
    public static Properties saved() throws Exception {
        Properties saved = new Properties();
        // Reads the file the game writes, so a value found here reached disk and not just
        // GameSettings in memory.
        try (InputStream in = new FileInputStream("target/test-prefs/makarov.prefs")) {
            saved.loadFromXML(in);
        }
        return saved;
    }

    /** Every actor on the current stage, in stage order. */
    public static Array<Actor> actors() {
        return actors(stage().getRoot(), new Array<>());
    }

    /** How many images on the stage show the skin drawable with this name. */
    public static int images(String drawable) {
        int count = 0;
        for (Actor actor : actors()) {
            // Only a BaseDrawable carries a name, which a Skin sets on the drawables it hands out
            // by name. Other drawables never match.
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof BaseDrawable
                    && drawable.equals(((BaseDrawable) ((Image) actor).getDrawable()).getName())) count++;
        }
        return count;
    }

    /** Every visible button on the stage whose up drawable has this name, in stage order. */
    public static Array<Button> buttons(String upDrawable) {
        Array<Button> found = new Array<>();
        for (Actor actor : actors()) {
            // Hidden buttons are left out, so buttons of a panel that is not shown are not
            // counted. Disabled ones stay in, so locked levels can be counted.
            if (actor instanceof Button && actor.isVisible()) {
                Button.ButtonStyle style = ((Button) actor).getStyle();
                if (style.up instanceof BaseDrawable && upDrawable.equals(((BaseDrawable) style.up).getName())) {
                    found.add((Button) actor);
                }
            }
        }
        return found;
    }

    /** The topmost visible button with this up drawable: the last one added to the stage. */
    public static Button button(String upDrawable) {
        Array<Button> found = buttons(upDrawable);
        if (found.isEmpty()) throw new AssertionError("no button " + upDrawable);
        // peek returns the last button met in the depth-first walk. That is the one drawn above
        // any earlier button with the same drawable.
        return found.peek();
    }

    /** The text of every label on the stage, joined by new lines. */
    public static String texts() {
        StringBuilder text = new StringBuilder();
        for (Actor actor : actors()) {
            // A newline follows every label's text, so a split on '\n' gives one entry per label
            // line.
            if (actor instanceof Label) text.append(((Label) actor).getText()).append('\n');
        }
        return text.toString();
    }

    private static Array<Actor> actors(Group group, Array<Actor> into) {
        // Pre-order: each child comes before its own children, the order in which the stage draws
        // them.
        for (Actor child : group.getChildren()) {
            into.add(child);
            if (child instanceof Group) actors((Group) child, into);
        }
        return into;
    }

    /** The window's left mouse button pressed and released on the actor's centre. */
    public static void tap(Actor actor) throws Exception {
        tap(actor, 0.5f);
    }

    /** Pressed and released at this fraction of the actor's width, half way up it. */
    public static void tap(Actor actor, float across) throws Exception {
        Vector2 point = on(() -> {
            // Read on the game thread, where layout happens. The stage point becomes window pixels
            // with y down, the form touch() takes. Example: across 0.75 on a button 200 wide lands
            // 150 from its left edge, half way up.
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() * across, actor.getHeight() / 2));
            return stage().stageToScreenCoordinates(p);
        });
        // Truncates to whole pixels for the robot.
        touch((int) point.x, (int) point.y);
    }

    /** A finger down and up at window coordinates (y down). */
    public static void touch(int windowX, int windowY) throws Exception {
        press(windowX, windowY);
        release();
    }

    /**
     * A finger down at window coordinates: a real press of the X server's mouse (XTEST), so the
     * backend sees it as it would a player's, events and polled state alike.
     */
    public static void press(int windowX, int windowY) throws Exception {
        // Adding the window's screen position turns window coordinates into the absolute screen
        // point the robot moves to.
        int[] origin = on(() -> {
            Lwjgl3Window window = ((Lwjgl3Graphics) Gdx.graphics).getWindow();
            return new int[]{window.getPositionX(), window.getPositionY()};
        });
        robot.mouseMove(origin[0] + windowX, origin[1] + windowY);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Three frames give the backend time to pick up the press and deliver its touchDown before
        // the next step.
        frames(3);
    }

    public static void release() throws Exception {
        // Releases the button press() pressed. Three frames give the touchUp time to reach the
        // processors.
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        frames(3);
    }

    /** A key pressed and released, as one frame's events. */
    public static void key(int glfwKey) throws Exception {
        // The backend's private keyCallback is called by reflection, with scancode and modifiers
        // 0, so no focused keyboard is needed. Gdx.input must be the backend's DefaultLwjgl3Input.
        Method callback = DefaultLwjgl3Input.class.getDeclaredMethod("keyCallback", long.class, int.class, int.class, int.class, int.class);
        callback.setAccessible(true);
        on(() -> {
            callback.invoke(Gdx.input, window(), glfwKey, 0, GLFW.GLFW_PRESS, 0);
            callback.invoke(Gdx.input, window(), glfwKey, 0, GLFW.GLFW_RELEASE, 0);
            return null;
        });
        // One frame lets the queued key events reach the screen's input processor.
        frames(1);
    }

    private static long window() {
        // The GLFW window handle, which the callback receives as its first argument.
        return ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
    }

    /** Taps the topmost button with this up drawable, then lets two frames pass. */
    public static void tap(String upDrawable) throws Exception {
        tapActor(() -> button(upDrawable));
    }

    /** Taps the actor found on the game thread, then lets two frames pass. */
    public static void tapActor(Callable<? extends Actor> actor) throws Exception {
        // The actor is looked up on the game thread and then tapped. The extra frames let the
        // tap's result appear, such as a new screen or dialog.
        tap(on(actor));
        frames(2);
    }
}
