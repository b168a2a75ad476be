package com.fentalix.pet.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.fentalix.city.data.LocalDataStore;

/**
 * 删除宠物
 */
final class DeletePetListener implements View.OnClickListener {
	
	private final Dialog dialog;
	
	private PetShowDialog owner;
	DeletePetListener(PetShowDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The last remaining pet is never deleted; a toast is shown instead.
		if (owner.petList.size() > 1) {
			// Deletes the selected pet, then reloads the whole list and resets the adapter, whose
			// new selection updates selected.
			LocalDataStore.getInstance(owner.mContext).deletePet(owner.petList.get(owner.selected).getFlat());
			owner.petList = LocalDataStore.getInstance(owner.mContext).listPets();
			owner.petGallery.setAdapter(new PetGalleryAdapter(owner));
		
		}else {
			Toast.makeText(owner.mContext, "这是最后一只宠物了", Toast.LENGTH_SHORT).show();
		}
		dialog.cancel();
	}
}
