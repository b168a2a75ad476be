package com.fentalix.weathersdk;

import java.util.Map;

import com.fentalix.location.LocationManager;

/**
 * Looks up the grid city at the activity's selectedPosition and hands its name and code to the
 * activity's handler.
 */
final class CityQueryTask implements Runnable {

    private AddCityActivity activity;

    CityQueryTask(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // selectedPosition is read when this runs, not when the task is created.
        Map<String, String> city = LocationManager.getInstance(activity.context).getCities()
                .get(activity.selectedPosition);
        // Uses what 0, like SearchClickListener, so CityHandler treats both results alike.
        activity.handler.obtainMessage(0,
                new String[] { city.get("cityName"), city.get("cityCode") }).sendToTarget();
    }
}
