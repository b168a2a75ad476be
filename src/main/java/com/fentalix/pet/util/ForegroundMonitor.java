/*
 * Polls the top task about once a second through its handler and, while PetConfig asks for
 * desktop-only showing, tells the application's ViewManager to hide when another app's activity
 * comes to the top and to show again when a launcher returns.
 */
package com.fentalix.pet.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.view.ViewManager;

public final class ForegroundMonitor {
	
	private Context context;
	
	private ViewManager viewManager;
	
	private ActivityManager activityManager;
	
	private String previousActivity = "";

	private String currentActivity = "";
	
	Handler handler = new ForegroundPollHandler(this);
	
	public ForegroundMonitor(Context context) {
		this.context = context;
		handler.sendEmptyMessageDelayed(1, 1000L);
		
		viewManager = (ViewManager) this.context.getApplicationContext();
		activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	public final void checkForeground() {
		if (PetConfig.useOnlyOnDesk && PetConfig.showing) {
			currentActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
			if (!currentActivity.equals(previousActivity)) {
				if (currentActivity.endsWith("Launcher")) {
					// Coming back to the launcher from one of the pet's own activities does not
					// call show; a previous name containing pet.activity leaves hidden as it is.
					if (!previousActivity.contains("pet.activity") && PetConfig.hidden) {
						viewManager.show();
						PetConfig.hidden = false;
					}
				} else if (!currentActivity.contains("pet.activity") && !currentActivity.endsWith("MyMobiView")) {
					PetConfig.hidden = true;
					viewManager.hide();
				}
			}
			previousActivity = currentActivity;
		}
	}
}
