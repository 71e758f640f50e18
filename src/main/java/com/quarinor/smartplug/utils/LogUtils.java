/*
 * Thin wrappers that pass a tag and a message straight to Android's verbose, debug and error
 * logging.
 */
package com.quarinor.smartplug.utils;

import android.util.Log;

public class LogUtils {
    public static void logVerbose(String tag, String info){
        Log.v(tag, info);
    }
    public static void logDebug(String tag, String info){
        Log.d(tag, info);
    }
    public static void logError(String tag, String info){
        Log.e(tag, info);
    }
}
