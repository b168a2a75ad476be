// Stand-in for the mobiware ad and points SDK: the banner view; this stand-in serves no banner, the container stays as it is.
package com.mobiware;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView {
	public AdView(Context context, LinearLayout container) {
	}
}
