package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.utils.StringBuilder;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

/**
 * A countdown timer object used to represent a temporary resource. The timer counts down to zero seconds.
 */
public class CountdownTimer {

    private String className = CountdownTimer.class.getName();

    /**
     * Every tick clears and returns this same builder, so a kept reference always shows the latest
     * text.
     */
    public StringBuilder text;

    /** The time left on the timer, in seconds. */
    public float timeLeft;

    public int seconds;

    private boolean warningPending;

    public CountdownTimer() {
        init();
    }

    public CountdownTimer(float timeLeft) {
        this.timeLeft = timeLeft;
        init();
    }

    private void init() {
        text = new StringBuilder();
        // Nothing sets it back, so the warning plays at most once per timer.
        warningPending = true;
    }

    public StringBuilder tick(float deltaTime) {
        timeLeft -= deltaTime;

        text.setLength(0);

        if (timeLeft > 0) {
            // Drops the fraction so that whole seconds are displayed.
            seconds = (int) timeLeft;

            // No minutes are worked out, so 75 seconds shows as 00:75.
            if (seconds > 9)
                text.append("00:").append(seconds);
            else {
                text.append("00:0").append(seconds);

                // It plays a warning sound once when fewer than 4 whole seconds are left.
                if (seconds < 3.5f && warningPending) {
                    SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.countdown);
                    warningPending = false;
                }
            }
        } else text.append("00:00");

        return text;
    }

    /**
     * Method used to refill the timer with a given number of seconds.
     */
    public void addTime(float amount) {
        // timeLeft is never clamped, so adding 5 after it reached -0.5 leaves 4.5.
        timeLeft += amount;
    }
}
