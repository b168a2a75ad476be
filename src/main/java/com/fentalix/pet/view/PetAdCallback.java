/*
 * Ad-ready callback whose constructor and onDataLoaded do nothing.
 */
package com.fentalix.pet.view;

import com.fentalix.ad.wrapper.AdReadyCallback;

final class PetAdCallback implements AdReadyCallback {

	private ViewManager viewManager;

	PetAdCallback(ViewManager vm) {
	}

	@Override
	public final void onDataLoaded() {
	}

}
