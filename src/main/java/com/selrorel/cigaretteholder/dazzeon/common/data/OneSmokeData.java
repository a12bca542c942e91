/*
 * Mutable record of one smoking session: location, user, raw text, a date stamp and a set of
 * integer measurements. Each field is reached only through its own getter and setter, and no field
 * is derived from another.
 */
package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * Plain holder: setters accept any value without checks. Numeric fields start at 0 or 0.0, and
 * userId and rawData stay null until set, so callers must handle null from their getters.
 */
public final class OneSmokeData {
	/**
	 * lat and lng start at 0.0, so an unset location cannot be told apart from the real point at
	 * 0.0, 0.0.
	 */
	private double lat;
	private double lng;
	private String userId;
	private String rawData;
	/**
	 * Stored as a raw long; no unit or epoch is fixed by this class.
	 */
	private long smokeDate;
	/**
	 * id starts at 0 and is changed only by setId, so 0 means either unset or a real id of 0.
	 */
	private int id;
	/**
	 * smokeTimes and smokeTime are separate fields with separate setters; setting one never
	 * changes the other.
	 */
	private int smokeTimes;
	private int smokeTime;
	/**
	 * The pressure, temperature, amount, rate, cost and type fields are plain ints; this class
	 * fixes no unit, scale or valid range for any of them.
	 */
	private int localPressure;
	private int smokePressure;
	private int smokeTemperature;
	private int smokeAmount;
	private int settingAmount;
	private int filterRate;
	private int cost;
	private int type;

	public final long getSmokeDate() {
		return smokeDate;
	}

	public final void setLat(double lat) {
		this.lat = lat;
	}

	public final void setSmokeTimes(int value) {
		this.smokeTimes = value;
	}

	public final void setSmokeDate(long value) {
		this.smokeDate = value;
	}

	public final void setUserId(String value) {
		this.userId = value;
	}

	public final int getSmokeTimes() {
		return smokeTimes;
	}

	public final void setLng(double lng) {
		this.lng = lng;
	}

	public final void setSmokeTime(int value) {
		this.smokeTime = value;
	}

	/**
	 * Stores the reference as given, null included. No parsing happens here, so rawData and the
	 * int fields are never checked against each other.
	 */
	public final void setRawData(String value) {
		this.rawData = value;
	}

	public final int getSmokeTime() {
		return smokeTime;
	}

	public final void setLocalPressure(int value) {
		this.localPressure = value;
	}

	public final int getLocalPressure() {
		return localPressure;
	}

	public final void setSmokePressure(int value) {
		this.smokePressure = value;
	}

	public final int getSmokePressure() {
		return smokePressure;
	}

	public final void setSmokeTemperature(int value) {
		this.smokeTemperature = value;
	}

	public final int getSmokeTemperature() {
		return smokeTemperature;
	}

	public final void setSmokeAmount(int value) {
		this.smokeAmount = value;
	}

	public final int getSmokeAmount() {
		return smokeAmount;
	}

	public final void setSettingAmount(int value) {
		this.settingAmount = value;
	}

	public final int getSettingAmount() {
		return settingAmount;
	}

	public final void setFilterRate(int value) {
		this.filterRate = value;
	}

	public final int getFilterRate() {
		return filterRate;
	}

	public final void setCost(int value) {
		this.cost = value;
	}

	public final int getCost() {
		return cost;
	}

	public final void setType(int value) {
		this.type = value;
	}

	public final int getType() {
		return type;
	}

	public final void setId(int value) {
		this.id = value;
	}

	public final double getLat() {
		return lat;
	}

	public final double getLng() {
		return lng;
	}

	public final String getUserId() {
		return userId;
	}

	public final int getId() {
		return id;
	}

	public final String getRawData() {
		return rawData;
	}
}
