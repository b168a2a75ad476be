/*
 * Handles taps on the handedness setting, flipping between right-hand (stored as 2, saved as true)
 * and left-hand (3, saved as false). It updates the row's image and text, saves the whole settings
 * map, then tells the view manager to apply the new direction.
 */
package com.fentalix.pet.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.util.PetPrefs;

final class DirectionClickListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    DirectionClickListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        // Only 2 switches to left; any other value, including 3, sets right-hand.
        if (activity.direction == 2){
            activity.directionImage.setBackgroundResource(R.drawable.settings_corner_bg);
            activity.directionText.setText("操作习惯：左手"); 
            activity.direction = 3;
            activity.settingsMap.put("direction", false);
        }else{
            activity.directionText.setText("操作习惯：右手");
            activity.directionImage.setBackgroundResource(R.drawable.settings_checkbox_on);
            activity.direction = 2;
            activity.settingsMap.put("direction", true);
        }
        PetPrefs.saveFunctionSwitches(activity.context, activity.settingsMap);
        
        // Called after saving, so the view manager sees the new value already stored.
        activity.viewManager.directionChange();
    }

}
