/*
 * Toggles the status-bar notification option: it flips the PetConfig flag and the settings map
 * entry, creates or cancels the notification through the application, persists the map and then
 * flips the activity's flag.
 */
package com.fentalix.pet.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.util.PetPrefs;
import com.fentalix.pet.view.ViewManager;

final class NotificationClickListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    NotificationClickListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        // The old value picks the branch: enabled turns it off and cancels the notification,
        // disabled turns it on and creates one.
        if (activity.notification){
            activity.notificationImage.setBackgroundResource(R.drawable.settings_corner_bg);
            PetConfig.notificationEnabled = false;
            activity.settingsMap.put("notification", false);
            ((ViewManager) activity.getApplication()).cancelNotification();
            
        }else{
            activity.notificationImage.setBackgroundResource(R.drawable.settings_checkbox_on);
            PetConfig.notificationEnabled = true;
            activity.settingsMap.put("notification", true);
            ((ViewManager) activity.getApplication()).creatNotification();
        }
        // The whole map is saved, so the other switches are written again with their current
        // values.
        PetPrefs.saveFunctionSwitches(activity.context, activity.settingsMap);
        // Flipped last so that the check above reads the state from before the tap.
        activity.notification = !activity.notification;
        
        Log.i(activity.logTag, "mUseNotification" + "   " + PetConfig.notificationEnabled);
        
    }

}
