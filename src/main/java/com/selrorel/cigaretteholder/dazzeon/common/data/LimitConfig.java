package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * "-1" marks an unset string and -1 an unset int. Callers test against the string "-1", not null
 * or empty.
 */
public final class LimitConfig {
	private String endpoint;
	private int timeoutMs;
	private int maxBytes;
	private String token;
	private String region;
	private int retryCount;
	private int priority;
	private String label;

	public LimitConfig() {
		this.endpoint = "-1";
		this.token = "-1";
		this.region = "-1";
		// Unlike the other fields, these two start with usable defaults: 100 ms and 10000 bytes.
		this.timeoutMs = 100;
		this.maxBytes = 10000;
		this.retryCount = -1;
		this.priority = -1;
		this.label = "-1";
	}

	public final String getEndpoint() {
		return endpoint;
	}

	public final void setTimeoutMs(int timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	public final void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public final String getToken() {
		return token;
	}

	public final void setMaxBytes(int maxBytes) {
		this.maxBytes = maxBytes;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getRegion() {
		return region;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final int getTimeoutMs() {
		return timeoutMs;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final int getMaxBytes() {
		return maxBytes;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final String getLabel() {
		return label;
	}

	public final int getPriority() {
		return priority;
	}
}
