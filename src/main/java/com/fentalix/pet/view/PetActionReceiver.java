package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.pet.constants.PetConfig;

/**
 * Plays the eat, sleep or wash animation on the pet view's body image for each playbar_action
 * broadcast.
 */
class PetActionReceiver extends BroadcastReceiver {

    private PetView owner;

    PetActionReceiver(PetView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action throws at equals.
        String action = intent.getAction();
        // Only eat, sleep and wash are acted on, always for PetConfig.currentPet. Other
        // requests, including fun, are ignored, and a missing request extra throws.
        if (action.equals("playbar_action")) {
            String request = intent.getStringExtra("request");
            // These are separate ifs, but a request matches at most one.
            if (request.equals("eat")) {
                this.owner.animationManager.playEat(this.owner.bodyImage, PetConfig.currentPet);
            }
            if (request.equals("sleep")) {
                this.owner.animationManager.playSleep(this.owner.bodyImage, PetConfig.currentPet);

            }
            if (request.equals("wash")) {
                this.owner.animationManager.playWash(this.owner.bodyImage, PetConfig.currentPet);
            }
        }
    }

}
