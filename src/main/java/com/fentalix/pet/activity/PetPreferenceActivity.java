/*
 * Shows the pet settings screen: it loads stored switch values through PetPrefs, paints each row's
 * checkbox image on or off, and hands each row to a listener class built with this activity.
 * onCreate inflates the layout and goes fullscreen, then runs initViews before bindClickListeners,
 * because the listeners are attached to the layout fields that initViews fills. The sound row
 * follows the music stream volume rather than a stored flag. A broadcast receiver keeps the shown
 * city name current after location updates and is unregistered in onDestroy. A touch near the
 * bottom of the screen closes the activity.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentalix.ad.wrapper.AdManager;
import com.fentalix.city.entity.CityInfo;
import com.fentalix.hjfppb10.R;
import com.fentalix.location.LocationManager;
import com.fentalix.pet.constants.PetState;
import com.fentalix.pet.util.PetPrefs;
import com.fentalix.pet.util.VoicePlayer;
import com.fentalix.pet.view.ViewManager;
import com.mobiware.AppConnect;

import java.util.Map;

public class PetPreferenceActivity extends Activity{

	/**
	 * Switch states copied from the map returned by PetPrefs.loadFunctionSwitches in initViews.
	 * They are package-private, so the listener classes, which receive this activity, can reach
	 * them.
	 */
	boolean lightOn;
	boolean cleanOn;
	boolean toHomeOn;
	boolean newsOn;
	boolean weatherOn;
	
	boolean eatOn;
	boolean sleepOn;
	boolean washOn;
	
	ImageView voiceImage;
	ImageView lightImage;
	ImageView cleanImage;
	ImageView toHomeImage;
	ImageView weatherFunctionImage;
	ImageView newsImage;
	ImageView directionImage;
	ImageView onlyOnDeskImage;
	ImageView keepSideImage;
	ImageView notificationImage;
	ImageView eatImage;
	ImageView sleepImage;
	ImageView washImage;
	
	TextView voiceText;
	TextView directionText;
	TextView weatherCityText;
	
	private RelativeLayout voiceLayout;
	RelativeLayout
		basicLayout,
		functionLayout,
		interactionLayout,
		weatherLayout,
		aboutLayout,
		lightLayout,
		cleanLayout,
		toHomeLayout,
		weatherFunctionLayout,
		newsLayout,
		weatherChildLayout,
		aboutChildLayout,
		eatLayout,
		sleepLayout,
		washLayout;
	RelativeLayout directionLayout;
	RelativeLayout onlyOnDeskLayout;
	RelativeLayout keepSideLayout;
	RelativeLayout notificationLayout;
	ScrollView settingScroll;
	String logTag = "MainActivity";
	PetPrefs settingsStore;
	Map settingsMap;
	
	private ImageView lightIconImage;
	private ImageView cleanIconImage;
	private ImageView toHomeIconImage;
	
	Intent notifyIntent;
	
	AudioManager audioManager;
	Context context;
	
	boolean onlyOnDesk;
	boolean keepSide;
	boolean notification;
	
	/**
	 * Holds 2 when the stored "direction" flag is true and 3 when it is false; initViews only
	 * tests for 2.
	 */
	int direction;
	
	VoicePlayer voicePlayer;
	
	ViewManager viewManager;
	
	CityInfo cityInfo;
	
	private BroadcastReceiver gpsReceiver;
	
	/**
	 * Must run after setContentView, because every findViewById here returns null until the layout
	 * is inflated.
	 */
	private void initViews()
	{
		context = this;
		voicePlayer = new VoicePlayer(context);
		notifyIntent = new Intent("com.fentalix.pet.interaction.notify");
		
		// The application object is cast to ViewManager, so this throws ClassCastException unless
		// the app's application class is ViewManager; the audio manager comes from it rather than
		// from getSystemService.
		viewManager = (ViewManager)context.getApplicationContext();
		audioManager = viewManager.getAudioManager();		
		
		//Layouts
		settingScroll = (ScrollView)findViewById(R.id.setting_scroll);
		voiceLayout = (RelativeLayout)findViewById(R.id.setting_voice);
		basicLayout = (RelativeLayout)findViewById(R.id.setting_showabout);
		directionLayout = (RelativeLayout)findViewById(R.id.setting_direction);
		onlyOnDeskLayout = (RelativeLayout)findViewById(R.id.setting_onlyondesk);
		functionLayout = (RelativeLayout)findViewById(R.id.setting_function);
		interactionLayout = (RelativeLayout)findViewById(R.id.setting_interaction);
		weatherLayout = (RelativeLayout)findViewById(R.id.setting_weather);
		aboutLayout = (RelativeLayout)findViewById(R.id.setting_about);
		lightLayout = (RelativeLayout)findViewById(R.id.setting_function_child_light);
		cleanLayout = (RelativeLayout)findViewById(R.id.setting_function_child_clean);
		toHomeLayout = (RelativeLayout)findViewById(R.id.setting_function_child_home);
		weatherFunctionLayout = (RelativeLayout)findViewById(R.id.setting_function_child_weather);
		newsLayout = (RelativeLayout)findViewById(R.id.setting_function_child_news);
		weatherChildLayout = (RelativeLayout)findViewById(R.id.setting_weather_child);
		aboutChildLayout = (RelativeLayout)findViewById(R.id.setting_about_child);
		eatLayout = (RelativeLayout)findViewById(R.id.setting_interaction_child_eat);
		sleepLayout = (RelativeLayout)findViewById(R.id.setting_interaction_child_sleep);
		washLayout = (RelativeLayout)findViewById(R.id.setting_interaction_child_wash);
		keepSideLayout = (RelativeLayout)findViewById(R.id.setting_keepside);
		notificationLayout = (RelativeLayout)findViewById(R.id.setting_notification);
		
		//Setting Functions
		settingsStore = new PetPrefs();
		// Every key read below must be present in this map: a missing key yields null, and
		// unboxing it into a boolean throws NullPointerException.
		settingsMap = settingsStore.loadFunctionSwitches(context);
		
		lightOn = (Boolean) settingsMap.get("function_light");		
		cleanOn = (Boolean) settingsMap.get("function_clean");	
		toHomeOn = (Boolean) settingsMap.get("function_tohome");	
		newsOn = (Boolean) settingsMap.get("function_news");	
		weatherOn = (Boolean) settingsMap.get("function_weather");
		eatOn = (Boolean) settingsMap.get("interaction_eat");
		sleepOn = (Boolean) settingsMap.get("interaction_sleep");
		washOn = (Boolean) settingsMap.get("interaction_wash");
		boolean dir = (Boolean) settingsMap.get("direction");
		// Example: a stored true gives direction 2, which later shows the right-hand text and the
		// "on" checkbox; a stored false gives 3.
		direction = dir?2:3;
		onlyOnDesk = (Boolean) settingsMap.get("onlyOnDesk");
		keepSide = (Boolean) settingsMap.get("keepside");
		notification = (Boolean) settingsMap.get("notification");
		
		voiceImage = (ImageView)findViewById(R.id.setting_voice_image);
		directionImage = (ImageView)findViewById(R.id.setting_direction_image);
		onlyOnDeskImage = (ImageView)findViewById(R.id.setting_onlyondesk_image);
		lightImage = (ImageView)findViewById(R.id.setting_function_child_light_image);
		cleanImage = (ImageView)findViewById(R.id.setting_function_child_clean_image);
		toHomeImage = (ImageView)findViewById(R.id.setting_function_child_tohome_image);
		weatherFunctionImage = (ImageView)findViewById(R.id.setting_function_child_weather_image);
		newsImage = (ImageView)findViewById(R.id.setting_function_child_news_image);
		keepSideImage = (ImageView)findViewById(R.id.setting_keepside_image);
		notificationImage = (ImageView)findViewById(R.id.setting_notification_image);
		eatImage = (ImageView)findViewById(R.id.setting_interaction_child_eat_image);
		sleepImage = (ImageView)findViewById(R.id.setting_interaction_child_sleep_image);
		washImage = (ImageView)findViewById(R.id.setting_interaction_child_wash_image);
		
		voiceText = (TextView)findViewById(R.id.setting_voice_text);
		directionText = (TextView)findViewById(R.id.setting_direction_text);
		weatherCityText = (TextView)findViewById(R.id.setting_weather_text_curcity);
		
		// Each switch row follows the same rule: settings_checkbox_on as background when the flag
		// is true, settings_corner_bg when it is false.
		if(lightOn)
			lightImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			lightImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(cleanOn)
			cleanImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			cleanImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(toHomeOn)
			toHomeImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			toHomeImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(weatherOn)
			weatherFunctionImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			weatherFunctionImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(newsOn)
			newsImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			newsImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(eatOn)
			eatImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			eatImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(sleepOn)
			sleepImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			sleepImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(washOn)
			washImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			washImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		if(onlyOnDesk)
			onlyOnDeskImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		else
			onlyOnDeskImage.setBackgroundResource(R.drawable.settings_corner_bg);
		
		// Only direction 2 changes directionText; for any other value the label keeps the text
		// from the layout.
		if(direction == 2)
		{
			directionText.setText("操作习惯：右手");
			directionImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		}
		else
		{
			directionImage.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		
		// The sound row reads no stored flag; it shows off only when the music stream volume is
		// exactly 0, and on for any volume above that.
		if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
		{
			voiceText.setText("音效：关闭");
			voiceImage.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		else
		{
			voiceText.setText("音效：开启");
			voiceImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		}
		
		if(keepSide)
		{
			keepSideImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		}
		else
		{
			keepSideImage.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		
		if(notification)
		{
			notificationImage.setBackgroundResource(R.drawable.settings_checkbox_on);
		}
		else
		{
			notificationImage.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		
		// The city shown on first display comes from LocationManager; the receiver below repeats
		// the same lookup when a location update arrives.
		cityInfo = LocationManager.getInstance(context).getCurrentCity(context);
		weatherCityText.setText("当前:"+cityInfo.getCityName());
		
		IntentFilter filter = new IntentFilter();
    	filter.addAction("module_location_gps_success");
    	// The receiver reads the activity's own context field through PetPreferenceActivity.this,
    	// because the onReceive parameter with the same name hides it.
    	gpsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				cityInfo = LocationManager.getInstance(PetPreferenceActivity.this.context).getCurrentCity(PetPreferenceActivity.this.context);
				weatherCityText.setText("当前:"+cityInfo.getCityName());				
			}
		};
		// The receiver is registered on this activity, so the paired unregister in onDestroy must
		// use the same context object.
		context.registerReceiver(gpsReceiver, filter);
	}
	
	/**
	 * Attaches one listener object to each clickable row, each built with this activity. It must
	 * run after initViews, which assigns these layout fields; a null layout here throws
	 * NullPointerException. Tapping weatherChildLayout goes to the location listener, not a
	 * switch.
	 */
	private void bindClickListeners()
	{
		voiceLayout.setOnClickListener(new PetPreferenceSoundListener(this));
		directionLayout.setOnClickListener(new DirectionClickListener(this));
		onlyOnDeskLayout.setOnClickListener(new OnlyOnDeskClickListener(this));
		keepSideLayout.setOnClickListener(new KeepSideClickListener(this));
		notificationLayout.setOnClickListener(new NotificationClickListener(this));
		basicLayout.setOnClickListener(new ToggleBasicSectionListener(this));
		functionLayout.setOnClickListener(new ToggleFunctionSectionListener(this));
		interactionLayout.setOnClickListener(new ToggleInteractionSectionListener(this));
		weatherLayout.setOnClickListener(new ToggleWeatherSectionListener(this));
		aboutLayout.setOnClickListener(new ToggleAboutSectionListener(this));	
		lightLayout.setOnClickListener(new PetPreferenceLightListener(this));	
		cleanLayout.setOnClickListener(new PetPreferenceCleanListener(this));
		toHomeLayout.setOnClickListener(new PetPreferenceToHomeListener(this));
		weatherFunctionLayout.setOnClickListener(new PetPreferenceWeatherListener(this));
		newsLayout.setOnClickListener(new PetPreferenceNewsListener(this));
		eatLayout.setOnClickListener(new PetPreferenceEatListener(this));
		sleepLayout.setOnClickListener(new PetPreferenceSleepListener(this));
		washLayout.setOnClickListener(new PetPreferenceWashListener(this));
		weatherChildLayout.setOnClickListener(new LocationClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// the receiver is registered only once, in onCreate
		if (gpsReceiver != null) {
			// Uses the same context that registerReceiver used in initViews.
			context.unregisterReceiver(gpsReceiver);
			// Cleared after unregistering so a second call does not unregister twice, which
			// would throw IllegalArgumentException.
			gpsReceiver = null;
		}
		super.onDestroy();
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
     	
		// Set fullscreen.
		setContentView(R.layout.layout_pet_setting);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		initViews();
		// Listeners are bound only after initViews has filled both the layout fields and the
		// switch flags.
		bindClickListeners();
 		// The popup is attempted only when the R.string.in resource is not exactly "mobi.ad.close"
 		// and AdManager reports at least one enabled feature.
 		if(!getResources().getString(R.string.in).equals("mobi.ad.close")) {
			if (AdManager.getInstance(this).isAnyFeatureEnabled()) {
				AppConnect.getInstance(this).showPopAd(this);// popup ad
			}
		 }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Closes the screen on any touch whose raw Y is greater than seven eighths of
		// PetState.screenHeight. Multiplication runs before the integer division, so with 800 the
		// threshold is 5600/8 = 700. Every touch is reported as consumed, whether or not it
		// closes.
		if(event.getRawY() > PetState.screenHeight*7/8){
			finish();
		}
		return true;
	}
}
