/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels, all under one tag.
 * Each prefixes the message with the caller object's simple class name and a dash.
 */
package com.fentalix.ad.wrapper;

import android.util.Log;

/**
 * 广告日志输出，统一标签，消息前加调用者的类名。
 */
public final class Logger {

    private static String TAG = "AdWrapper";

    /**
     * obj must be non-null, since getClass() on null throws NullPointerException; e.g. debug(this,
     * "x") from a class named AdController logs "AdController-x".
     */
    public static void debug(Object obj, String s) {
        Log.d(TAG, obj.getClass().getSimpleName() + "-" + s);
    }

    public static void info(Object obj, String s) {
        Log.i(TAG, obj.getClass().getSimpleName() + "-" + s);
    }

    public static void warn(Object obj, String s) {
        Log.w(TAG, obj.getClass().getSimpleName() + "-" + s);
    }

    public static void error(Object obj, String s) {
        Log.e(TAG, obj.getClass().getSimpleName() + "-" + s);
    }
}
