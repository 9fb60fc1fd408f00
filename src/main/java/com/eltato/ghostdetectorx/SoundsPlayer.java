/*
 * Drives the detector's audio each time run is called, based on MainModule.instance's paranormal
 * activity. Beeps are scheduled at intervals that shrink as activity rises. Each call plays at
 * most one scary sound, chosen from the group with the highest threshold that activity exceeds,
 * then waits that sound's dtMax before another. Sounds not marked multiple play once per ghost,
 * until playGhostFoundSound clears the flags. Nothing plays while MainActivity reports itself not
 * visible.
 */
package com.eltato.ghostdetectorx;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class SoundsPlayer implements Runnable
{
    private MySoundPlayer soundPlayer;
    private final int maxVolume = 100;

    private int beepSound;
    private long nextBeepTime = 0;

    class ScarySound
    {
        ScarySound(int soundId, boolean multiple, int minGhostChance, int dtMax)
        {
            this.multiple = multiple;
            this.minGhostChance = minGhostChance;
            this.dtMax = dtMax;
            id = soundPlayer.addSound(soundId);
        }
        int id;
        boolean playedThisGhost;
        boolean multiple;
        int minGhostChance;
        int dtMax;

        /**
         * Returns the earliest time the next scary sound may play. It returns 0 when a one-shot
         * sound was already played for this ghost, which lets the caller retry on its next run.
         * The speed ranges from 0.7 to 1.3. Below API 23 nothing is played, yet the sound is still
         * marked played and the delay still applies.
         */
        long play(float volume)
        {
            if (!multiple && playedThisGhost)
                return 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                try
                {
                    float speed = 0.7f + 0.6f * random.nextFloat();
                    soundPlayer.playSound(id, volume, speed);
                }
                catch (Exception e) {}
            }
            playedThisGhost = true;
            return System.currentTimeMillis() + dtMax;
        }
    }

    Random random = new Random();

    private long nextScarySoundTime = 0;
    private int ghostFoundSound;
    private ScarySound[] scarySounds;
    private Map<Integer, List<ScarySound>> scarySoundsMap;

    SoundsPlayer()
    {
        soundPlayer = new MySoundPlayer(MainActivity.instance.getApplicationContext());
        beepSound = soundPlayer.addSound(R.raw.beep);
        nextScarySoundTime = 0;

        // created after soundPlayer, since each ScarySound registers itself with it
        scarySounds = new ScarySound[] {
                new ScarySound(R.raw.scary0_part0, false, 17, 7000),
                new ScarySound(R.raw.scary0_part1, false, 17, 7000),
                new ScarySound(R.raw.scary0_part2, false, 17, 7000),
                new ScarySound(R.raw.scary2,  false, 40, 7000),
                new ScarySound(R.raw.scary3_part1,  true, 79, 4000),
                new ScarySound(R.raw.scary3_part2,  true, 79, 4000),
        };

        // Groups sounds by threshold, highest first: 79 holds two, 40 holds one and 17 holds three parts.
        scarySoundsMap = new TreeMap<>(Collections.reverseOrder());
        for (ScarySound scarySound : scarySounds)
        {
            if (!scarySoundsMap.containsKey(scarySound.minGhostChance))
                scarySoundsMap.put(scarySound.minGhostChance, new ArrayList<>());
            scarySoundsMap.get(scarySound.minGhostChance).add(scarySound);
        }

        ghostFoundSound = soundPlayer.addSound(R.raw.ghost_found);
    }

    private static boolean canPlaySounds()
    {
        return MainActivity.instance.activityVisible;
    }

    @Override
    public void run()
    {
        if(!canPlaySounds()) return;

        float paranormalActivity = MainModule.instance.getParanormalActivity();

        // The candidate delay is (1 - a²/10000) * 2000 ms: activity 0 gives 2000 ms, 50 gives 1500
        // ms, 100 gives 0. This step only moves nextBeepTime earlier, so rising activity shortens
        // a pending wait but falling activity does not lengthen it.
        long nextBeepCandidate = System.currentTimeMillis() + (long)((1 - paranormalActivity * paranormalActivity / 10000.0) * 1000 * 2);
        if(nextBeepTime > nextBeepCandidate)
        {
            nextBeepTime = nextBeepCandidate;
        }
        if(paranormalActivity > 10 && nextBeepTime <= System.currentTimeMillis() && !MainModule.instance.communicating)
        {
            // Log-shaped volume on activity / 8. Activity 80 gives 1 - log 90 / log 100 ≈ 0.023,
            // so beeps stay quiet.
            float volumeBeep = (float)(1.0 - Math.log(maxVolume - (int)(paranormalActivity / 8)) / Math.log(maxVolume));
            soundPlayer.playSound(beepSound, volumeBeep);
            // Long.MAX_VALUE parks the schedule, so on the next run the fresh candidate replaces
            // it and a new interval starts from that run.
            nextBeepTime = Long.MAX_VALUE;
        }

        // The same curve on the full activity: 90 gives 1 - log 10 / log 100 = 0.5. At 100 the log
        // of 0 would be infinite, but scary sounds only play below 95.
        float volume = (float)(1.0 - Math.log(maxVolume - (int)(paranormalActivity)) / Math.log(maxVolume));
        if (paranormalActivity < 95 && System.currentTimeMillis() >= nextScarySoundTime)
        {
            // At most one sound per run. The highest threshold that activity exceeds picks the list.
            for (int minGhostChance : scarySoundsMap.keySet())
            {
                if (paranormalActivity > minGhostChance)
                {
                    List<ScarySound> list = scarySoundsMap.get(minGhostChance);
                    // Picks a random member of the group. If that member is a one-shot already
                    // played, play returns 0, so the time falls into the past and another pick
                    // happens on the next run.
                    nextScarySoundTime = list.get(Math.abs(random.nextInt()) % list.size()).play(volume);
                    break;
                }
            }
        }
    }

    /**
     * Clears every playedThisGhost flag, so one-shot scary sounds can play again for the next
     * ghost.
     */
    void playGhostFoundSound()
    {
        soundPlayer.playSound(ghostFoundSound);
        for (ScarySound s : scarySounds)
        {
            s.playedThisGhost = false;
        }
    }
}
