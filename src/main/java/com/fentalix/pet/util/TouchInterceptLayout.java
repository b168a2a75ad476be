/*
 * LinearLayout that never intercepts its children's touches and never reports a touch as its own,
 * so events reach the children and are otherwise handed back up.
 */
package com.fentalix.pet.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class TouchInterceptLayout extends LinearLayout {

	private TouchInterceptLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	private TouchInterceptLayout(Context context) {
		super(context);
	}

	public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
		return super.dispatchTouchEvent(motionEvent);
	}

	public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		super.onInterceptTouchEvent(motionEvent);
		return false;
	}

	public final boolean onTouchEvent(MotionEvent motionEvent) {
		// Returning false tells the parent this layout did not consume the event.
		super.onTouchEvent(motionEvent);
		return false;
	}
}
