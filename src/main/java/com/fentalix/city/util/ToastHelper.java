package com.fentalix.city.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示一个短提示；可在任何线程调用，提示在主线程显示
 */
public class ToastHelper {

	public static void show(final Context context, final String text) {
		// Posting to the main looper lets background threads show a toast; it appears after show
		// returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
