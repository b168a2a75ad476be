/*
 * Splash screen that, on creation, initialises LocationManager and turns on location with six-hour
 * GPS and network update intervals. It then plays a welcome voice, records the current pet name in
 * PetConfig, and plays the begin animation on welcomeImage, running StartupRunnable once the
 * animation's duration has passed. The activity finishes itself in onStop, so it does not stay on
 * the back stack once hidden.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fentalix.city.config.AppSettings;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.location.LocationManager;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.utils.AnimationLoader;

public class WelcomeActivity extends Activity{
	
	Context context;
	private ImageView welcomeImage ;
	
	
	/**
	 * Loads the begin animation from the path in R.string.pet_begin_anim_path and shows it on
	 * welcomeImage for its full duration, then runs StartupRunnable with this activity. Needs
	 * context and welcomeImage to be set first.
	 */
	private void playBeginAnimation()
    {
    	PetAnimationDrawable beginAnim = AnimationLoader.getInstance(context).loadAnimation(this.getResources().getString(R.string.pet_begin_anim_path));
    	AnimationLoader.showDrawableThen(welcomeImage, beginAnim, beginAnim.getDuration(), new StartupRunnable(this));
    	  
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pet_welcome);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_pet_welcome);
		LocationManager.getInstance(this).init(this);
		// switch on locations
		AppSettings.locationEnabled=true;
		// update interval: 6 hours
		// 1000 * 3600 * 6 = 21,600,000 ms, which is six hours and stays well within int range.
		AppSettings.gpsUpdateInterval=1000*3600*6;
		// update interval: 6 hours
		AppSettings.networkUpdateInterval=1000*3600*6;
		((ViewManager)this.getApplication()).playVoice(this.getResources().getString(R.string.voice_welcome)); 
		context = this;
		PetConfig.currentPet = LocalDataStore.getInstance(context).getCurrentPetName();
		// Must be assigned before the animation call below, which draws into this view.
		welcomeImage = (ImageView)findViewById(R.id.welcome_image);
		
		PetAnimationDrawable beginAnim = AnimationLoader.getInstance(context).loadAnimation(this.getResources().getString(R.string.pet_begin_anim_path));
    	AnimationLoader.showDrawableThen(welcomeImage, beginAnim, beginAnim.getDuration(), new StartupRunnable(this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}
	
}
