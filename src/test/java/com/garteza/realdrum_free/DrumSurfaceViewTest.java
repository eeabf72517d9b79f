package com.garteza.realdrum_free;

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

    @Test
    public void onDrawStretchesBgToTheActivitySize() {
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        DrumSurfaceView view = (DrumSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        view.draw(canvas);

        assertTrue(shadowOf(canvas).getDescription().contains("drawable/bg at (0,0) with height="
                + MainActivity1.height + " and width=" + MainActivity1.width));
    }
}
