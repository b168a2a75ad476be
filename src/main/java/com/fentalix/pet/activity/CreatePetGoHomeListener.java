/*
 * Handles the "go home" button on the creation screen. It always plays the click sound. It opens
 * the home screen and finishes this activity only when a current pet exists; otherwise it stays
 * put and shows a short toast asking the user to adopt a pet first.
 */
package com.fentalix.pet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;

/**
 * 
 * @Description:回到首页监听器
 * @Class: CreatePetGoHomeListener
 */
final class CreatePetGoHomeListener implements View.OnClickListener {

	private CreatePetActivity activity;

	CreatePetGoHomeListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.petLoader.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// A null or empty PetConfig.currentPet both mean no pet has been adopted, so the home
		// screen is not opened.
		if (PetConfig.currentPet != null
				&& !PetConfig.currentPet.equals("")) {
			activity.petLoader.play(activity.getResources().getString(
					R.string.voice_tohome));
			Intent homeIntent = new Intent(activity, PetHomeActivity.class);
			activity.startActivity(homeIntent);
			activity.finish();
		} else {
			Toast.makeText(activity.context, "先领养一只宠物吧", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
