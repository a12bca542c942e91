/*
 * Stand-in for an analytics SDK's upload settings (not served by any registry): a sampling
 * range and a maximum batch size.
 */
package com.config.base.model;

public class SharedConfig {
	private int rangeStart;
	private int rangeEnd;
	private int maxSize;

	public void setRange(int start, int end) {
		this.rangeStart = start;
		this.rangeEnd = end;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
}
