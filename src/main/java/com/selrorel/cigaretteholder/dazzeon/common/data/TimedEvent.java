package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * The no-arg form leaves time, kind and flag at 0 and name null. Flag and name have no setters, so
 * they are fixed once built.
 */
public final class TimedEvent {
	private long time;

	private int kind;

	private int flag;

	private String name;

	public TimedEvent() {

	}

	public TimedEvent(int code, long eventTime, long previousTime, long userId,
			int eventKind, int eventFlag, String eventName) {
		this.time = eventTime;
		this.kind = eventKind;
		this.flag = eventFlag;
		this.name = eventName;
	}

	public final long getTime() {
		return time;
	}

	public final void setKind(int kind) {
		this.kind = kind;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final int getKind() {
		return kind;
	}

	public final int getFlag() {
		return flag;
	}

	public final String getName() {
		return name;
	}
}
