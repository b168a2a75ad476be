package com.fentalix.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the drawable, then posts later once time (or delay) has passed.
 */
final class TimedDrawableTask implements Runnable {

	private ImageView view;
	private Drawable image;
	private Runnable later;
	private long time;

	TimedDrawableTask(ImageView view, Drawable image, Runnable later, long time) {
		this.view = view;
		this.image = image;
		this.later = later;
		this.time = time;
	}

	@Override
	public final void run() {
		new PostDrawableTask(view, image).run();
		// time is counted from here, after the drawable is set, so later runs time ms after the
		// image is put on the view.
		view.postDelayed(later, time);
	}
}
