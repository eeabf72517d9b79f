/*
 * Robolectric tests that start MainActivity1 and check its DrumSurfaceView. One test checks that a
 * draw paints the bg drawable sized to the activity's static width and height. The other checks
 * that the drawing thread keeps running while the surface gives no canvas, and has stopped once
 * the surface is destroyed.
 */
package com.garteza.realdrum_free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrumSurfaceViewTest {

    /**
     * The cast relies on the layout putting the view first inside the content root's first child,
     * so any change to that nesting makes this throw ClassCastException.
     */
    private DrumSurfaceView start() {
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (DrumSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void onDrawStretchesBgToTheActivitySize() {
        DrumSurfaceView view = start();
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        view.draw(canvas);

        // The shadow canvas records each draw call as text, so this matches bg drawn at the origin
        // with the static size, whatever the 10x10 target bitmap is.
        assertTrue(shadowOf(canvas).getDescription().contains("drawable/bg at (0,0) with height="
                + MainActivity1.height + " and width=" + MainActivity1.width));
    }

    @Test
    public void drawingThreadOutlivesASurfaceWithNoCanvasUntilTheSurfaceGoes() throws Exception {
        DrumSurfaceView view = start();
        // The holder has no surface behind it here, so lockCanvas gives null on every frame.
        view.surfaceCreated(view.getHolder());
        // The half-second wait lets the thread run many frames with a null canvas, so isAlive
        // shows that a missing canvas does not end the loop.
        Thread.sleep(500);
        assertTrue(((Thread) view.mThread).isAlive());

        view.surfaceDestroyed(view.getHolder());
        // This is checked straight after the call with no wait, so the test relies on
        // surfaceDestroyed not returning until the thread has stopped.
        assertFalse(((Thread) view.mThread).isAlive());
    }
}
