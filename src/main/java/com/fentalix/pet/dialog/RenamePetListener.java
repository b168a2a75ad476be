/*
 * Applies the name typed in the rename dialog: it updates the shown label and the current pet
 * bean, stores that bean through LocalDataStore, then closes the dialog.
 */
package com.fentalix.pet.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fentalix.city.data.LocalDataStore;

/**
 * 修改名字
 */
final class RenamePetListener implements View.OnClickListener {
	private final EditText nameEdit;
	
	private final Dialog dialog;
	
	private PetShowDialog owner;

	RenamePetListener(PetShowDialog owner, EditText nameEdit, Dialog dialog) {
		this.owner = owner;
		this.nameEdit = nameEdit;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Any text, an empty one included, is taken as it is.
		owner.petNameView.setText(nameEdit.getText().toString());
		owner.currentPet.setName(nameEdit.getText().toString());
		LocalDataStore.getInstance(owner.mContext).updatePet(owner.currentPet);
		dialog.cancel();
	}
}
