package com.garteza.realdrum_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LTest {

    @Test
    public void logsUnderOneTagWithCallerFileOrThrowable() {
        Throwable tr = new Throwable();
        L.e("hit");
        L.w("failed", tr);
        L.d("bare", tr);
        L.i("pad %d", 3);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TODO");
        assertEquals(4, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        // Error and info calls without a throwable get the calling file's name in brackets as a
        // prefix. Warn with a throwable brackets the message and passes the throwable on, and
        // debug with one keeps the message bare.
        assertEquals("[LTest.java] hit", logs.get(0).msg);
        assertEquals("[failed]", logs.get(1).msg);
        assertSame(tr, logs.get(1).throwable);
        assertEquals("bare", logs.get(2).msg);
        // The info call fills "%d" from its argument, so "pad %d" with 3 becomes "pad 3".
        assertEquals("[LTest.java] pad 3", logs.get(3).msg);
    }
}
