package com.fentalix.pet.dialog;

import android.view.View;

/**
 * 弹出删除宠物对话框 
 */
final class ShowSecondDialogListener implements View.OnClickListener {
	
	/**
	 * Each click builds a new delete confirmation dialog.
	 */
	private PetShowDialog owner;

	ShowSecondDialogListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.createDeletePetDialog().show();
	}
}
