/*
 * Expands or collapses the eat, sleep and wash rows of the interaction section, choosing by the
 * eat row's visibility, and switches the header between first-item and single-item backgrounds.
 */
package com.fentalix.pet.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;

final class ToggleInteractionSectionListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    ToggleInteractionSectionListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        // Scrolls to the header before toggling, using its top from the current layout.
        activity.settingScroll.scrollTo(0, activity.interactionLayout.getTop());
        
        // Only the eat row is checked; the sleep and wash rows simply follow it.
        if (activity.eatLayout.getVisibility() == View.GONE){
            activity.eatLayout.setVisibility(View.VISIBLE);
            activity.sleepLayout.setVisibility(View.VISIBLE);
            activity.washLayout.setVisibility(View.VISIBLE);
            
            activity.interactionLayout.setBackgroundResource(R.drawable.preference_first_item);
        }else{
            activity.eatLayout.setVisibility(View.GONE);
            activity.sleepLayout.setVisibility(View.GONE);
            activity.washLayout.setVisibility(View.GONE);
            
            activity.interactionLayout.setBackgroundResource(R.drawable.preference_single_item);
        }
    }

}
