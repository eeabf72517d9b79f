package com.garteza.realdrum_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    /** Each pad in playSound order (1 to 12) with the sample that the pool loads for it. */
    private static final int[] PADS = {R.id.im_base1, R.id.im_base2, R.id.im_snare, R.id.im_midtom,
            R.id.im_hitom, R.id.im_splash, R.id.im_crash, R.id.im_china, R.id.im_ride,
            R.id.im_crash2, R.id.im_closehat, R.id.im_openhat};
    private static final int[] SAMPLES = {R.raw.drum_sound1, R.raw.drum_sound2,
            R.raw.drum_sound11, R.raw.drum_sound8, R.raw.drum_sound9, R.raw.drum_sound4,
            R.raw.drum_sound10, R.raw.drum_sound3, R.raw.drum_sound12, R.raw.drum_sound5,
            R.raw.drum_sound7, R.raw.drum_sound6};

    private MainActivity1 activity;
    private ShadowSoundPool pool;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
    }

    /** Sends a down through the window at the given screen point, as a finger would. */
    private void touch(float x, float y) {
        activity.getWindow().getDecorView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void touchCentre(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        touch(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
    }

    @Test
    public void startShowsTheScreenWithoutActionBar() {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(320, MainActivity1.width);
        assertEquals(470, MainActivity1.height);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof DrumSurfaceView);
        for (int id : PADS) {
            assertTrue(activity.findViewById(id).getWidth() > 0);
        }
        assertTrue(activity.findViewById(R.id.rec).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.play).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.touchBase2).getWidth() > 0);
    }

    @Test
    public void eachPadPlaysItsOwnSampleOnceLoaded() {
        touchCentre(activity.findViewById(R.id.im_base1));
        assertFalse(pool.wasResourcePlayed(R.raw.drum_sound1));

        pool.notifyResourceLoaded(R.raw.drum_sound1, true);
        for (int i = 0; i < PADS.length; i++) {
            ImageView pad = activity.findViewById(PADS[i]);
            pool.clearPlayed();
            touchCentre(pad);
            assertEquals("pad " + (i + 1), 1, pool.getResourcePlaybacks(SAMPLES[i]).size());
            assertEquals(i + 1, pool.getResourcePlaybacks(SAMPLES[i]).get(0).soundId);
            assertNotNull(pad.getAnimation());
            for (int other : PADS) {
                assertEquals(other == PADS[i], activity.findViewById(other).isClickable());
            }
        }
    }
}
