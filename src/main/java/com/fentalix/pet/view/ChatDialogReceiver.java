/*
 * Reacts to the dialog request broadcast by showing the matching dialog on its PetChatView,
 * playing that request's voice string and vibrating for 100 ms. The four values recognized are
 * eat, sleep, wash and fun, and any other value does nothing.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.hjfppb10.R;

class ChatDialogReceiver extends BroadcastReceiver {

    private PetChatView owner;

    ChatDialogReceiver(PetChatView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.fentalix.pet.dialog.dowhat")) {
            // A missing what extra makes this null, and the equals call on the next line then
            // throws.
            String what = intent.getStringExtra("what");
            if (what.equals("eat")) {
                this.owner.showDialog("eat");
                this.owner.voicePlayer.play(this.owner.context.getResources()
                        .getString(R.string.voice_eat));
                // vibrate takes milliseconds, so each recognized request gives one 100 ms pulse
                // after its voice starts.
                this.owner.vibrator.vibrate(100);
            }
            if (what.equals("sleep")) {
                this.owner.showDialog("sleep");
                this.owner.voicePlayer.play(this.owner.context.getResources()
                        .getString(R.string.voice_sleep));
                this.owner.vibrator.vibrate(100);

            }
            if (what.equals("wash")) {
                this.owner.showDialog("wash");
                this.owner.voicePlayer
                        .play(this.owner.context.getResources().getString(R.string.voice_wash));
                this.owner.vibrator.vibrate(100);
            }
            if (what.equals("fun")) {
                this.owner.showDialog("fun");
                this.owner.voicePlayer
                        .play(this.owner.context.getResources().getString(R.string.voice_fun));
                this.owner.vibrator.vibrate(100);
            }
        }
    }
}
