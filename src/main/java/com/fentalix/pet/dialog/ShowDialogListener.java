package com.fentalix.pet.dialog;

import android.view.View;

/**
 * 显示对话框按钮点击事件监听器 
 */
final class ShowDialogListener implements View.OnClickListener {
	
	/**
	 * Each click builds a new rename dialog.
	 */
	private PetShowDialog owner;

	ShowDialogListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.createChangeNameDialog().show();
	}
}
