/*
 * Moves the owner's pet gallery one item left with animation; at position 0 the click does
 * nothing, so the first pet stays selected.
 */
package com.fentalix.pet.dialog;

import android.view.View;

final class PrevPetListener implements View.OnClickListener {
	
	private PetShowDialog owner;

	PrevPetListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int currentItem = owner.petGallery.getSelectedItemPosition();
		if (currentItem > 0) {
			owner.petGallery.setSelection(currentItem - 1, true);
		}
	}
}
