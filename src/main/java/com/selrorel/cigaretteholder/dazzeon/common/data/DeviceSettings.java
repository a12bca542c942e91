package com.selrorel.cigaretteholder.dazzeon.common.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public final class DeviceSettings implements Serializable {

	/**
	 * Every int below defaults to 0 and is never range-checked, so 0 is both "unset" and a valid
	 * value.
	 */
	private int brightness;

	private int speed;

	private int count;

	private int limit;

	private int timeout;

	private int delay;

	private int retries;

	private int threshold;

	private int interval;

	private int width;

	private int height;

	private int depth;

	private int gain;

	private int level;

	private int volume;

	private int offset;

	private int steps;

	public final int getBrightness() {
		return brightness;
	}

	public final void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public final int getSpeed() {
		return speed;
	}

	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getLimit() {
		return limit;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final void setDelay(int delay) {
		this.delay = delay;
	}

	public final int getDelay() {
		return delay;
	}

	public final void setRetries(int retries) {
		this.retries = retries;
	}

	public final int getRetries() {
		return retries;
	}

	public final void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public final int getThreshold() {
		return threshold;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	public final int getInterval() {
		return interval;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getWidth() {
		return width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getHeight() {
		return height;
	}

	public final void setDepth(int depth) {
		this.depth = depth;
	}

	public final int getDepth() {
		return depth;
	}

	public final void setGain(int gain) {
		this.gain = gain;
	}

	public final int getGain() {
		return gain;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}

	public final int getVolume() {
		return volume;
	}

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	public final int getSteps() {
		return steps;
	}

	public final void setSteps(int steps) {
		this.steps = steps;
	}
}
