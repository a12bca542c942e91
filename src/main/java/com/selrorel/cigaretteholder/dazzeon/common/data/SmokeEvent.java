/*
 * Value holder for one smoke event. The seven-argument constructor fills it, or the no-arg form
 * followed by the setters, which cover only time and smokeTimes.
 */
package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * The no-arg form leaves time, smokeTimes and status at 0 and rawData null. Status and rawData have no setters, so
 * they are fixed once built.
 */
public final class SmokeEvent {
	/**
	 * time is a long with no unit fixed here; the constructor copies eventTime into it unchanged.
	 */
	private long time;

	private int smokeTimes;

	private int status;

	private String rawData;

	public SmokeEvent() {

	}

	public SmokeEvent(int code, long eventTime, long previousTime, long userId,
			int smokeTimes, int status, String rawData) {
		this.time = eventTime;
		this.smokeTimes = smokeTimes;
		this.status = status;
		this.rawData = rawData;
	}

	public final long getTime() {
		return time;
	}

	public final void setSmokeTimes(int smokeTimes) {
		this.smokeTimes = smokeTimes;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final int getSmokeTimes() {
		return smokeTimes;
	}

	public final int getStatus() {
		return status;
	}

	public final String getRawData() {
		return rawData;
	}
}
