package com.fentalix.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the drawable at once, then posts later after delay.
 */
final class PostDrawableRunnable implements Runnable {

	private ImageView view;
	private Drawable image;
	private Runnable later;
	private long delay;

	PostDrawableRunnable(ImageView view, Drawable image, Runnable later, long delay) {
		this.view = view;
		this.image = image;
		this.later = later;
		this.delay = delay;
	}

	@Override
	public final void run() {
		new PostDrawableTask(view, image).run();
		view.postDelayed(later, delay);
	}
}
