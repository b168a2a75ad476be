/*
 * Follow-up run after the fun animation started by playFun: it loads the named pet's body
 * animation through the manager's loader and shows it on the same ImageView.
 */
package com.fentalix.pet.util;

import android.widget.ImageView;

import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.utils.AnimationLoader;

final class FunBodyTask implements Runnable {
	
	private PetAnimationManager manager;
	private final ImageView imageView;
	private final String name;
	
	FunBodyTask(PetAnimationManager manager, ImageView imageView, String name) {
		this.manager = manager;
		this.imageView = imageView;
		this.name = name;
	}

	public final void run() {
		PetAnimationDrawable drawable = this.manager.loader.loadAssetAnimation("xml/pet_animation/" + name + "/body.xml", name, "body");
		AnimationLoader.showDrawable(this.imageView, drawable);
	}
}
