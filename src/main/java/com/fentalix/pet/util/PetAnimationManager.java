/*
 * Single shared holder of the AnimationLoader that plays pet animations on an ImageView. Most play
 * methods load xml/pet_animation/<name>/<kind>.xml and show it only if loading returns non-null.
 * Eat, wash and sleep chain to a task that shows fun and then body; angry chains straight back to
 * body; run and body set no follow-up. The follow-up tasks read the package-private loader field,
 * which the constructor sets.
 */
package com.fentalix.pet.util;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.utils.AnimationLoader;

public final class PetAnimationManager {
	
	private static PetAnimationManager instance;

	private Context context;
	
	AnimationLoader loader;
	
	private PetAnimationManager(Context context){
		this.context = context;
		this.loader = AnimationLoader.getInstance(context);
	}
	
	/**
	 * The first call's Context is kept; later calls get the same instance whatever Context they
	 * pass.
	 */
	public static PetAnimationManager getInstance(Context context) {
		if (null == instance) {
			instance = new PetAnimationManager(context);
		}
		return instance;
	}
	
	/**
	 * Show the animation to warn the user to touch the screen
	 * 
	 * @param imageView	the view to show on
	 */
	@SuppressWarnings("unused")
	private void showPrompt(ImageView imageView){
		// Loaded with loadAnimation from the shared public set, so no pet name is involved.
		PetAnimationDrawable drawable = loader.loadAnimation("xml/public_pet_animation/prompt/prompt.xml");
		AnimationLoader.showDrawable(imageView, drawable);
	}
	
	/**
	 * Show the animation to represent that the pet wants to fun
	 * 
	 * @param imageView	the view to show on
	 */
	@SuppressWarnings("unused")
	private void playFun(ImageView imageView, String name){
		PetAnimationDrawable drawable = this.loader.loadAssetAnimation("xml/pet_animation/" + name + "/fun.xml", name, "fun");
		if (null != drawable) {
			// After fun, FunBodyTask shows the body animation again.
			AnimationLoader.showDrawableThen(
					imageView, 
					drawable, 
					drawable.getDuration(), 
					new FunBodyTask(this, imageView, name));
		}
	}
	
	public final void playHatching(ImageView imageview,Runnable task){
		// Uses the shared public_pet_animation set rather than a per-pet folder, and hands the
		// caller's task over as the follow-up.
		PetAnimationDrawable drawable = this.loader.loadAnimation("xml/public_pet_animation/animation_iv/hatching.xml");
		AnimationLoader.showDrawableThen(imageview, drawable, drawable.getDuration(), task);
	}
	
	public final void playSellAnim(ImageView imageview, String name) {
		// name is appended as given, so it must carry its own file name within xml/sellpet_anim/.
		AnimationLoader.showDrawable(imageview, this.loader.loadAnimation("xml/sellpet_anim/" + name));
	}
	
	public final void playBody(ImageView imageview, String name) {
		AnimationLoader.showDrawable(imageview, this.loader.loadAssetAnimation("xml/pet_animation/" + name + "/body.xml", name, "body"));
	}
	
	public final void playEat(ImageView imageView, String name) {
		// A name of "cat" loads xml/pet_animation/cat/eat.xml with the kind "eat".
		PetAnimationDrawable drawable = this.loader.loadAssetAnimation("xml/pet_animation/" + name + "/eat.xml", name, "eat");
		// A null drawable skips the whole chain and leaves the view as it was.
		if (null != drawable) {
			AnimationLoader.showDrawableThen(imageView, drawable, drawable.getDuration(), new EatAnimationTask(this, name, imageView));
		}
	}
	
	public final void playWash(ImageView imageView, String name) {
		PetAnimationDrawable drawable = this.loader.loadAssetAnimation("xml/pet_animation/" + name + "/wash.xml", name, "wash");
		if (null != drawable) {
			AnimationLoader.showDrawableThen(imageView, drawable, drawable.getDuration(), new WashAnimationTask(this, name, imageView));
		}
	}
	
	public final void playSleep(ImageView imageView, String name) {
		PetAnimationDrawable drawable = this.loader.loadAssetAnimation("xml/pet_animation/" + name + "/sleep.xml", name, "sleep");
		if (null != drawable) {
			AnimationLoader.showDrawableThen(imageView, drawable, drawable.getDuration(), new SleepAnimationTask(this, name, imageView));
		}
	}
	
	public final void playRun(ImageView imageView, String name) {
		PetAnimationDrawable drawable = this.loader.loadAssetAnimation("xml/pet_animation/" + name + "/run.xml", name, "run");
		if (null != drawable) {
			AnimationLoader.showDrawable(imageView, drawable);
		}
	}
	
	public final void playAngry(ImageView imageView, String name) {
		PetAnimationDrawable drawable = this.loader.loadAssetAnimation("xml/pet_animation/" + name + "/angry.xml", name, "angry");
		if (null != drawable) {
			// Unlike eat, angry goes straight back to the body animation without a fun step.
			AnimationLoader.showDrawableThen(imageView, drawable, drawable.getDuration(), new AngryBodyTask(this, imageView, name));
		}
	}
}
