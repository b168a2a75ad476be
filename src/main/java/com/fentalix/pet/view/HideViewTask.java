/*
 * Sets one frame ImageView to GONE; PetAnimView hands a new one to
 * AnimationLoader.showDrawableTimed for each view it adds.
 */
package com.fentalix.pet.view;

import android.view.View;
import android.widget.ImageView;

final class HideViewTask implements Runnable{
	private final ImageView imageView;
	private PetAnimView animView;
	
	
	HideViewTask(PetAnimView animView,ImageView imageView){
	    this.imageView = imageView;
	}
	
	@Override
	public final void run() {
		this.imageView.setVisibility(View.GONE);
	}
}
