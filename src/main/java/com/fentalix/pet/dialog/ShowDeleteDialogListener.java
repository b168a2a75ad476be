/*
 * Each click asks the owner to build a new delete-pet dialog and shows it at once.
 */
package com.fentalix.pet.dialog;

import android.view.View;

/**
 * 弹出删除宠物对话框 
 */
final class ShowDeleteDialogListener implements View.OnClickListener {
	
	private PetShowDialog owner;

	ShowDeleteDialogListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.createDeletePetDialog().show();
	}
}
