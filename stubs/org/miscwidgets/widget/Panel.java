// Stand-in for the miscwidgets Panel widget: a LinearLayout whose content (its second child; the
// first is the handle) opens and closes. It starts closed; attributes and animation are not used.
package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {
	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	private int position;
	private View content;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(1);
		content.setVisibility(GONE);
	}

	/** TOP and BOTTOM lay the panel out vertically, LEFT and RIGHT horizontally. */
	public void setPosition(int position) {
		this.position = position;
		setOrientation(position == LEFT || position == RIGHT ? HORIZONTAL : VERTICAL);
	}

	public void setOpen(boolean open, boolean animate) {
		content.setVisibility(open ? VISIBLE : GONE);
	}

	public boolean isOpen() {
		return content.getVisibility() == VISIBLE;
	}
}
