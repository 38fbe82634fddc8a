/*
 * Plays a Sound through one shared instance, with each shorter overload filling in defaults of
 * volume 1, pitch 1 and pan 0. Nothing plays while sound is off, and volume is scaled by volSound,
 * e.g. 0.5 × 0.8 = 0.4.
 */
package com.zalratra.makarov.audio;

import com.badlogic.gdx.audio.Sound;

/**
 * Игровые звуки
 *без разделения источников звуков
 */
public class SoundPlayer {
    public final static SoundPlayer INSTANCE = new SoundPlayer();

    private SoundPlayer() {
    }

    public void playSound(Sound sound) {
        playSoundWithVolume(sound, 1f);
    }

    public void playSoundWithVolume(Sound sound, float volume) {
        playSoundWithPitch(sound, volume, 1f);
    }

    public void playSoundWithPitch(Sound sound, float volume, float pitch) {
        playSoundWithPan(sound, volume, pitch, .0f);
    }

    public void playSoundWithPan(Sound sound, float volume, float pitch, float pan) {
        GameSettings settings = GameSettings.INSTANCE;
        if (!settings.sound)
            return;

        sound.play(settings.volSound * volume, pitch, pan);
    }
}
