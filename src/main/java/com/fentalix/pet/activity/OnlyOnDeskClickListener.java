/*
 * Toggles the only-on-desk option on each tap, updating the row image, the global PetConfig flag
 * and the settings map, saving the map, then flipping the activity's own flag.
 */
package com.fentalix.pet.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.util.PetPrefs;

final class OnlyOnDeskClickListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    OnlyOnDeskClickListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        if (activity.onlyOnDesk){
            activity.onlyOnDeskImage.setBackgroundResource(R.drawable.settings_corner_bg);
            PetConfig.useOnlyOnDesk = false;
            activity.settingsMap.put("onlyOnDesk", false);
        }else{
            activity.onlyOnDeskImage.setBackgroundResource(R.drawable.settings_checkbox_on);
            PetConfig.useOnlyOnDesk = true;
            activity.settingsMap.put("onlyOnDesk", true);
        }
        PetPrefs.saveFunctionSwitches(activity.context, activity.settingsMap);
        // Flipped after saving, so the branch always tests the state from before the click.
        activity.onlyOnDesk = !activity.onlyOnDesk;
    }

}
