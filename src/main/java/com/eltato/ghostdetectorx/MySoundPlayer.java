/*
 * Wraps a SoundPool with up to four simultaneous music-type streams. addSound() loads a raw
 * resource and returns the id that playSound() takes. Loading is asynchronous, so a sound played
 * before it finishes loading is not heard.
 */
package com.eltato.ghostdetectorx;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public class MySoundPlayer
{
    private AudioManager audioManager;
    private SoundPool soundPool;
    private Context context;

    MySoundPlayer(Context context)
    {
        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .build();
    }

    public int addSound(int soundResource)
    {
        return soundPool.load(context, soundResource, 1);
    }

    public void playSound(int soundId)
    {
        playSound(soundId, 1);
    }

    public void playSound(int soundId, float volume)
    {
        playSound(soundId, volume, 1);
    }

    public void playSound(int soundId, float volume, float playSpeed)
    {
        // Uses the same volume on both channels, priority 1, no looping, and playSpeed as the
        // rate. SoundPool limits the rate to 0.5..2.0.
        soundPool.play(soundId, volume, volume, 1, 0, playSpeed);
    }
}
