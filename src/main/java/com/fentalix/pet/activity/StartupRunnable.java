/*
 * Chooses the first screen after the welcome screen. A non-empty current pet opens the pet home;
 * otherwise the first stored pet becomes current and home opens; with no stored pets, pet creation
 * opens. Both home routes finish the welcome activity, but the creation route does not.
 */
package com.fentalix.pet.activity;

import android.content.Intent;

import com.fentalix.city.data.LocalDataStore;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetBean;

final class StartupRunnable implements Runnable {
    
    private WelcomeActivity activity;
    
    StartupRunnable(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (PetConfig.currentPet != null && !PetConfig.currentPet.equals("")) {
            // 1.进入宠物主界面
            Intent i = new Intent(activity, PetHomeActivity.class);
            activity.startActivity(i);
            activity.finish();
        } else {// 当前宠物是空时
            if (LocalDataStore.getInstance(activity.context).listPets().size() > 0) {
                // Only the in-memory current pet is set here; the store's current pet name is left
                // as it is.
                PetConfig.currentPet = ((PetBean) LocalDataStore.getInstance(activity.context).listPets().get(0)).getFlat();
                Intent i = new Intent(activity, PetHomeActivity.class);
                activity.startActivity(i);
                activity.finish();
            } else {
                Intent i = new Intent(activity, CreatePetActivity.class);
                // The welcome activity is not finished, so it stays underneath the creation
                // screen.
                activity.startActivity(i);
            }
        }
    }

}
