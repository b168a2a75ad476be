/*
 * Global-layout listener that starts the pet's body animation on the first layout only, then sets
 * the PetView's initialized flag so later layouts skip it.
 */
package com.fentalix.pet.view;

import android.view.ViewTreeObserver;

final class PetBodyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private PetView pet;
	
	PetBodyLayoutListener(PetView pet) {
		this.pet = pet;
	}
	
	@Override
	public final void onGlobalLayout() {
		if (!pet.initialized) {
			
			pet.animationManager.playBody(pet.bodyImage, pet.petName);
			PetView.markInitialized(pet, true);
		}
	}
	
}
