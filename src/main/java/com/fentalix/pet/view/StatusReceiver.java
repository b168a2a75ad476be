/*
 * Keeps the status view's weather display and the pet's eat, sleep and wash values current by
 * handling three broadcasts that StatusView registers. A weather update reads the current CityInfo
 * and fills the icon, city and text. status_change raises one value by its configured delta and
 * sends the dialog intent with fun. pet_time_modify, only while the view is visible, recomputes
 * age, lowers each value by its decay, saves, and requests a dialog for the first value found at
 * zero. Deltas, decays and the reused dowhatIntent come from the owning StatusView.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fentalix.city.entity.CityInfo;
import com.fentalix.location.LocationManager;
import com.fentalix.pet.entity.PetStatusBean;
import com.fentalix.pet.manager.PetStatusManager;

/**
 * Handles weather updates, status changes and time ticks for the status view.
 */
class StatusReceiver extends BroadcastReceiver {
    /**
     * The status last read from the pet manager. Each branch reads it again before changing it.
     */
    private PetStatusBean statusBean;

    /**
     * Posted to the owner's view after each status_change, once the dialog broadcast has gone out.
     */
    private Runnable runnable = new StatusReceiverRunnable(this);

    private StatusView owner;

    StatusReceiver(StatusView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("DeskPet_1.0 update weather")) {
            CityInfo cityInfo = LocationManager.getInstance(context).getWeatherInfo(context);
            // The icon string selects an asset by its position in the image/weather listing. A
            // non-numeric icon, or an index past the listing, throws before any view changes, and
            // the empty catch keeps the earlier display.
            if (cityInfo.getWeatherIcon() != null && !cityInfo.getWeatherIcon().equals("")) {
                try {
                    this.owner.weatherImage.setBackgroundDrawable(StatusView.loadAssetDrawable(
                            this.owner.context, "image/weather",
                            Integer.parseInt(cityInfo.getWeatherIcon())));
                    this.owner.weatherCity.setText(cityInfo.getCityName());
                    this.owner.weatherText.setText(new StringBuilder(String.valueOf(cityInfo.getWeather()))
                            .append("  ").append(cityInfo.getTemperatureFrom()).append("~")
                            .append(cityInfo.getTemperatureTo())
                            .toString());
                } catch (Exception e) {

                }
            }

        } else if (intent.getAction().equals("status_change")) {
            // Eat is capped at 50, unlike sleep and wash at 100: eat 45 with a delta of 10 gives
            // 50. A missing dowhat extra throws here.
            if (intent.getStringExtra("dowhat").equals("eat")) {
                this.statusBean = this.owner.petManager.getStatus(this.owner.petId);
                this.statusBean
                        .setEat(this.statusBean.getEat() + this.owner.eatDelta <= 50
                                ? this.statusBean.getEat() + this.owner.eatDelta : 50);
                Log.i("MainActivity", "吃了一个食物");
                // dowhatIntent is one intent reused for every send, so an unrecognized dowhat
                // resends whatever what value was set last.
                this.owner.dowhatIntent.putExtra("what", "fun");

            } else if (intent.getStringExtra("dowhat").equals("sleep")) {
                this.statusBean = this.owner.petManager.getStatus(this.owner.petId);
                // Sleep is capped at 100: sleep 95 with a delta of 10 gives 100.
                this.statusBean
                        .setSleep(this.statusBean.getSleep() + this.owner.sleepDelta > 100
                                ? 100
                                : this.statusBean.getSleep() + this.owner.sleepDelta);
                Log.i("MainActivity", "睡了一觉");
                this.owner.dowhatIntent.putExtra("what", "fun");

            } else if (intent.getStringExtra("dowhat").equals("wash")) {
                this.statusBean = this.owner.petManager.getStatus(this.owner.petId);
                this.statusBean.setWash(this.statusBean.getWash() + this.owner.washDelta <= 100
                        ? this.statusBean.getWash() + this.owner.washDelta : 100);
                Log.i("MainActivity", "洗了一个澡");
                this.owner.dowhatIntent.putExtra("what", "fun");

            }
            this.owner.context.sendBroadcast(this.owner.dowhatIntent);
            this.owner.view.post(this.runnable);
        } else if (intent.getAction().equals("pet_time_modify")) {
            if (this.owner.view.getVisibility() == View.VISIBLE) {
                this.statusBean = this.owner.petManager.getStatus(this.owner.petId);
                long curTime = System.currentTimeMillis();
                long bornTime = this.owner.birthInfoManager.loadPet(this.owner.petId).getBornTime();

                // Whole days since birth, truncated, so 2.9 days counts as 2.
                long days = (curTime - bornTime) / (24 * 60 * 60 * 1000);
                // One year of age every 3 days: 10 days gives 10 / 3 + 1 = 4.
                this.statusBean.setAge((int) (days / 3) + 1);
                // Each value is clamped at 0, and because the test is > 0, landing exactly on 0
                // also gives 0. For example, eat 5 with a decay of 8 gives 0.
                this.statusBean.setEat(this.statusBean.getEat() - this.owner.eatDecay > 0 ? this.statusBean.getEat() - this.owner.eatDecay
                        : 0);
                this.statusBean.setWash(this.statusBean.getWash() - this.owner.washDecay > 0 ? this.statusBean
                        .getWash() - this.owner.washDecay : 0);
                this.statusBean
                        .setSleep(this.statusBean.getSleep() - this.owner.sleepDecay > 0 ? this.statusBean
                                .getSleep() - this.owner.sleepDecay : 0);
                PetStatusManager.getInstance(this.owner.context).saveStatus(this.statusBean);
                // Only one request is sent per tick, checked in the order eat, wash, sleep, so
                // when both eat and wash are 0 only eat is requested.
                if (this.statusBean.getEat() == 0 || this.statusBean.getWash() == 0
                        || this.statusBean.getSleep() == 0) {
                    if (this.statusBean.getEat() == 0) {
                        this.owner.dowhatIntent.putExtra("what", "eat");
                    } else if (this.statusBean.getWash() == 0) {
                        this.owner.dowhatIntent.putExtra("what", "wash");
                    } else if (this.statusBean.getSleep() == 0) {
                        this.owner.dowhatIntent.putExtra("what", "sleep");
                    }
                    this.owner.context.sendBroadcast(this.owner.dowhatIntent);

                }
            }
        }
    }
}
