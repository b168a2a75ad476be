/*
 * When a home-screen dialog is cancelled, restarts the pet from PetConfig.currentPet, but only
 * while the activity marks the pet as showing.
 */
package com.fentalix.pet.activity;

import android.content.DialogInterface;

import com.fentalix.pet.constants.PetConfig;

final class PetHomeCancelListener implements DialogInterface.OnCancelListener {

	private PetHomeActivity activity;

	PetHomeCancelListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		if (activity.petShowing) {
			activity.viewManager.startPet(PetConfig.currentPet);
		}
	}
}
