/*
 * Reacts to a gallery selection in PetShowDialog by playing the chosen pet's body animation,
 * storing the index and bean back into the dialog, making that pet the global
 * PetConfig.currentPet, showing its name and age, and saving it as the current pet name in
 * LocalDataStore.
 */
package com.fentalix.pet.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.city.data.LocalDataStore;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.manager.PetStatusManager;
import com.fentalix.utils.AnimationLoader;

final class PetSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     *declaration of PetShowDialog
     */
    private PetShowDialog dialog;

    /**
     * constructor of PetSelectionListener
     */
    PetSelectionListener(PetShowDialog dialog){
        this.dialog = dialog;

    }

    /**
     * rewrite onItemSelected Method
     */
    @Override
    public final void onItemSelected(AdapterView parent, View v, int position, long id) {
        // 选中后播放相应宠物的默认动画
        AnimationLoader.showDrawable(dialog.currentPetImage, dialog.loader.loadAssetAnimation("xml/pet_animation/"+ dialog.petList.get(position).getFlat() +"/body.xml", dialog.petList.get(position).getFlat(), "body"));
        // 改名和删除作用于选中的宠物
        dialog.selected = position;
        dialog.currentPet = dialog.petList.get(position);
        // 更新当前宠物缩写名称
        PetConfig.currentPet = dialog.petList.get(position).getFlat();
        // 根據當前所選取的寵物更新寵物名字
        dialog.petNameView.setText(dialog.petList.get(position).getName());
        // 根據當前所選取的寵物更新寵物年齡
        int petAge = PetStatusManager.getInstance(dialog.mContext).getStatus(dialog.petList.get(position).getFlat()).getAge();
        // Age comes from PetStatusManager keyed by the pet's flat name; for age 3 the label reads
        // "3 岁".
        dialog.petAgeView.setText(petAge+" 岁");
        // The global is updated above even for an empty flat name; only the persisted value is
        // skipped then.
        if(!PetConfig.currentPet.equals("")){//记录当前宠物
            LocalDataStore.getInstance(dialog.mContext).setCurrentPetName(PetConfig.currentPet);
        }

    }

    /**
     * rewrite onNothingSelected Method
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {

    }

}
