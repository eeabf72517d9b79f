/*
 * Wraps android.util.Log in static error, warn, info, debug and verbose helpers that share one tag
 * and log only while DEBUG is true. Variants that take only a message, or a format string with
 * arguments, prefix the caller's source file name. They get it from a new Throwable's stack trace,
 * where element 0 is the helper itself and element 1 is its caller. Variants that take a Throwable
 * pass it on to Log so its stack trace is printed. e, w and i wrap the message in brackets, while
 * d and v log it unchanged.
 */
package com.garteza.realdrum_free;

import android.util.Log;

public final class L {

    private static final String LOG_TAG = "TODO";
    /**
     * A compile-time constant, so setting it to false turns every helper into a no-op.
     */
    private static final boolean DEBUG = true;

    public static void e(String message, Throwable tr) {
        if (DEBUG) {
            Log.e(LOG_TAG, "[" + message + "]", tr);
        }
    }

    public static void e(String message) {
        if (DEBUG) {
            Throwable e = new Throwable();
            // A call from SoundManager.java with "loaded" logs "[SoundManager.java] loaded".
            // getFileName can return null when the stack has no file information.
            String fileName = e.getStackTrace()[1].getFileName();
            Log.e(LOG_TAG, "[" + fileName + "] " + message);
        }
    }

    public static void w(String message, Throwable tr) {
        if (DEBUG) {
            Log.w(LOG_TAG, "[" + message + "]", tr);
        }
    }

    public static void w(String message) {
        if (DEBUG) {
            Throwable e = new Throwable();
            String fileName = e.getStackTrace()[1].getFileName();
            Log.w(LOG_TAG, "[" + fileName + "] " + message);
        }
    }

    public static void i(String message, Throwable tr) {
        if (DEBUG) {
            Log.i(LOG_TAG, "[" + message + "]", tr);
        }
    }

    public static void i(String message) {
        if (DEBUG) {
            Throwable e = new Throwable();
            String fileName = e.getStackTrace()[1].getFileName();
            Log.i(LOG_TAG, "[" + fileName + "] " + message);
        }
    }

    /**
     * A call with only a String argument resolves to i(String), because Java prefers a method
     * without varargs, so its text is never treated as a format.
     */
    public static void i(String format, Object... obj) {
        if (DEBUG) {
            Throwable e = new Throwable();
            String fileName = e.getStackTrace()[1].getFileName();
            // String.format throws IllegalFormatException when the format and the arguments do not
            // match, so a bad format fails here rather than logging.
            Log.i(LOG_TAG, "[" + fileName + "] " + String.format(format, obj));
        }
    }

    public static void d(String message, Throwable tr) {
        if (DEBUG) {
            Log.d(LOG_TAG, message, tr);
        }
    }

    public static void d(String message) {
        if (DEBUG) {
            Throwable e = new Throwable();
            String fileName = e.getStackTrace()[1].getFileName();
            Log.d(LOG_TAG, "[" + fileName + "] " + message);
        }
    }

    public static void v(String message, Throwable tr) {
        if (DEBUG) {
            Log.v(LOG_TAG, message, tr);
        }
    }

    public static void v(String message) {
        if (DEBUG) {
            Throwable e = new Throwable();
            String fileName = e.getStackTrace()[1].getFileName();
            Log.v(LOG_TAG, "[" + fileName + "] " + message);
        }
    }

    public static void v(String format, Object... obj) {
        if (DEBUG) {
            Throwable e = new Throwable();
            String fileName = e.getStackTrace()[1].getFileName();
            Log.v(LOG_TAG, "[" + fileName + "] " + String.format(format, obj));
        }
    }

}
