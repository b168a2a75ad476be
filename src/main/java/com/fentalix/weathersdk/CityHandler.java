package com.fentalix.weathersdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives {name, code} from the query threads and shows the result on the main thread.
 */
final class CityHandler extends Handler {

    private AddCityActivity activity;

    CityHandler(AddCityActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String[] of name then code. The code may be null.
        String[] city = (String[]) msg.obj;
        activity.showQueryResult(city[0], city[1]);
    }
}
