/*
 * Serializable record of one dated entry: year, month and day fields place it in time. The other
 * fields hold counts, amounts, tar, CO and nicotine figures for smoke and filter, plus cost,
 * breathing capacity, score and an id. All fields are primitive ints, so default serialization
 * writes every one of them and no field can be null after reading.
 */
package com.selrorel.cigaretteholder.dazzeon.common.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public final class SmokeHistory implements Serializable {

	/**
	 * Every int below defaults to 0 and is never range-checked, so 0 is both "unset" and a valid
	 * value.
	 */
	private int timeYear;

	/**
	 * No month conversion happens here. TodaySmokeData uses 1 for January, so values copied from
	 * it keep that base, and values taken straight from Calendar.MONTH would be one lower.
	 */
	private int timeMonth;

	private int smokeAmount;

	private int settingAmount;

	private int timeDay;

	private int smokeTimes;

	/**
	 * smokeTar and filterTar, smokeCo and filterCo, and smokeNicotine and filterNicotine come in
	 * pairs. This class never checks one against its partner and never derives filterRate from
	 * them.
	 */
	private int smokeTar;

	private int smokeCo;

	private int filterTar;

	private int filterCo;

	private int filterRate;

	private int cost;

	/**
	 * breathingCapacity and score have no scale or bounds here; a negative or oversized value is
	 * stored as given.
	 */
	private int breathingCapacity;

	private int score;

	/**
	 * id has its own setter and is not derived from the date fields. Two instances can therefore
	 * share a date and differ in id, or share an id and differ in date.
	 */
	private int id;

	private int smokeNicotine;

	private int filterNicotine;

	public final int getTimeYear() {
		return timeYear;
	}

	public final void setTimeYear(int timeYear) {
		this.timeYear = timeYear;
	}

	public final int getTimeMonth() {
		return timeMonth;
	}

	public final void setTimeMonth(int timeMonth) {
		this.timeMonth = timeMonth;
	}

	public final int getSmokeAmount() {
		return smokeAmount;
	}

	public final void setSmokeAmount(int smokeAmount) {
		this.smokeAmount = smokeAmount;
	}

	public final int getSettingAmount() {
		return settingAmount;
	}

	public final void setTimeDay(int timeDay) {
		this.timeDay = timeDay;
	}

	public final int getTimeDay() {
		return timeDay;
	}

	public final void setSmokeTimes(int smokeTimes) {
		this.smokeTimes = smokeTimes;
	}

	public final int getSmokeTimes() {
		return smokeTimes;
	}

	public final void setSmokeTar(int smokeTar) {
		this.smokeTar = smokeTar;
	}

	public final int getSmokeTar() {
		return smokeTar;
	}

	public final void setSmokeCo(int smokeCo) {
		this.smokeCo = smokeCo;
	}

	public final int getSmokeCo() {
		return smokeCo;
	}

	public final void setFilterTar(int filterTar) {
		this.filterTar = filterTar;
	}

	public final int getFilterTar() {
		return filterTar;
	}

	public final void setFilterCo(int filterCo) {
		this.filterCo = filterCo;
	}

	public final int getFilterCo() {
		return filterCo;
	}

	public final void setFilterRate(int filterRate) {
		this.filterRate = filterRate;
	}

	public final int getFilterRate() {
		return filterRate;
	}

	public final void setCost(int cost) {
		this.cost = cost;
	}

	public final int getCost() {
		return cost;
	}

	public final void setBreathingCapacity(int breathingCapacity) {
		this.breathingCapacity = breathingCapacity;
	}

	public final int getBreathingCapacity() {
		return breathingCapacity;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final int getScore() {
		return score;
	}

	public final void setSettingAmount(int settingAmount) {
		this.settingAmount = settingAmount;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getSmokeNicotine() {
		return smokeNicotine;
	}

	public final void setSmokeNicotine(int smokeNicotine) {
		this.smokeNicotine = smokeNicotine;
	}

	public final int getFilterNicotine() {
		return filterNicotine;
	}

	public final void setFilterNicotine(int filterNicotine) {
		this.filterNicotine = filterNicotine;
	}
}
