package com.fentalix.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts the drawable on the view and starts it when it animates.
 */
final class PostDrawableTask implements Runnable {

	private ImageView view;
	private Drawable image;

	PostDrawableTask(ImageView view, Drawable image) {
		this.view = view;
		this.image = image;
	}

	@Override
	public final void run() {
		// setBackgroundDrawable, not setImageDrawable: the image goes to the view's background,
		// and its source is left as it is.
		view.setBackgroundDrawable(image);
		if (image instanceof AnimationDrawable) {
			((AnimationDrawable) image).start();
		}
	}
}
