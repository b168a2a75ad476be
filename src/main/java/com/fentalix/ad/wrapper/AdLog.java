/*
 * Static wrappers over android.util.Log that share the tag ww-ad and prefix each message with the
 * simple class name of the passed object and two dashes.
 */
package com.fentalix.ad.wrapper;

import android.util.Log;

public final class AdLog {
	
	private static String logTag = "ww-ad";
	
	public static void info (Object obj, String msg) {
        // obj must be non-null; passing a string, as the callers here do with an empty one, gives
        // the prefix String--.
        Log.i(logTag, obj.getClass().getSimpleName() + "--" + msg);
    }
	
	public static void error (Object obj, String msg) {
        Log.e(logTag, obj.getClass().getSimpleName() + "--" + msg);
	}
	
	public static void warn (Object obj, String msg) {
        Log.w(logTag, obj.getClass().getSimpleName() + "--" + msg);
	}
	
	private static void debug (Object obj, String msg) {
        Log.d(logTag, obj.getClass().getSimpleName() + "--" + msg);
	}

}
