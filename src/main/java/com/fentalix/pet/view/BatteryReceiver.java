/*
 * Converts battery-changed broadcasts into a percentage shown in the owning StatusView's battery
 * text.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the battery level in the status view.
 */
class BatteryReceiver extends BroadcastReceiver {

    private StatusView owner;

    BatteryReceiver(StatusView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        int percetage = -1;
        // Integer division truncates, so level 45 with scale 50 gives 90, and level 1 with scale 3
        // gives 33. Missing extras leave -1, which is shown as "-1%".
        if (level >= 0 && scale > 0) {
            percetage = level * 100 / scale;
        }
        this.owner.batteryView.setText(new StringBuilder(String.valueOf(percetage)).append("%")
                .toString());
    }

}
