/*
 * Runs AndroidLauncher under Robolectric and checks its platform services from outside. The tests
 * cover launch counting and the rate prompt kept in the apprater preferences, the consent form
 * that gates the start of ads, interstitial loading and the AdState.adFinished hand-off, and the
 * diamonds awarded by the rewarded-ad dialog. Each test builds a fresh activity through launch(),
 * which also drains the main looper so that start-up callbacks have run before anything is
 * checked. Statics the tests change are shared across the JVM, so the @After method restores them.
 */
package com.zalratra.makarov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import c.a.b.a.c_2;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.levelselect.AdState;
import com.zalratra.makarov.levelselect.LevelSelectScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Puts back the statics these tests set: c_2's update answer, InterstitialAd.loadFailure and
     * LevelSelectScreen.rebuildRequested. The next test then sees the same answers as one that
     * sets none.
     */
    @After
    public void resetStandIns() {
        c_2.answerUpdatesWith(1, false);
        InterstitialAd.loadFailure = null;
        LevelSelectScreen.rebuildRequested = false;
    }

    /**
     * setup() drives the activity through create, start and resume. Idling afterwards runs the
     * callbacks posted during start-up before the test asserts.
     */
    private static AndroidLauncher launch() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle();
        return launcher;
    }

    /**
     * Runs the tasks now due on the main looper, where the launcher posts its dialog and ad
     * callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The launcher keeps its rate-prompt counters in this private file under the keys
     * launch_count, date_firstlaunch and dontshowagain.
     */
    private static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /** Every button of the view tree, in layout order. */
    private static List<Button> buttons(View view, List<Button> into) {
        // Recurses depth-first and adds each view before its children. The list passed in is
        // filled and returned, so callers start with an empty one.
        if (view instanceof Button) into.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void startInitializesLibgdxWithTheGameAndCountsTheLaunch() {
        AndroidLauncher launcher = launch();

        assertSame(launcher, Gdx.app);
        assertSame(launcher, GameApp.platform);
        // A fresh preference file starts the counter at 0, so one launch leaves 1.
        assertEquals(1, rater().getLong("launch_count", 0));
        // first launch: no rate prompt
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentNotRequiredStartsAdsAndLoadsAnInterstitial() {
        AndroidLauncher launcher = launch();

        // With the answers left at their reset values, ads start without a form, and the first
        // interstitial is already held once the looper is idle.
        assertTrue(launcher.isInterstitialLoaded());
        assertFalse(launcher.isLocationInEea());
    }

    @Test
    public void requiredConsentShowsTheFormUntilAnsweredThenStartsAds() {
        // With these answers, the launch below shows a consent dialog and reports the EEA.
        c_2.answerUpdatesWith(2, true);
        AndroidLauncher launcher = launch();

        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertTrue(launcher.isLocationInEea());

        // dismissed without an answer: the form comes back and no ads start
        first.cancel();
        idle();
        Dialog form = ShadowDialog.getLatestDialog();
        // A cancelled form is replaced by a new dialog object, so the check compares identity and
        // not only whether a dialog is showing.
        assertTrue(form != first && form.isShowing());
        assertFalse(launcher.isInterstitialLoaded());

        ((AlertDialog) form).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the positive answer starts ads. Draining the looper here lets the first
        // interstitial arrive, and the EEA answer is kept.
        idle();
        assertFalse(form.isShowing());
        assertTrue(launcher.isInterstitialLoaded());
        assertTrue(launcher.isLocationInEea());

        // the privacy button shows the form again
        launcher.showConsentForm();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != form && again.isShowing());
    }

    @Test
    public void showingTheInterstitialFinishesTheAdStateAndRequestsTheNextAd() throws Exception {
        AndroidLauncher launcher = launch();
        assertTrue(launcher.isInterstitialLoaded());
        assertFalse(AdState.adFinished);

        // Its callbacks arrive through the main looper. Running exactly two tasks steps through
        // the shown and dismissed callbacks without the reload, so the gap between them can be
        // checked.
        launcher.showInterstitial();
        shadowOf(Looper.getMainLooper()).runOneTask(); // shown
        shadowOf(Looper.getMainLooper()).runOneTask(); // dismissed
        // Dismissal sets the static flag that AdState polls each frame and drops the held ad. The
        // next load only completes once the looper is idled.
        assertTrue(AdState.adFinished);
        assertFalse(launcher.isInterstitialLoaded());

        idle();
        assertTrue(launcher.isInterstitialLoaded());

        // each question's worker thread ends with it
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Threads named "pool-" carry the default names of Executors' thread factory. Any new one
        // started by these three calls must have ended within five seconds of join.
        for (int i = 0; i < 3; i++) launcher.isInterstitialLoaded();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (before.contains(thread) || !thread.getName().startsWith("pool-")) continue;
            thread.join(5000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    @Test
    public void aFailedLoadLeavesNoInterstitial() {
        // While this is set, loads report this failure, so the launch leaves nothing held.
        InterstitialAd.loadFailure = "no fill";
        AndroidLauncher launcher = launch();

        assertFalse(launcher.isInterstitialLoaded());
    }

    @Test
    public void ratePromptFromTheSecondLaunchADayLaterUntilNoThanks() {
        // Example: the count is 1 and the first launch was 25 hours ago. This launch raises the
        // count to 2 and, more than a day later, shows the prompt.
        rater().edit().putLong("launch_count", 1)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
        launch();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        List<Button> buttons = buttons(prompt.getWindow().getDecorView(), new ArrayList<>());
        List<String> texts = new ArrayList<>();
        for (Button b : buttons) texts.add(b.getText().toString());
        assertEquals(List.of("Rate", "Remind me later", "No, thanks"), texts);

        // Index 2 is "No, thanks" in the order checked above. It closes the prompt and stores
        // dontshowagain.
        buttons.get(2).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(rater().getBoolean("dontshowagain", false));

        // With dontshowagain set, this launch shows no new dialog and leaves the count at 2
        // instead of raising it.
        launch();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertEquals(2, rater().getLong("launch_count", 0));

        // rating the app also ends the prompt
        rater().edit().putBoolean("dontshowagain", false).commit();
        // With the flag cleared, the stored count of 2 and the old first-launch date bring the
        // prompt back.
        launch();
        prompt = ShadowDialog.getLatestDialog();
        // Index 0 is "Rate", which also closes the prompt and sets the flag.
        buttons(prompt.getWindow().getDecorView(), new ArrayList<>()).get(0).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(rater().getBoolean("dontshowagain", false));
    }

    @Test
    public void watchAdsAddsOneHundredSavedDiamondsAndCancelAddsNone() {
        AndroidLauncher launcher = launch();
        // load() fills GameSettings.INSTANCE from storage, so purse is the persisted value before
        // any award.
        GameSettings.INSTANCE.load();
        int purse = GameSettings.INSTANCE.playersPurse;

        launcher.showRewardedAdDialog();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Cancel closes the dialog without touching the purse and without asking the level menu to
        // rebuild.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(purse, GameSettings.INSTANCE.playersPurse);
        assertFalse(LevelSelectScreen.rebuildRequested);

        launcher.showRewardedAdDialog();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Watch ads", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Watch ads adds 100 diamonds, so a purse of 250 becomes 350, and it requests a menu
        // rebuild.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(purse + 100, GameSettings.INSTANCE.playersPurse);
        // Zeroing the field before load() shows that the 100 reached storage and not only memory.
        GameSettings.INSTANCE.playersPurse = 0;
        GameSettings.INSTANCE.load(); // makarov.prefs, through the store the game itself holds
        assertEquals(purse + 100, GameSettings.INSTANCE.playersPurse);
        assertTrue(LevelSelectScreen.rebuildRequested);
    }
}
