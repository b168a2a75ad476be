/*
 * Pet body window content: an inflated layout with a body image and a cover image, animated
 * through the shared PetAnimationManager. A layout listener starts the body animation on the first
 * layout, and a broadcast receiver for two actions is registered at construction. show, hide and
 * the getters let window code place and animate the body.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.util.PetAnimationManager;

/**
 * 宠物身体视图
 */
public final class PetView {

	/**
	 * Set after the first global layout, so the start animation plays only once.
	 */
	boolean initialized;

	private View rootView;
	ImageView bodyImage;
	private ImageView coverImage;
	/**
	 * Package-private, like bodyImage and petName, so PetBodyLayoutListener can start the
	 * animation.
	 */
	PetAnimationManager animationManager;
	private Context context;
	String petName;

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	public PetView(Context context, String petName) {
		this.context = context;
		this.petName = petName;
		initViews();
		registerReceiver();
	}

	/**
	 * 设置遮罩图片
	 * 
	 * @param coverImage
	 */
	private void setCoverImage(ImageView coverImage) {
		this.coverImage = coverImage;
	}

	static void markInitialized(PetView pet, boolean value) {
		pet.initialized = true;
	}

	private void initViews() {
		rootView = View.inflate(context, R.layout.view_pet_body, null);
		bodyImage = (ImageView) rootView.findViewById(R.id.view_pet_body_ib);
		coverImage = (ImageView) rootView.findViewById(R.id.view_pet_body_ib_cover);
		animationManager = PetAnimationManager.getInstance(context);
		// The listener stays attached; later layouts only see the flag and return.
		bodyImage.getViewTreeObserver().addOnGlobalLayoutListener(new PetBodyLayoutListener(this));
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		// Listens for the playbar action and for the same dialog action that PetChatView's
		// receiver uses.
		IntentFilter intentFilter = new IntentFilter("playbar_action");
		intentFilter.addAction("com.fentalix.pet.dialog.dowhat");
		PetActionReceiver receiver = new PetActionReceiver(this);
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 获取遮罩图片
	 */
	@SuppressWarnings("unused")
	private ImageView getCoverImage() {
		return coverImage;
	}

	/**
	 * 显示
	 */
	public final void show() {
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏
	 */
	public final void hide() {
		rootView.setVisibility(View.GONE);
	}

	/**
	 * 获取pet view显示的view
	 */
	public final View getView() {
		return rootView;
	}

	/**
	 * 获取pet BodyImage
	 */
	public final ImageView getBodyImage() {
		return bodyImage;
	}

}
