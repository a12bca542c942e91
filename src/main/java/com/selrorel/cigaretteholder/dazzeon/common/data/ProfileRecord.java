package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * Plain holder: setters accept any value without checks. Numeric fields start at 0 or 0.0, and
 * caption and title stay null until set, so callers must handle null from their getters.
 */
public final class ProfileRecord {
	private double ratio;
	private double weight;
	private String caption;
	private String title;
	/**
	 * Stored as a raw long; no unit or epoch is fixed by this class.
	 */
	private long timestamp;
	private int code;
	private int step;
	private int phase;
	private int index;
	private int slot;
	private int tier;
	private int rank;
	private int stage;
	private int mode;
	private int count;
	private int total;

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public final void setStep(int value) {
		this.step = value;
	}

	public final void setTimestamp(long value) {
		this.timestamp = value;
	}

	public final void setCaption(String value) {
		this.caption = value;
	}

	public final int getStep() {
		return step;
	}

	public final void setWeight(double weight) {
		this.weight = weight;
	}

	public final void setPhase(int value) {
		this.phase = value;
	}

	public final void setTitle(String value) {
		this.title = value;
	}

	public final int getPhase() {
		return phase;
	}

	public final void setIndex(int value) {
		this.index = value;
	}

	public final int getIndex() {
		return index;
	}

	public final void setSlot(int value) {
		this.slot = value;
	}

	public final int getSlot() {
		return slot;
	}

	public final void setTier(int value) {
		this.tier = value;
	}

	public final int getTier() {
		return tier;
	}

	public final void setRank(int value) {
		this.rank = value;
	}

	public final int getRank() {
		return rank;
	}

	public final void setStage(int value) {
		this.stage = value;
	}

	public final int getStage() {
		return stage;
	}

	public final void setMode(int value) {
		this.mode = value;
	}

	public final int getMode() {
		return mode;
	}

	public final void setCount(int value) {
		this.count = value;
	}

	public final int getCount() {
		return count;
	}

	public final void setTotal(int value) {
		this.total = value;
	}

	public final int getTotal() {
		return total;
	}

	public final void setCode(int value) {
		this.code = value;
	}

	public final double getRatio() {
		return ratio;
	}

	public final double getWeight() {
		return weight;
	}

	public final String getCaption() {
		return caption;
	}

	public final int getCode() {
		return code;
	}

	public final String getTitle() {
		return title;
	}
}
