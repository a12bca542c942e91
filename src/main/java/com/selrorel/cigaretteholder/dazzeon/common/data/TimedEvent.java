package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * The no-arg form leaves time, kind and flag at 0 and name null. Flag and name have no setters, so
 * they are fixed once built.
 */
public final class TimedEvent {
	private long time;

	private int smokeTimes;

	private int status;

	private String rawData;

	public TimedEvent() {

	}

	public TimedEvent(int code, long eventTime, long previousTime, long userId,
			int eventKind, int eventFlag, String eventName) {
		this.time = eventTime;
		this.smokeTimes = eventKind;
		this.status = eventFlag;
		this.rawData = eventName;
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
