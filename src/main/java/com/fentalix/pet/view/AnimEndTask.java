/*
 * Sleeps on its own thread for the computed play time, then hides PetAnimView through hideHandler
 * and broadcasts the end with the action name in the "function" extra.
 */
package com.fentalix.pet.view;

import android.content.Intent;
import android.os.Message;

final class AnimEndTask implements Runnable
{
    private final long delay;
    private final String function;
	private PetAnimView animView;
    
    AnimEndTask(PetAnimView animView,final long delay, final String function) {
    	this.animView = animView;
       this.delay = delay;
       this.function = function;
    }
    
    @Override
    public final void run() {
       try {
          Thread.sleep(this.delay);
          // hideHandler belongs to the thread that built PetAnimView, so the hide runs there and
          // not on this sleeping thread.
          this.animView.hideHandler.sendMessage(new Message());
          final Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
          intent.putExtra("function", this.function);
          this.animView.context.sendBroadcast(intent);
       }
       catch (InterruptedException e) {
          e.printStackTrace();
       }
    }
}
