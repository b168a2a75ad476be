/*
 * On tap, plays the click sound, asks the location manager for a fresh position and shows a
 * locating message in the weather city label.
 */
package com.fentalix.pet.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.hjfppb10.R;
import com.fentalix.location.LocationManager;

final class LocationClickListener implements OnClickListener {
    
    private PetPreferenceActivity activity;
    
    LocationClickListener(PetPreferenceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.voicePlayer.play(activity.getResources().getString(R.string.voice_clickvoice));
        // 重新定位
        LocationManager.getInstance(activity.context).requestLocation(activity.context);
        // Set right after the request is issued, without waiting for a result.
        activity.weatherCityText.setText("定位中...");
    }

}
