// Stand-in for the miscwidgets view helper: inflates the pet's status panel layout.
package org.miscwidgets.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fentalix.hjfppb10.R;

public class ViewCreater {
	public View getView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.layout_pet_status, null);
	}
}
