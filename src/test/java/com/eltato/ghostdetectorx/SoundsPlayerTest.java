/*
 * Checks the sound choices of SoundsPlayer by installing a fresh player in a started main module,
 * setting ghostOpacity, calling run() directly and reading which raw resources the ShadowSoundPool
 * played. The module is started once per test and shared across its cases, so flags set in one
 * case, such as communicating, must be put back before the next.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundsPlayerTest extends AppTest
{
    private MainModule module;

    /** A new player, as the module builds it, with the ghost at this opacity straight ahead. */
    private ShadowSoundPool newPlayer(float ghostOpacity)
    {
        // JUnit makes a new instance for each test method, so the main screen starts once per
        // test.
        if (module == null)
        {
            module = startMain();
        }
        module.ghostOpacity = ghostOpacity;
        // A new player each time gives an empty pool and clears the one-shot and timing state of
        // the last case.
        module.soundsPlayer = new SoundsPlayer();
        return played(module.soundsPlayer);
    }

    private static boolean playedAny(ShadowSoundPool pool, int... sounds)
    {
        for (int sound : sounds)
        {
            if (pool.wasResourcePlayed(sound)) return true;
        }
        return false;
    }

    @Test
    public void beepsAboveTenUnlessTalkingOrPaused()
    {
        ShadowSoundPool pool = newPlayer(0.4f);
        module.soundsPlayer.run();
        assertTrue(pool.wasResourcePlayed(R.raw.beep));

        // The same ghost opacity as the first case, which beeped, so only the communicating flag
        // explains the silence.
        pool = newPlayer(0.4f);
        module.communicating = true;
        module.soundsPlayer.run();
        assertFalse(pool.wasResourcePlayed(R.raw.beep));

        // communicating is cleared first, so the low-opacity case shows the threshold alone at
        // work.
        module.communicating = false;
        pool = newPlayer(0.05f);
        module.soundsPlayer.run();
        assertFalse(pool.wasResourcePlayed(R.raw.beep));

        // Pausing through the controller mutes a player that would otherwise beep at 0.4.
        pool = newPlayer(0.4f);
        mainController.pause();
        module.soundsPlayer.run();
        assertFalse(pool.wasResourcePlayed(R.raw.beep));
    }

    @Test
    public void scarySoundsFollowTheirThresholdsAndOneShotsWaitForTheNextGhost()
    {
        // activity 30 to 40: one of the quiet parts
        ShadowSoundPool pool = newPlayer(0.4f);
        module.soundsPlayer.run();
        assertTrue(playedAny(pool, R.raw.scary0_part0, R.raw.scary0_part1, R.raw.scary0_part2));
        assertFalse(playedAny(pool, R.raw.scary2, R.raw.scary3_part1, R.raw.scary3_part2));

        // activity 52 to 70: scary2, once for this ghost
        pool = newPlayer(0.7f);
        module.soundsPlayer.run();
        assertEquals(1, pool.getResourcePlaybacks(R.raw.scary2).size());
        // Zeroing the private wait time by reflection removes the time gate, so a second run can
        // only be held back by the once-per-ghost rule.
        ReflectionHelpers.setField(module.soundsPlayer, "nextScarySoundTime", 0L);
        module.soundsPlayer.run();
        assertEquals(1, pool.getResourcePlaybacks(R.raw.scary2).size());

        // The pool is not replaced here, so counts add up: playGhostFoundSound rearms scary2, and
        // the next run brings its playbacks from 1 to 2.
        module.soundsPlayer.playGhostFoundSound();
        assertTrue(pool.wasResourcePlayed(R.raw.ghost_found));
        module.soundsPlayer.run();
        assertEquals(2, pool.getResourcePlaybacks(R.raw.scary2).size());
    }
}
