/*
 * Last step of the wash sequence: it reaches the loader through the WashAnimationTask that created
 * it and shows the named pet's body animation on the same view.
 */
package com.fentalix.pet.util;

import android.widget.ImageView;

import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.utils.AnimationLoader;

final class WashBodyTask implements Runnable {
	private final String name;
	private final ImageView imageView;
	private WashAnimationTask task;
	
	WashBodyTask(WashAnimationTask task, ImageView imageView, String name) {
		this.task = task;
		this.imageView = imageView;
		this.name = name;
	}
	
	public final void run() {
		PetAnimationDrawable drawable = this.task.manager.loader.loadAssetAnimation("xml/pet_animation/" + name + "/body.xml", name, "body");
		AnimationLoader.showDrawable(imageView, drawable);
	}
}
