/*
 * Each click asks the owner to build a new rename dialog and shows it at once.
 */
package com.fentalix.pet.dialog;

import android.view.View;

/**
 * 显示对话框按钮点击事件监听器 
 */
final class ShowRenameDialogListener implements View.OnClickListener {
	
	private PetShowDialog owner;

	ShowRenameDialogListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.createChangeNameDialog().show();
	}
}
