/*
 * Mutable record of one device's state; every field is set in the constructor and changed
 * afterwards only through its own setter.
 */
package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * "-1" marks an unset string and -1 an unset int. Callers test against the string "-1", not null
 * or empty.
 */
public final class ChDevice {
	private String mac;
	/**
	 * battery and filter have setters with no range check, so negative values, or values above the
	 * constructor's 100 and 10000, are kept as given.
	 */
	private int battery;
	private int filter;
	private String iosId;
	private String iosChId;
	/**
	 * firstTime and syncTime are int, not long, so whatever unit callers store in them must fit in
	 * a signed 32-bit value.
	 */
	private int firstTime;
	private int syncTime;
	private String userId;

	/**
	 * An instance that no setter has touched reports these values, so code that reads it must
	 * treat the "-1" and -1 marks as absent data.
	 */
	public ChDevice() {
		this.mac = "-1";
		this.iosId = "-1";
		this.iosChId = "-1";
		// Unlike the other fields, these two start with usable defaults: a full battery (100) and a full filter (10000).
		this.battery = 100;
		this.filter = 10000;
		this.firstTime = -1;
		this.syncTime = -1;
		this.userId = "-1";
	}

	public final String getMac() {
		return mac;
	}

	public final void setBattery(int battery) {
		this.battery = battery;
	}

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final String getIosId() {
		return iosId;
	}

	public final void setFilter(int filter) {
		this.filter = filter;
	}

	public final void setIosId(String iosId) {
		this.iosId = iosId;
	}

	public final String getIosChId() {
		return iosChId;
	}

	public final void setFirstTime(int firstTime) {
		this.firstTime = firstTime;
	}

	public final void setIosChId(String iosChId) {
		this.iosChId = iosChId;
	}

	public final int getBattery() {
		return battery;
	}

	public final void setSyncTime(int syncTime) {
		this.syncTime = syncTime;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final int getFilter() {
		return filter;
	}

	public final int getFirstTime() {
		return firstTime;
	}

	public final String getUserId() {
		return userId;
	}

	public final int getSyncTime() {
		return syncTime;
	}
}
