package com.fentalix.pet.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;

/**
 * Shows or hides the rows of the basic settings section together, using the direction row as the
 * state.
 */
final class ToggleBasicSectionListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    /**
     * Holds the activity to reach its views; the listener must not outlive it.
     */
    ToggleBasicSectionListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The click sound plays whether the section opens or closes.
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        // Only the direction row's visibility is checked; the other rows are assumed to match it.
        if (activity.directionLayout.getVisibility() == View.GONE){
            // All four rows are set in both branches. This keeps them equal to the direction row
            // that the next click checks.
            activity.directionLayout.setVisibility(View.VISIBLE);
            activity.onlyOnDeskLayout.setVisibility(View.VISIBLE);
            activity.keepSideLayout.setVisibility(View.VISIBLE);
            activity.notificationLayout.setVisibility(View.VISIBLE);
            
            // An open section uses the first-item background, a closed one the single-item
            // background, so the header fits the rows under it.
            activity.basicLayout.setBackgroundResource(R.drawable.preference_first_item);
        }else{
            activity.directionLayout.setVisibility(View.GONE);
            activity.onlyOnDeskLayout.setVisibility(View.GONE);
            activity.keepSideLayout.setVisibility(View.GONE);
            activity.notificationLayout.setVisibility(View.GONE);
            
            activity.basicLayout.setBackgroundResource(R.drawable.preference_single_item);
        }
    }

}
