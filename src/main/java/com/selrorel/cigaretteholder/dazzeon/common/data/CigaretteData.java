/*
 * Mutable holder for four integer figures of one cigarette, read and written only through paired
 * getters and setters.
 */
package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * A brand's CO, nicotine, tar and price, with no unit or range checks; each is 0 until set.
 */
public final class CigaretteData {
	private int tar;
	private int nicotine;
	private int co;
	/**
	 * price is an int like the others, so a price with a fraction cannot be held as is.
	 */
	private int price;

	public final int getTar() {
		return tar;
	}

	public final void setTar(int tar) {
		this.tar = tar;
	}

	public final int getNicotine() {
		return nicotine;
	}

	public final void setNicotine(int nicotine) {
		this.nicotine = nicotine;
	}

	public final int getCo() {
		return co;
	}

	public final void setCo(int co) {
		this.co = co;
	}

	public final int getPrice() {
		return price;
	}

	public final void setPrice(int price) {
		this.price = price;
	}
}
