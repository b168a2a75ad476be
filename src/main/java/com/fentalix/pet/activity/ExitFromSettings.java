package com.fentalix.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.view.ViewManager;

/**
 * Exit screen: leave the pet on the desktop, or exit and take the pet away. Touching outside the
 * window closes it.
 */
public class ExitFromSettings extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pet_exit_from_setting);
		findViewById(R.id.exit_layout2).setOnClickListener(new ExitHintListener(this));
		findViewById(R.id.exitBtn0).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 宠物留在桌面，回到桌面
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(home);
				finish();
			}
		});
		findViewById(R.id.exitBtn1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ViewManager viewManager = (ViewManager) getApplication();
				// showing is cleared first, then the pet view is hidden and the notification
				// removed; finishAffinity closes every activity of this task.
				PetConfig.showing = false;
				viewManager.hide();
				viewManager.cancelNotification();
				finishAffinity();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击窗口外部关闭窗口
		finish();
		// onTouchEvent gets only touches no child consumed, so any such touch closes the screen.
		return true;
	}
}
