/*
 * Checks that SoundManager shares one static instance until clear is called, and that playSound
 * plays a sample at the music stream volume unless isSoundTurnedOff is set. The static flag and
 * instance outlive a test, so reset restores both after each one; without it, a turned-off flag or
 * a cached pool would carry into the next test.
 */
package com.garteza.realdrum_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        SoundManager.isSoundTurnedOff = false;
        SoundManager.clear();
    }

    @Test
    public void getInstanceSharesOneInstanceUntilClear() {
        SoundManager first = SoundManager.getInstance(context);
        assertSame(first, SoundManager.getInstance(context));
        SoundManager.clear();
        // After clear, the next getInstance builds a new manager instead of returning the cached
        // one.
        assertNotSame(first, SoundManager.getInstance(context));
    }

    @Test
    public void playSoundPlaysTheSampleAtStreamVolumeUnlessTurnedOff() {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        SoundManager soundManager = SoundManager.getInstance(context);
        ShadowSoundPool pool =
                shadowOf((SoundPool) ReflectionHelpers.getField(soundManager, "mSoundPool"));

        soundManager.playSound(SoundManager.MP_SNARE);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.drum_sound11).size());
        // The left volume equals the stream volume index 9 as set above, not a 0-to-1 fraction, so
        // playSound passes the index through unchanged.
        assertEquals(9f, pool.getResourcePlaybacks(R.raw.drum_sound11).get(0).leftVolume, 0f);

        pool.clearPlayed();
        SoundManager.isSoundTurnedOff = true;
        soundManager.playSound(SoundManager.MP_SNARE);
        // With the flag set, playSound plays nothing at all.
        assertFalse(pool.wasResourcePlayed(R.raw.drum_sound11));
    }
}
