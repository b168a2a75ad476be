/*
 * Second step of the eat sequence: it shows the named pet's fun animation and passes that
 * drawable's duration and an EatBodyTask as the follow-up, which puts the body animation back.
 */
package com.fentalix.pet.util;

import android.widget.ImageView;

import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.utils.AnimationLoader;

final class EatAnimationTask implements Runnable {
	
	final PetAnimationManager manager;
	private final String name;
	private final ImageView imageView;
	
	EatAnimationTask(PetAnimationManager manager, String name, ImageView imageView) {
		this.manager = manager;
		this.name = name;
		this.imageView = imageView;
	}

	public final void run() {
		PetAnimationDrawable drawable = this.manager.loader.loadAssetAnimation("xml/pet_animation/" + name + "/fun.xml", name, "fun");
		AnimationLoader.showDrawableThen(imageView, drawable, drawable.getDuration(), new EatBodyTask(this, imageView, name));
	}
}
