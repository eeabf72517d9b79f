/*
 * Robolectric tests that drive MainActivity1 through real touch dispatch and button clicks,
 * reading the activity's private SoundPool through its shadow to see which raw samples played. A
 * fresh activity is built before each test. Hits made while recording are timed against the
 * shadowed system clock, which is advanced by hand. Replay is checked against real time, with the
 * main looper run by hand so that posted work executes.
 */
package com.garteza.realdrum_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    /** Each pad in playSound order (1 to 12) with the sample that the pool loads for it. */
    private static final int[] PADS = {R.id.im_base1, R.id.im_base2, R.id.im_snare, R.id.im_midtom,
            R.id.im_hitom, R.id.im_splash, R.id.im_crash, R.id.im_china, R.id.im_ride,
            R.id.im_crash2, R.id.im_closehat, R.id.im_openhat};
    /**
     * Index i holds the sample expected for PADS[i], and the order is not numeric: for example the
     * snare at index 2 plays drum_sound11.
     */
    private static final int[] SAMPLES = {R.raw.drum_sound1, R.raw.drum_sound2,
            R.raw.drum_sound11, R.raw.drum_sound8, R.raw.drum_sound9, R.raw.drum_sound4,
            R.raw.drum_sound10, R.raw.drum_sound3, R.raw.drum_sound12, R.raw.drum_sound5,
            R.raw.drum_sound7, R.raw.drum_sound6};

    private MainActivity1 activity;
    private ShadowSoundPool pool;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // soundPool is private, so it is read by reflection, and renaming that field breaks every
        // test here.
        pool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
    }

    /** Sends a down through the window at the given screen point, as a finger would. */
    private void touch(float x, float y) {
        // Dispatching from the decor view sends the event down the same route as a real finger, so
        // any view above the pads that takes the touch is exercised as well.
        activity.getWindow().getDecorView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void touchCentre(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A view at (10,20) sized 60x40 is touched at (40,40).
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
            // A positive width shows the view was laid out and not gone.
            assertTrue(activity.findViewById(id).getWidth() > 0);
        }
        assertTrue(activity.findViewById(R.id.rec).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.play).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.touchBase2).getWidth() > 0);
    }

    @Test
    public void eachPadPlaysItsOwnSampleOnceLoaded() {
        touchCentre(activity.findViewById(R.id.im_base1));
        // Before any load is reported, a touch plays nothing.
        assertFalse(pool.wasResourcePlayed(R.raw.drum_sound1));

        // Reporting only drum_sound1's load is enough for all twelve pads to play in the loop
        // below.
        pool.notifyResourceLoaded(R.raw.drum_sound1, true);
        for (int i = 0; i < PADS.length; i++) {
            ImageView pad = activity.findViewById(PADS[i]);
            // Clearing first makes each count reflect only this touch.
            pool.clearPlayed();
            touchCentre(pad);
            assertEquals("pad " + (i + 1), 1, pool.getResourcePlaybacks(SAMPLES[i]).size());
            // Sound ids run 1 to 12 in PADS order, so the pad at index i must play id i+1.
            assertEquals(i + 1, pool.getResourcePlaybacks(SAMPLES[i]).get(0).soundId);
            assertNotNull(pad.getAnimation());
            for (int other : PADS) {
                // After a hit only the touched pad stays clickable and all the others are not.
                assertEquals(other == PADS[i], activity.findViewById(other).isClickable());
            }
        }
    }

    private void click(int id, String toast) {
        activity.findViewById(id).performClick();
        // The latest toast confirms which state the button moved to.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs the main looper while the replay thread sends its hits, and returns the real time in
     * ms at which each sample first played (-1 if it did not).
     */
    private long[] replay(int... samples) throws InterruptedException {
        long[] playedAt = new long[samples.length];
        Arrays.fill(playedAt, -1);
        // The 5-second cap ends the loop if the last sample never plays; the caller's asserts then
        // fail on -1.
        long deadline = System.currentTimeMillis() + 5000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop stops once the last listed sample has played, so callers must list samples in
        // the order they expect.
        while (playedAt[samples.length - 1] < 0 && System.currentTimeMillis() < deadline) {
            // One task at a time: while recording, the timer runnable reposts itself at once.
            for (int n = 0; n < 100 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            for (int i = 0; i < samples.length; i++) {
                if (playedAt[i] < 0 && pool.wasResourcePlayed(samples[i])) {
                    playedAt[i] = System.currentTimeMillis();
                }
            }
            // The short sleep lets the replay thread advance in real time and sets the polling
            // resolution to about 5 ms.
            Thread.sleep(5);
        }
        return playedAt;
    }

    /** Starts a recording with snare, ride and base1 hit at 0, 300 and 900 ms, and leaves it on. */
    private void recordSnareRideAndBase1() {
        // Playback waits for a load, so one is reported before recording.
        pool.notifyResourceLoaded(R.raw.drum_sound1, true);
        click(R.id.rec, "Record Started!");
        touchCentre(activity.findViewById(R.id.im_snare));
        // Advancing the shadow clock gives the recorded hits exact offsets of 0, 300 and 900 ms
        // without waiting.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        touchCentre(activity.findViewById(R.id.im_ride));
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        touchCentre(activity.findViewById(R.id.im_base1));
    }

    @Test
    public void replayPlaysTheRecordedPadsInOrderAtTheirRecordedTimes() throws Exception {
        recordSnareRideAndBase1();
        click(R.id.rec, "Record Finished!");
        pool.clearPlayed();

        click(R.id.play, "Play Start!");
        // Snare, ride and base1 map to drum_sound11, 12 and 1, in recorded order.
        long[] playedAt = replay(R.raw.drum_sound11, R.raw.drum_sound12, R.raw.drum_sound1);

        // Hits at 0, 300 and 900 ms: gaps of 300 and 600 ms, give or take the polling.
        assertTrue(playedAt[0] >= 0);
        // The windows around 300 and 600 ms leave room for polling and scheduling slack on either
        // side.
        assertTrue(playedAt[1] - playedAt[0] >= 200 && playedAt[1] - playedAt[0] < 450);
        assertTrue(playedAt[2] - playedAt[1] >= 500 && playedAt[2] - playedAt[1] < 750);
        for (int i = 0; i < SAMPLES.length; i++) {
            // Indexes 0, 2 and 8 are base1, snare and ride, and every other pad must stay silent,
            // so replay adds nothing that was not recorded.
            boolean recorded = i == 0 || i == 2 || i == 8;
            assertEquals(recorded ? 1 : 0, pool.getResourcePlaybacks(SAMPLES[i]).size());
        }
        // base1, the last pad replayed, is clickable once replay ends.
        assertTrue(activity.findViewById(R.id.im_base1).isClickable());
    }

    @Test
    public void replayStartedWhileRecordingPlaysWhatWasRecordedAtThePress() throws Exception {
        recordSnareRideAndBase1();
        // Recording is still on when play is pressed.
        pool.clearPlayed();

        click(R.id.play, "Play Start!");
        assertTrue(replay(R.raw.drum_sound11)[0] >= 0);
        // Still recording: this hit is stored while the replay runs.
        touchCentre(activity.findViewById(R.id.im_midtom));
        // Ride and base1, recorded before the press, still play after a new hit is stored during
        // the replay.
        assertTrue(replay(R.raw.drum_sound12, R.raw.drum_sound1)[1] >= 0);
    }

    @Test
    public void touchJustRightOfAndBelowAPadLandsOnItAndEmptyPlayOnlyToasts() throws Exception {
        pool.notifyResourceLoaded(R.raw.drum_sound1, true);
        click(R.id.play, "Play Start!");
        click(R.id.play, "Play Stop!");
        shadowOf(Looper.getMainLooper()).idle();
        // Play with nothing recorded shows only its start and stop toasts, even after the looper
        // drains, so exactly two appear.
        assertEquals(2, ShadowToast.shownToastCount());

        View pad = activity.findViewById(R.id.im_midtom);
        int[] location = new int[2];
        pad.getLocationOnScreen(location);
        click(R.id.rec, "Record Started!");
        // This point is 5 px right of and below the midtom's bounds, yet replay below plays the
        // midtom sample for it.
        touch(location[0] + pad.getWidth() + 5, location[1] + pad.getHeight() + 5);
        click(R.id.rec, "Record Finished!");
        // The hit made while recording did not play midtom's sample at once; it is heard only on
        // replay.
        assertFalse(pool.wasResourcePlayed(R.raw.drum_sound8));

        click(R.id.play, "Play Start!");
        assertTrue(replay(R.raw.drum_sound8)[0] >= 0);
    }
}
