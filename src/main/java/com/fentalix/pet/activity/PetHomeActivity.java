/*
 * Home screen of the desktop pet. It works out which pet is current, starts it through the
 * application object (which must be a ViewManager), and wires the settings, show/hide, feedback,
 * gallery and hatch buttons. Images come from string resources that name image paths. The
 * pet_template string decides whether the gallery and hatch buttons work and whether the animated
 * hint images show. onResume re-syncs the show/hide icon with the pet's real state, and Back is
 * routed to an exit screen or an ad banner instead of finishing directly.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.ad.wrapper.AdManager;
import com.fentalix.ad.wrapper.wanpu.WanpuPointsAds;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.dialog.PetShowDialog;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.util.VoicePlayer;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.utils.AnimationLoader;

import java.util.List;

public class PetHomeActivity extends Activity {
	Context					context;
	VoicePlayer				voicePlayer;
	private ImageButton		setButton, tellUsButton, galleryButton,
			hatchButton;
	ImageButton				showPetButton;
	ViewManager				viewManager;
	/**
	 * Mirrors whether the pet is visible. Set to true in onCreate after startPet and re-read from
	 * viewManager in onResume.
	 */
	boolean					petShowing;
	private LinearLayout	toolsBar;
	Dialog					galleryDialog;
	private ImageView	openHidePrompt,tellUsPrompt,settingPrompt,showPrompt,hatchPrompt;
	/**
	 * Needs setContentView to have run, since every button is looked up from the layout. It also
	 * creates galleryDialog, which bindListeners needs. voicePlayer is created only when still
	 * null, so calling this again reuses the same player.
	 */
	private void setupViews() {
		getWindow().setBackgroundDrawable(new BitmapDrawable(PetImageUtils.loadBitmap(context, getResources().getString(R.string.pet_home_bg))));
		setButton=(ImageButton)findViewById(R.id.imagebutton_pet_create_set);
		showPetButton=(ImageButton)findViewById(R.id.imagebutton_pet_create_showpet);
		tellUsButton=(ImageButton)findViewById(R.id.imagebutton_pet_create_tellus);
		galleryButton=(ImageButton)findViewById(R.id.imagebutton_pet_home_show);
		hatchButton=(ImageButton)findViewById(R.id.imagebutton_pet_home_tohatch);
		toolsBar=(LinearLayout)findViewById(R.id.home_tools_bg);
		galleryDialog = PetShowDialog.getInstance(context).createPetShowDialog();
		setButton.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_set));
		tellUsButton.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_tellus));
		galleryButton.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_show_pets));
		hatchButton.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_go_hatch));
		toolsBar.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.home_tools_bg));
		if (voicePlayer == null) {
			voicePlayer = new VoicePlayer(context);
		}
	}
	/**
	 * Settings, show/hide and feedback always get listeners. Gallery and hatch are wired only for
	 * the deskpet_cartoon template; with any other template those buttons stay visible but do
	 * nothing when tapped.
	 */
	private void bindListeners(){
		setButton.setOnClickListener(new PetHomeSettingsListener(this));
		showPetButton.setOnClickListener(new PetHomeTogglePetListener(this));
		tellUsButton.setOnClickListener(new PetHomeFeedbackListener(this));
		if (context.getString(R.string.pet_template).equals("deskpet_cartoon")) {
			galleryButton.setOnClickListener(new PetHomeShowMenuListener(this));
			hatchButton.setOnClickListener(new PetHomeCreatePetListener(this));
		}
		galleryDialog.setOnCancelListener(new PetHomeCancelListener(this));
	}
	/**
	 * With the cartoon template each of the five hint images plays its own XML animation.
	 * Otherwise all five are set to GONE, so they take no layout space.
	 */
	private void setupPrompts(){
		openHidePrompt=(ImageView)findViewById(R.id.home_prompt_openhide);
		tellUsPrompt=(ImageView)findViewById(R.id.home_prompt_tellus);
		settingPrompt=(ImageView)findViewById(R.id.home_prompt_setting);
		showPrompt=(ImageView)findViewById(R.id.home_prompt_show);
		hatchPrompt=(ImageView)findViewById(R.id.home_prompt_tohatch);
		if (context.getString(R.string.pet_template).equals("deskpet_cartoon")) {
			AnimationLoader.showDrawable(openHidePrompt, AnimationLoader.getInstance(context).loadAnimation("xml/public_pet_animation/prompt/prompt_openhide.xml"));
			AnimationLoader.showDrawable(settingPrompt, AnimationLoader.getInstance(context).loadAnimation("xml/public_pet_animation/prompt/prompt_setting.xml"));
			AnimationLoader.showDrawable(showPrompt, AnimationLoader.getInstance(context).loadAnimation("xml/public_pet_animation/prompt/prompt_show.xml"));
			AnimationLoader.showDrawable(tellUsPrompt, AnimationLoader.getInstance(context).loadAnimation("xml/public_pet_animation/prompt/prompt_tellus.xml"));
			AnimationLoader.showDrawable(hatchPrompt, AnimationLoader.getInstance(context).loadAnimation("xml/public_pet_animation/prompt/prompt_tohatch.xml"));
		} else {
			openHidePrompt.setVisibility(View.GONE);
			tellUsPrompt.setVisibility(View.GONE);
			settingPrompt.setVisibility(View.GONE);
			showPrompt.setVisibility(View.GONE);
			hatchPrompt.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// Fills the shared PetConfig.currentPet only once per process. The stored name is used
		// first. If that name is empty, the first stored pet's getFlat value is used, which
		// requires at least one stored pet.
		if (PetConfig.currentPet == null) {
						PetConfig.currentPet = LocalDataStore.getInstance(context)
								.getCurrentPetName();
						if (PetConfig.currentPet.equals("")) {
							List<PetBean> pets = LocalDataStore.getInstance(
									context).listPets();
							PetConfig.currentPet = pets.get(0).getFlat();
						}
					}
		setContentView(R.layout.layout_pet_home);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setupViews();
		viewManager=(ViewManager) getApplication();
		viewManager.startPet(PetConfig.currentPet);
		// The status-bar notification is created only when PetConfig.notificationEnabled is set.
		if (PetConfig.notificationEnabled) {
			viewManager.creatNotification();
		}
		showPetButton.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_hidepet));
		petShowing=true;
		PetConfig.homeStarted=true;
		bindListeners();
		setupPrompts();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setBackgroundDrawable(new BitmapDrawable(PetImageUtils.loadBitmap(context, getResources().getString(R.string.pet_home_bg_LANDSCAPE))));
			hatchButton.layout(90, 260, 70, 70);
			galleryButton.layout(260, 60, 0, 0);
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				getWindow().setBackgroundDrawable(new BitmapDrawable(PetImageUtils.loadBitmap(context, getResources().getString(R.string.pet_home_bg))));
				hatchButton.layout(10, 150, 0, 0);
				galleryButton.layout(130, 90, 0, 0);
			}
		}
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onResume() {
		if (viewManager.isPetShowing().equals("showing")) {
			showPetButton
					.setBackgroundDrawable(PetImageUtils
							.getResourceDrawable(context,
									R.string.pet_ib_hidepet));
			petShowing=true;
		} else {
			showPetButton
					.setBackgroundDrawable(PetImageUtils
							.getResourceDrawable(context,
									R.string.pet_ib_showpet));
			petShowing=false;
		}
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		if (!getResources().getString(R.string.exit).equals("mobi.ad.close")) {

			if (AdManager.getInstance(this).isAnyFeatureEnabled()) {
				WanpuPointsAds.applyOwnListSwitch(this).showAdBanner(this);
			} else {
				Intent intent = new Intent(this, ExitFromSettings.class);
				this.startActivity(intent);
			}

		} else {
			Intent intent = new Intent(this, ExitFromSettings.class);
			this.startActivity(intent);
		}
	}

	public void asConfiguration() {

	}

}
