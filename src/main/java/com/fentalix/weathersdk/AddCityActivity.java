/*
 * A screen for choosing the weather city. It shows the current city, a grid of preset cities from
 * `LocationManager`, and a GPS city list that is rebuilt each time the location broadcast arrives.
 * A grid tap stores the tapped position and runs a `CityQueryTask` on a new thread.
 * `showQueryResult` then either reports a miss or saves the city and updates the label. Search and
 * custom-city buttons hand off to listener classes given this activity. The broadcast receiver is
 * registered only between `onStart` and `onStop`.
 */
package com.fentalix.weathersdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.city.adapter.CityGridAdapter;
import com.fentalix.city.adapter.GpsCityAdapter;
import com.fentalix.city.config.AppSettings;
import com.fentalix.city.util.ResourceIds;
import com.fentalix.location.LocationManager;

public class AddCityActivity extends Activity implements
        AdapterView.OnItemClickListener {
    EditText searchEditText;
    Context context;
    TextView titleView;
    TextView currentCityView;
    /**
     * Written by `onItemClick` just before the query thread starts.
     */
    int selectedPosition;
    String pendingCity;
    Handler handler = new CityHandler(this);

    private GridView gridView;
    private ListView gpsListView;
    private ImageButton searchButton;
    private CityGridAdapter cityAdapter;

    /**
     * Every matching broadcast replaces the GPS list adapter with a new one, so the list reflects
     * the latest location result.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 定位成功后刷新GPS城市列表
            gpsListView.setAdapter(new GpsCityAdapter(AddCityActivity.this));
        }
    };

    /**
     * Repeats the view setup in `onCreate` and reads the `context` field, so `context` must be
     * assigned before this runs.
     */
    private void initViews() {
        initGPS();
        currentCityView = (TextView) findViewById(ResourceIds.getId(this,
                "current_cityname"));
        currentCityView.setText(LocationManager.getInstance(context)
                .getCurrentCity(context).getCityName());
        searchEditText = (EditText) findViewById(ResourceIds
                .getId(this, "edittext"));
        searchButton = (ImageButton) findViewById(ResourceIds.getId(this,
                "ibsearch"));
        gridView = (GridView) findViewById(ResourceIds.getId(this,
                "gv_default_city"));
        cityAdapter = new CityGridAdapter(context);
        cityAdapter.setCities(LocationManager.getInstance(context).getCities());
        gridView.setAdapter(cityAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 查询天气
     *
     * @param cityName
     * @param cityCode
     */
    void showQueryResult(String cityName, String cityCode) {
        // A null or empty code counts as "not found". Otherwise the city is saved through
        // `LocationManager` and its name shown as the current city.
        if (cityCode == null || "".equals(cityCode)) {
            Toast.makeText(AddCityActivity.this, "没有查询到你输入的城市，请确认后重新输入",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AddCityActivity.this,
                    "成功查询到" + cityName + ",正在加载天气", Toast.LENGTH_SHORT).show();
            LocationManager.getInstance(context).saveCity(cityName, cityCode);
            currentCityView.setText(cityName);
        }
    }

    /**
     * 初始化定位相关的视图
     */
    public void initGPS() {
        final LinearLayout autoAddView = (LinearLayout) findViewById(ResourceIds
                .getId(this, "auto_add_view"));
        final ImageButton defineCityBtn = (ImageButton) findViewById(ResourceIds
                .getId(this, "define_city_button"));
        gpsListView = (ListView) findViewById(ResourceIds
                .getId(this, "gps_view"));
        defineCityBtn.setOnClickListener(new DefineCityClickListener(this));
        // Gets the `LocationManager` instance before the GPS views are shown or hidden.
        LocationManager.getInstance(context);
        // Both GPS views are visible or hidden together, following `AppSettings.locationEnabled`.
        if (AppSettings.locationEnabled) {
            gpsListView.setVisibility(View.VISIBLE);
            autoAddView.setVisibility(View.VISIBLE);
        } else {
            gpsListView.setVisibility(View.GONE);
            autoAddView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.getLayoutId(this,
                "setting_add_city"));
        // Must come before `initGPS` and the `LocationManager` calls below, which read this field.
        context = AddCityActivity.this;
        initGPS();
        currentCityView = (TextView) findViewById(ResourceIds.getId(this,
                "current_cityname"));
        currentCityView.setText(LocationManager.getInstance(context)
                .getCurrentCity(context).getCityName());
        searchEditText = (EditText) findViewById(ResourceIds
                .getId(this, "edittext"));
        searchButton = (ImageButton) findViewById(ResourceIds.getId(this,
                "ibsearch"));
        gridView = (GridView) findViewById(ResourceIds.getId(this,
                "gv_default_city"));
        cityAdapter = new CityGridAdapter(this);
        cityAdapter.setCities(LocationManager.getInstance(context).getCities());
        gridView.setAdapter(cityAdapter);
        gridView.setOnItemClickListener(this);

        // Fills the GPS list at once; the receiver rebuilds it later when a location arrives.
        GpsCityAdapter gpsCityAdapter = new GpsCityAdapter(this);
        gpsListView.setAdapter(gpsCityAdapter);

        searchButton.setOnClickListener(new SearchClickListener(this));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectedPosition = position;
        CityQueryTask task = new CityQueryTask(this);
        new Thread(task).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only broadcasts with this action string reach the receiver.
        final IntentFilter filter = new IntentFilter(
                "module_location_gps_success");
        registerReceiver(locationReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in `onStart`, so the receiver is active only while the
        // activity is started.
        unregisterReceiver(locationReceiver);
    }
}
