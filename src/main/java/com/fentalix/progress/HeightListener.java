/*
 * Copies the bar's height into the static TextProgressBar.viewHeight after layout, only while it
 * is still 0, so the first non-zero height serves every instance.
 */
package com.fentalix.progress;

import android.view.ViewTreeObserver;

/**
 * 布局完成后记录进度条的高度（只记录第一次得到的非零值）
 * 
 */
final class HeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private TextProgressBar progressBar;

	HeightListener(TextProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public final void onGlobalLayout() {
		if (TextProgressBar.viewHeight == 0) {
			TextProgressBar.viewHeight = progressBar.getHeight();
		}
	}

}
