/*
 * Thread that counts ten-second ticks for PetStatusManager, keeping the count in SharedPreferences
 * across restarts, broadcasting PET_TIME_MODIFY every 180 ticks and handing each new count to
 * PetStatusBean.
 */
package com.fentalix.pet.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.pet.constants.PetConstants;
import com.fentalix.pet.entity.PetStatusBean;

final class TimeTickThread extends Thread {
	
	private PetStatusManager owner;

	private SharedPreferences prefs;
	
	private String tag = "tick";
	
	/**
	 * 180 ticks of 10 seconds each give one broadcast every 30 minutes.
	 */
	private long tickPeriod = 180L;
	
	public TimeTickThread(PetStatusManager owner){
		super();
		this.owner = owner;
		this.prefs = this.owner.context.getSharedPreferences("status_tick", Context.MODE_PRIVATE);
		this.setName("TimeTick");
	}
	
	public final void run(){
		this.owner.tickCount = this.prefs.getLong(this.tag, 0L);
		for(;;){
			try {
				Thread.sleep(10000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.owner.tickCount += 1L;
			this.prefs.edit().putLong(this.tag, this.owner.tickCount).commit();
 			// A stored count of 359 becomes 360 on the next pass, and 360 % 180 == 0 sends the
 			// broadcast.
 			if (this.owner.tickCount % this.tickPeriod == 0) {
 				this.owner.context.sendBroadcast(new Intent(PetConstants.PET_TIME_MODIFY));
			}
 			PetStatusBean.setTick(this.owner.tickCount);
		}
	}
}
