package com.fentalix.pet.entity;

import java.io.Serializable;

/**
 * An owned pet: its given name, its flat (the key of its files and asset folders) and when it
 * hatched.
 */
public class PetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String flat;
	/**
	 * StatusReceiver subtracts this from System.currentTimeMillis() to get whole days, so it is
	 * held in epoch milliseconds.
	 */
	private long bornTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlat() {
		return flat;
	}

	public void setFlat(String flat) {
		this.flat = flat;
	}

	public long getBornTime() {
		return bornTime;
	}

	public void setBornTime(long bornTime) {
		this.bornTime = bornTime;
	}
}
