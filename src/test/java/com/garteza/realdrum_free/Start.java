package com.garteza.realdrum_free;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does: MainActivity1 launched by Robolectric from the project's own
 * manifest and resources, then prints the screen it laid out (README: mvn test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        System.out.println("MainActivity1 started, display " + MainActivity1.width + "x"
                + MainActivity1.height + ", action bar "
                + (activity.getSupportActionBar().isShowing() ? "shown" : "hidden"));
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        String name = view.getId() == View.NO_ID
                ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        System.out.println(name + " at " + location[0] + "," + location[1] + " size "
                + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
