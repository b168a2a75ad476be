package com.fentalix.pet.manager;

import android.content.Context;

import com.fentalix.pet.dialog.PetShowDialog;
import com.fentalix.pet.entity.PetStatusBean;

/**
 * This class is to store the status of all pets
 */
public final class PetStatusManager {
	
	/**
	 * Creating the instance also starts the tick thread, so this happens exactly once per process.
	 */
	private static PetStatusManager instance;
	
	Context context;
	
	private String currentFlag;
	
	private PetStatusBean status;
	
	long tickCount;
	
	private PetStatusManager(Context context) {
		this.context = context;
		TimeTickThread ticker = new TimeTickThread(this);
 		ticker.start();
	}
	
	public static PetStatusManager getInstance(Context context) {
		if (null == instance) {
			instance = new PetStatusManager(context);
		}
		return instance;
	}
	
	/**
	 * Returns the status of a pet, cached for the last requested flag
	 * 
	 * @param flat		the flat of the pet
	 * @return			the pet status bean
	 */
	public final PetStatusBean getStatus(String flat){
		// Only the last requested pet is cached; asking for another flag reloads from file and
		// replaces the cache.
		if (null == this.status || !this.currentFlag.equals(flat)) {
			// The file name is the flag followed by "status.pet". If nothing is read, the setFlag
			// call below throws.
			this.status = (PetStatusBean)PetShowDialog.readObjectFromFile(this.context, flat + "status.pet");
			this.currentFlag = flat;
			this.status.setFlag(this.currentFlag);
		}
		return this.status;
	}
	
	public final void saveStatus(PetStatusBean bean){
		PetShowDialog.writeObjectToFile(this.context, bean.getFlag() + "status.pet", bean);
		// The saved bean becomes the cache, under its own flag.
		this.status = bean;
		this.currentFlag = bean.getFlag();
	}
	
	/**
	 * Writes a fresh status file; when that pet's status is cached, the fresh one replaces it.
	 */
	public final void createStatus(String flat){
		PetStatusBean bean = new PetStatusBean();
		bean.setFlag(flat);
		bean.setMoney(0);
		bean.setWash(100);
		bean.setSleep(100);
		
		bean.setEat(50);
		// The three max getters are read only after the other fields are set, in case they depend
		// on them.
		bean.setDrink(bean.getMaxDrink());
		bean.setMood(bean.getMaxMood());
		bean.setStrength(bean.getMaxStrength());
		PetShowDialog.writeObjectToFile(this.context, flat + "status.pet", bean);
		if (flat.equals(this.currentFlag)) {
			this.status = bean;
		}
	}
}
