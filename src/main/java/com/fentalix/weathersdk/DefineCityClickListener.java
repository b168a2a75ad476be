package com.fentalix.weathersdk;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.location.LocationManager;

/**
 * Locate button: asks for a fix; the located city arrives with the location success broadcast.
 */
final class DefineCityClickListener implements OnClickListener {

    private AddCityActivity activity;

    DefineCityClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener shows nothing itself. If no fix arrives, the activity is left unchanged.
        LocationManager.getInstance(activity.context).requestLocation(activity.context);
    }
}
