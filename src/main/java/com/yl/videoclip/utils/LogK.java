/*
 * Sends error-level messages to the Android log under one fixed tag.
 */
package com.yl.videoclip.utils;

import android.util.Log;

public class LogK {
    private static final String TAG = "LogK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
