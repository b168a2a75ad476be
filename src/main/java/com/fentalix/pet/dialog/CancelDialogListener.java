/*
 * Click listener that cancels whichever dialog the owning PetShowDialog holds in show_dialog at
 * the moment of the click.
 */
package com.fentalix.pet.dialog;

import android.view.View;

/**
 * 显示对话框取消按钮点击事件监听器 
 */
final class CancelDialogListener implements View.OnClickListener {

	
	private PetShowDialog owner;
	
	CancelDialogListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.show_dialog.cancel();
	}
}
