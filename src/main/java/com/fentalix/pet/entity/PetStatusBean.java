package com.fentalix.pet.entity;

import java.io.Serializable;

/**
 * The saved status of one pet. Age starts at 1.
 */
public class PetStatusBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The single cap returned by getMaxDrink, getMaxMood and getMaxStrength. Eat, sleep and wash
	 * have no cap getter here.
	 */
	private static final int MAX_VALUE = 100;

	/** 全局时间计数，由计时线程更新 */
	private static long tick;

	private String flag;
	private int money;
	private int eat;
	private int sleep;
	private int wash;
	private int drink;
	private int mood;
	private int strength;
	/**
	 * Starts at 1, which matches StatusReceiver's days / 3 + 1 for a pet less than 3 days old.
	 */
	private int age = 1;

	/**
	 * Static, so every status shares it, and it is not written when a status is serialized.
	 */
	public static void setTick(long tick) {
		PetStatusBean.tick = tick;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getEat() {
		return eat;
	}

	public void setEat(int eat) {
		this.eat = eat;
	}

	public int getSleep() {
		return sleep;
	}

	public void setSleep(int sleep) {
		this.sleep = sleep;
	}

	public int getWash() {
		return wash;
	}

	public void setWash(int wash) {
		this.wash = wash;
	}

	public void setDrink(int drink) {
		this.drink = drink;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public void setStrength(int strength) {
		this.strength = strength;
	}

	public int getMaxDrink() {
		return MAX_VALUE;
	}

	public int getMaxMood() {
		return MAX_VALUE;
	}

	public int getMaxStrength() {
		return MAX_VALUE;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}
}
