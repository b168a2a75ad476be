package com.fentalix.weathersdk;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.location.LocationManager;

/**
 * Search button: looks up the typed city name on a thread and hands name and code (null when the
 * city is unknown) to the activity's handler.
 */
final class SearchClickListener implements OnClickListener, Runnable {

    private AddCityActivity activity;

    SearchClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored in the activity before the thread starts. A second click before the first thread
        // reads it overwrites the name.
        activity.pendingCity = activity.searchEditText.getText().toString().trim();
        new Thread(this).start();
    }

    @Override
    public void run() {
        String name = activity.pendingCity;
        String code = LocationManager.getInstance(activity.context).getCityCode(name);
        activity.handler.obtainMessage(0, new String[] { name, code }).sendToTarget();
    }
}
