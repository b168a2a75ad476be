/*
 * Prompt window whose image depends on a stored prompt type. setPromptType only records the type.
 * show then sets the left image for 2 or the right image for 3 and makes the view visible.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.util.PetAnimationManager;

/**
 * 状态提示
 */
public final class PromptView {
	private View rootView;
	private ImageView promptImage;
	private PetAnimationManager petData;
	private Context context;
	/**
	 * Defaults to 0, for which show sets no image.
	 */
	private int promptType;

	public PromptView(Context context) {
		rootView = View.inflate(context, R.layout.layout_pet_prompt, null);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		promptImage = (ImageView) rootView.findViewById(R.id.prompt_view);
		PetAnimationManager.getInstance(context);
	}

	public final View getView() {
		return rootView;
	}
	
	/**
	 * 根据当前宠物状态设置显示图片
	 * @param promptType
	 */
	public final void setPromptType(int promptType) {
		this.promptType = promptType;
	}
	
	/**
	 * 显示
	 */
	public final void show() {
		// Any other type keeps whatever image was set before, or none on the first show.
		if (promptType == 2)
			promptImage.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_promit_left_iv));
		if (promptType == 3)
			promptImage.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_promit_right_iv));
		rootView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏
	 */
	public final void hide() {
		rootView.setVisibility(View.GONE);
	}
}
