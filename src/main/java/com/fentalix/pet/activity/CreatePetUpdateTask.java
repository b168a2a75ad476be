/*
 * Runnable whose only job is to call CreatePetActivity.hatchPet() wherever it is run.
 */
package com.fentalix.pet.activity;

final class CreatePetUpdateTask implements Runnable {
	private CreatePetActivity activity;

	CreatePetUpdateTask(CreatePetActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.hatchPet();
	}

}
