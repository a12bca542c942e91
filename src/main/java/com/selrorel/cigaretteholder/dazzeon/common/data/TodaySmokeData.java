/*
 * Holds one day's running totals: counts, amounts, and tar, CO and nicotine for smoke and filter.
 * The date is taken from the device clock at construction. Every total starts at zero, and every
 * field, the date included, can be overwritten through its setter.
 */
package com.selrorel.cigaretteholder.dazzeon.common.data;

import java.util.Calendar;
import java.util.Date;

/**
 * Counters for one calendar day. The date is stamped once, at construction, and does not move if
 * the object outlives midnight.
 */
public final class TodaySmokeData {
	private int timeYear;
	private int timeMonth;
	private int timeDay;
	private int smokeTimes;
	private int smokeAmount;
	private int smokeTar;
	private int smokeNicotine;
	private int smokeCo;
	private int filterCo;
	private int filterNicotine;
	private int filterTar;

	public TodaySmokeData() {
		// Uses the default time zone and locale of the device.
		Calendar cal = Calendar.getInstance();
		// Calendar.getInstance already reads the current time; setTime pins the calendar to this
		// Date's instant, and the three fields below are read from that one instant.
		Date dateObj = new Date();
		cal.setTime(dateObj);
		
		this.timeYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 makes January 1; March reads 2 and is stored as 3.
		this.timeMonth = cal.get(Calendar.MONTH) + 1;
		// DAY_OF_MONTH already starts at 1, unlike MONTH, so no adjustment is made.
		this.timeDay = cal.get(Calendar.DAY_OF_MONTH);
		// These explicit zeros repeat Java's field defaults; every new instance starts a day with
		// nothing counted.
		this.smokeTimes = 0;
		this.smokeAmount = 0;
		this.smokeTar = 0;
		this.smokeNicotine = 0;
		this.smokeCo = 0;
		this.filterCo = 0;
		this.filterNicotine = 0;
		this.filterTar = 0;
	}

	public final int getSmokeTimes() {
		return smokeTimes;
	}

	/**
	 * Replaces the count instead of adding to it; callers must pass
	 * the new total.
	 */
	public final void setSmokeTimes(int smokeTimes) {
		this.smokeTimes = smokeTimes;
	}

	public final int getSmokeAmount() {
		return smokeAmount;
	}

	/**
	 * Like setSmokeTimes, this and the other total setters replace the stored value rather than
	 * add to it.
	 */
	public final void setSmokeAmount(int smokeAmount) {
		this.smokeAmount = smokeAmount;
	}

	public final int getSmokeTar() {
		return smokeTar;
	}

	public final void setSmokeTar(int smokeTar) {
		this.smokeTar = smokeTar;
	}

	public final int getSmokeCo() {
		return smokeCo;
	}

	public final void setSmokeCo(int smokeCo) {
		this.smokeCo = smokeCo;
	}

	public final int getFilterTar() {
		return filterTar;
	}

	/**
	 * The filter totals are independent of the smoke totals; no setter here keeps the two in step.
	 */
	public final void setFilterTar(int filterTar) {
		this.filterTar = filterTar;
	}

	public final int getFilterCo() {
		return filterCo;
	}

	public final void setFilterCo(int filterCo) {
		this.filterCo = filterCo;
	}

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

	public final int getTimeDay() {
		return timeDay;
	}

	/**
	 * The date setters take values without any calendar check, so a day of 31 in a 30-day month is
	 * kept. Moving the date leaves the totals unchanged, so a caller must reset them itself.
	 */
	public final void setTimeDay(int timeDay) {
		this.timeDay = timeDay;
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
