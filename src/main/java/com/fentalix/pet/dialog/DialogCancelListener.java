/*
 * Click listener tied to one Dialog at construction; each click cancels that dialog and does
 * nothing else.
 */
package com.fentalix.pet.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 显示对话框时关闭按钮点击事件监听器 
 */
final class DialogCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	private PetShowDialog owner;
	DialogCancelListener(PetShowDialog owner, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
