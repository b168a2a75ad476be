/*
 * Toggles the keep-side setting on each tap: it updates the row image, the global PetConfig flag
 * and the settings map, saves the map, then flips the activity's own flag.
 */
package com.fentalix.pet.activity;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.util.PetPrefs;

final class KeepSideClickListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    KeepSideClickListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        // The branch reads the old value, so a true flag turns the option off and shows the
        // unchecked background.
        if (activity.keepSide){
            activity.keepSideImage.setBackgroundResource(R.drawable.settings_corner_bg);
            PetConfig.useKeepSide  = false;
            activity.settingsMap.put("keepside", false);
            
        }else{
            activity.keepSideImage.setBackgroundResource(R.drawable.settings_checkbox_on);
            PetConfig.useKeepSide = true;
            activity.settingsMap.put("keepside", true);
        }
        PetPrefs.saveFunctionSwitches(activity.context, activity.settingsMap);
        // Flipped after saving so that the branches above still see the state from before the tap.
        activity.keepSide = !activity.keepSide;
        
        Log.i(activity.logTag, "mUseKeepSide" + "   " + PetConfig.useKeepSide);
    }

}
