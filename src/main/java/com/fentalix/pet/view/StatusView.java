/*
 * Builds the status panel view and wires it to broadcasts. The constructor registers a
 * StatusReceiver for the status, weather and time actions. initViews registers a BatteryReceiver,
 * reads the value_change array and starts a TimeTickThread. show sends a weather update, makes the
 * view visible and registers the battery receiver, while hide unregisters it only when the view
 * was visible. The non-private fields are read and written directly by the receivers in this
 * package.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.manager.PetStatusManager;

import java.io.IOException;
import java.io.InputStream;

import org.miscwidgets.widget.Panel;
import org.miscwidgets.widget.ViewCreater;

public final class StatusView {
    /**
     * This string must match the literal that StatusReceiver compares against.
     */
    private static String weatherUpdateAction = "DeskPet_1.0 update weather";

    private int stateFlag;

    private TextView rankView;

    TextView batteryView;

    private BroadcastReceiver batteryReceiver;

    private IntentFilter batteryFilter;

    /**
     * Created once in initViews with the dialog action; StatusReceiver sets its what extra before
     * each send.
     */
    Intent dowhatIntent;

    Context context;

    PetStatusManager petManager;

    View view;

    LocalDataStore birthInfoManager;

    String petId;

    private Panel statusPanel;

    int tickInterval;

    private int[] valueChanges;

    int eatDecay;

    int eatDelta;

    int sleepDecay;

    int sleepDelta;

    int washDecay;

    int washDelta;

    ImageView weatherImage;

    TextView weatherCity;

    TextView weatherText;

    public StatusView(Context context, String petId) {
        this.context = context;
        this.view = new ViewCreater().getView(context);
        this.petManager = PetStatusManager.getInstance(context);
        this.birthInfoManager = LocalDataStore.getInstance(context);
        this.petId = petId;
        IntentFilter filter = new IntentFilter();
        filter.addAction("status_change");
        filter.addAction(weatherUpdateAction);
        filter.addAction("pet_time_modify");
        // Registered before initViews, on the same thread that runs the constructor, so no
        // broadcast reaches it before the weather views are found.
        context.registerReceiver(new StatusReceiver(this), filter);
        initViews();
    }

    /**
     * Lists the files in the pathname asset folder and decodes the one at position index in that
     * listing. Returns null on IOException or OutOfMemoryError, while an index past the listing
     * throws ArrayIndexOutOfBoundsException to the caller.
     */
    public static Drawable loadAssetDrawable(Context context, String pathname, int index) {
        Drawable drawable = null;

        try {
            String[] paths = context.getAssets().list(pathname);
            InputStream is = context.getAssets().open(pathname + "/" + paths[index]);

            drawable = new BitmapDrawable(BitmapFactory.decodeStream(is));
            is.close();
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        }

        return drawable;
    }

    private void initViews() {
        this.statusPanel = (Panel) this.view
                .findViewById(R.id.layout_pet_statusbar_panel);
        this.rankView = ((TextView) this.view
                .findViewById(R.id.layout_pet_statusbar_rank));
        // Shows the age of PetConfig.currentPet at construction, which need not be the petId
        // passed in; nothing in this class refreshes it.
        this.rankView.setText(PetStatusManager
                .getInstance(this.context).getStatus(PetConfig.currentPet)
                .getAge() + "");
        this.batteryView = (TextView) this.view
                .findViewById(R.id.layout_pet_statusbar_battery);

        // Registered here so the battery text updates from construction on, before any show call.
        batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        batteryReceiver = new BatteryReceiver(this);
        context.registerReceiver(this.batteryReceiver, this.batteryFilter);

        this.dowhatIntent = new Intent("com.fentalix.pet.dialog.dowhat");

        // Index 0 is the tick interval, and indexes 2 to 7 are decay and delta pairs for eat,
        // sleep and wash; index 1 is not read here. The array needs at least eight entries.
        this.valueChanges = context.getResources().getIntArray(R.array.value_change);
        this.tickInterval = this.valueChanges[0];
        this.eatDecay = this.valueChanges[2];
        this.eatDelta = this.valueChanges[3];
        this.sleepDecay = this.valueChanges[4];
        this.sleepDelta = this.valueChanges[5];
        this.washDecay = this.valueChanges[6];
        this.washDelta = this.valueChanges[7];
        new TimeTickThread(this).start();
        this.view.findViewById(R.id.layout_pet_statusbar_content).getBackground()
                .setAlpha(100);
        this.weatherImage = (ImageView) this.view.findViewById(R.id.status_weather_image);
        this.weatherCity = ((TextView) this.view.findViewById(R.id.status_weather_city));
        this.weatherText = ((TextView) this.view.findViewById(R.id.status_weather_text));
    }

    private void registerBatteryReceiver() {
        batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        batteryReceiver = new BatteryReceiver(this);
        this.context.registerReceiver(this.batteryReceiver, this.batteryFilter);
    }

    public final Panel getPanel() {
        return this.statusPanel;
    }

    public final void setPanelOpen(boolean status) {
        this.statusPanel.setOpen(status, true);
    }

    public final boolean isPanelOpen() {
        return statusPanel.isOpen();
    }

    public final View getView() {
        return this.view;
    }

    public final void show() {
        // This broadcast makes StatusReceiver refresh the weather before the view
        // appears.
        Intent updateWeatherIntent = new Intent(weatherUpdateAction);
        this.context.sendBroadcast(updateWeatherIntent);
        this.view.setVisibility(View.VISIBLE);
        this.context.registerReceiver(this.batteryReceiver, this.batteryFilter);
    }

    public final void hide() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // visibility check keeps a second hide in a row from unregistering twice.
        if (this.view.getVisibility() == View.VISIBLE) {
            this.context.unregisterReceiver(this.batteryReceiver);
        }
        this.view.setVisibility(View.GONE);
    }
}
