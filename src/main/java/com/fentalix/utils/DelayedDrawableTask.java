package com.fentalix.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Posted with a delay: puts the drawable on the view and starts it when it animates.
 */
final class DelayedDrawableTask implements Runnable {

	private ImageView view;
	private Drawable image;

	DelayedDrawableTask(ImageView view, Drawable image) {
		this.view = view;
		this.image = image;
	}

	@Override
	public final void run() {
		new PostDrawableTask(view, image).run();
	}
}
