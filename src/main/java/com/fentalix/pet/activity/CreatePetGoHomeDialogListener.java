/*
 * Handles a click in the hatch dialog by opening the pet home screen, cancelling that dialog and
 * finishing the pet creation activity.
 */
package com.fentalix.pet.activity;

import android.content.Intent;
import android.view.View;

final class CreatePetGoHomeDialogListener implements View.OnClickListener {

	private CreatePetActivity activity;

	CreatePetGoHomeDialogListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent homeIntent = new Intent(activity.context, PetHomeActivity.class);
		activity.context.startActivity(homeIntent);
		// The dialog is cancelled before finish() so it does not outlive its owning activity.
		activity.dialog_hatch.cancel();
		activity.finish();
	}
}
