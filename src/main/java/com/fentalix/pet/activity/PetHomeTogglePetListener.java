/*
 * Toggles whether the pet is shown. It keeps three things in step: the global PetConfig.showing
 * flag, the activity's petShowing flag, and the toggle button's background, which names the next
 * action.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;

final class PetHomeTogglePetListener implements View.OnClickListener {

	private PetHomeActivity activity;

	PetHomeTogglePetListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Show path: the call sound plays, and the notification, if PetConfig enables it, is
		// created before the pet starts.
		if (!activity.petShowing) {
			PetConfig.showing = true;
			activity.voicePlayer.play(activity.getResources().getString(
					R.string.voice_call));
			if (PetConfig.notificationEnabled) {
				activity.viewManager.creatNotification();
			}
			activity.petShowing = true;
			activity.viewManager.startPet(PetConfig.currentPet);
			activity.showPetButton.setBackgroundDrawable(PetImageUtils
					.getResourceDrawable(activity.context,
							R.string.pet_ib_hidepet));
		} else {
			// Hide path: the flags are cleared first, then the view is hidden and any notification
			// is cancelled.
			PetConfig.showing = false;
			activity.petShowing = false;
			activity.showPetButton.setBackgroundDrawable(PetImageUtils
					.getResourceDrawable(activity.context,
							R.string.pet_ib_showpet));
			activity.viewManager.hide();
			if (PetConfig.notificationEnabled) {
				activity.viewManager.cancelNotification();
			}
		}
	}

}
