/*
 * Progress bar that draws the text "progress/max" centred over the standard bar. Each constructor
 * creates a black anti-aliased paint and registers a HeightListener. setProgress keeps its own
 * copy of the value and rebuilds the text before delegating to ProgressBar.
 */
package com.fentalix.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 自定义ProgressBar，让它显示文本
 * 
 */
public final class TextProgressBar extends ProgressBar {

	private static String label;
	private String progressText;
	private Paint textPaint;
	private int progress;

	static int viewHeight = 0;

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public TextProgressBar(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);

		// 布局完成后记录控件的高度，布局之前高度为0
		getViewTreeObserver().addOnGlobalLayoutListener(
				new HeightListener(this));
	}

	// 更新文本
	private void updateText(int progress) {
		progressText = progress + "/" + getMax();
	}

	private float getPercent() {
		// Float division, so a max of 0 gives NaN or Infinity instead of throwing.
		return progress * 1.0f / getMax();
	}

	@Override
	protected final synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect bounds = new Rect();
		textPaint.getTextBounds(progressText, 0, progressText.length(), bounds);
		// Subtracting the text bounds' centre from the view centre centres the glyphs. Bounds are
		// measured from the baseline, so a height of 40 with top -12 and bottom 0 gives centerY -6
		// and y = 26.
		int x = getWidth() / 2 - bounds.centerX();
		int y = getHeight() / 2 - bounds.centerY();

		canvas.drawText(progressText, x, y, textPaint);

	}

	@Override
	public final synchronized void setProgress(int progress) {
		this.progress = progress;
		// Builds the same text as updateText, using the current getMax().
		progressText = this.progress + "/" + getMax();
		super.setProgress(progress);

	}

}
