/*
 * Click handler for an image on the pet creation screen. Unless a hatch is in progress, it plays
 * the click sound and, when the given image is visible, prepares and shows the purchase dialog.
 */
package com.fentalix.pet.activity;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;

/**
 * 
 * @Description :创建宠物界面中图片的点击监听器
 * @Class: CreatePetVoiceImageListener
 */
final class CreatePetVoiceImageListener implements View.OnClickListener {

	private ImageView imageView;
	private CreatePetActivity activity;

	CreatePetVoiceImageListener(CreatePetActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	public final void onClick(View view) {
		// Clicks during hatching are ignored entirely, without even the click sound.
		if (!activity.hatching) {
			activity.petLoader.play(activity.getResources().getString(
					R.string.voice_clickvoice));
			if (imageView.getVisibility() == View.VISIBLE) {
				activity.showBuyDialog();
				activity.daliogCreate.show();
			}
		}
	}

}
