/*
 * Forwards broadcasts to the application object cast to ViewManager: the notification-switch
 * action calls notificationSwitch directly, while ACTION_USER_PRESENT calls it only when
 * isPetShowing() returns the text "null" and the saved isShowing preference, default false, is
 * true.
 */
package com.fentalix.pet.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.pet.view.ViewManager;

public class PetBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("com.fentalix.pet.notification.switch"))
		     ((ViewManager)context.getApplicationContext()).notificationSwitch();
		 
		    if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){	
		    	if(((ViewManager)context.getApplicationContext()).isPetShowing().equals("null") && context.getSharedPreferences("pet_isShowing", Context.MODE_PRIVATE).getBoolean("isShowing", false))
		             ((ViewManager)context.getApplicationContext()).notificationSwitch();
		    	
		    }
		 
	}

}
