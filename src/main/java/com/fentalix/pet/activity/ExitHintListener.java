/*
 * Every click on its view shows a short toast telling the user to tap outside the window to close
 * it.
 */
package com.fentalix.pet.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 设置界面点击提示监听器
 */
final class ExitHintListener implements View.OnClickListener {
	private ExitFromSettings settings;

	ExitHintListener(ExitFromSettings settings) {
		this.settings = settings;
	}

	public final void onClick(View view) {
		Toast.makeText(
				settings.getApplicationContext(),
				"提示：点击窗口外部关闭窗口！",
				Toast.LENGTH_SHORT).show();
	}

}
