/*
 * Expands or collapses the five rows of the function settings section on each tap, choosing by the
 * light row's visibility and switching the header's background between the first-item and
 * single-item shapes.
 */
package com.fentalix.pet.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;

final class ToggleFunctionSectionListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    ToggleFunctionSectionListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        // Scrolls to the header's current top before the rows change, so the header ends at the
        // top of the scroll view whether the rows open or close.
        activity.settingScroll.scrollTo(0, activity.functionLayout.getTop());
        
        
        // Only the light row is tested; the other four rows take the same visibility, so they must
        // stay in step with it.
        if (activity.lightLayout.getVisibility() == View.GONE){
            activity.lightLayout.setVisibility(View.VISIBLE);
            activity.cleanLayout.setVisibility(View.VISIBLE);
            activity.toHomeLayout.setVisibility(View.VISIBLE);
            activity.weatherFunctionLayout.setVisibility(View.VISIBLE);
            activity.newsLayout.setVisibility(View.VISIBLE);
            
            // The first-item background is used while rows hang below the header; the single-item
            // one is used when it stands alone.
            activity.functionLayout.setBackgroundResource(R.drawable.preference_first_item);
        }else{
            activity.lightLayout.setVisibility(View.GONE);
            activity.cleanLayout.setVisibility(View.GONE);
            activity.toHomeLayout.setVisibility(View.GONE);
            activity.weatherFunctionLayout.setVisibility(View.GONE);
            activity.newsLayout.setVisibility(View.GONE);
            
            activity.functionLayout.setBackgroundResource(R.drawable.preference_single_item);
        }
    }

}
