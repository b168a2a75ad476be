/*
 * Moves the owner's pet gallery one item right without animation; with three pets the last
 * position is 2, so a click there does nothing.
 */
package com.fentalix.pet.dialog;

import android.view.View;

final class NextPetListener implements View.OnClickListener {
	
	private PetShowDialog owner;

	NextPetListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int currentItem = owner.petGallery.getSelectedItemPosition();
		if (currentItem < owner.petList.size() - 1) {
			owner.petGallery.setSelection(currentItem + 1, false);
		}
	}
}
