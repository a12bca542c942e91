package com.selrorel.cigaretteholder.dazzeon.common.data;

import java.util.Calendar;
import java.util.Date;

/**
 * Counters for one calendar day. The date is stamped once, at construction, and does not move if
 * the object outlives midnight.
 */
public final class DailyCounters {
	private int year;
	private int month;
	private int day;
	private int hits;
	private int misses;
	private int errors;
	private int skips;
	private int retries;
	private int successes;
	private int failures;
	private int pending;

	public DailyCounters() {
		// Uses the default time zone and locale of the device.
		Calendar cal = Calendar.getInstance();
		Date dateObj = new Date();
		cal.setTime(dateObj);
		
		this.year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 makes January 1; March reads 2 and is stored as 3.
		this.month = cal.get(Calendar.MONTH) + 1;
		this.day = cal.get(Calendar.DAY_OF_MONTH);
		this.hits = 0;
		this.misses = 0;
		this.errors = 0;
		this.skips = 0;
		this.retries = 0;
		this.successes = 0;
		this.failures = 0;
		this.pending = 0;
	}

	public final int getHits() {
		return hits;
	}

	/**
	 * Replaces the count instead of adding to it; callers must pass
	 * the new total.
	 */
	public final void setHits(int hits) {
		this.hits = hits;
	}

	public final int getMisses() {
		return misses;
	}

	public final void setMisses(int misses) {
		this.misses = misses;
	}

	public final int getErrors() {
		return errors;
	}

	public final void setErrors(int errors) {
		this.errors = errors;
	}

	public final int getRetries() {
		return retries;
	}

	public final void setRetries(int retries) {
		this.retries = retries;
	}

	public final int getPending() {
		return pending;
	}

	public final void setPending(int pending) {
		this.pending = pending;
	}

	public final int getSuccesses() {
		return successes;
	}

	public final void setSuccesses(int successes) {
		this.successes = successes;
	}

	public final int getYear() {
		return year;
	}

	public final void setYear(int year) {
		this.year = year;
	}

	public final int getMonth() {
		return month;
	}

	public final void setMonth(int month) {
		this.month = month;
	}

	public final int getDay() {
		return day;
	}

	public final void setDay(int day) {
		this.day = day;
	}

	public final int getSkips() {
		return skips;
	}

	public final void setSkips(int skips) {
		this.skips = skips;
	}

	public final int getFailures() {
		return failures;
	}

	public final void setFailures(int failures) {
		this.failures = failures;
	}
}
