/*
 * Holds one brand's values as plain mutable fields, with a getter and setter each and no checks.
 * AppUtils.generateSmokeData and generateSmokeValues read nicotine, tar and co as the bases for
 * their three generated amounts. Barcode and the two lengths are strings, while the measures and
 * the price are ints whose units are not fixed here.
 */
package com.holder.core.brand;

/**
 * One row of table ich_cigarette_brand: a cigarette brand with its pack and smoke values.
 */
public class CigaretteBrand {
	private int id;
	private int amount;
	private String barcode;
	private int boxType;
	/**
	 * Base for the third generated value (index 2) in both AppUtils smoke generators.
	 */
	private int co;
	/**
	 * Kept as text, unlike the int measures, so no arithmetic is done on it here.
	 */
	private String holderLength;
	private String name;
	/**
	 * Base for the first generated value (index 0) in the AppUtils smoke generators.
	 */
	private int nicotine;
	private int price;
	private String smokeLength;
	/**
	 * Base for the second generated value (index 1) in the AppUtils smoke generators.
	 */
	private int tar;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public int getCo() {
		return co;
	}

	public void setCo(int co) {
		this.co = co;
	}

	public String getHolderLength() {
		return holderLength;
	}

	public void setHolderLength(String holderLength) {
		this.holderLength = holderLength;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNicotine() {
		return nicotine;
	}

	public void setNicotine(int nicotine) {
		this.nicotine = nicotine;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getSmokeLength() {
		return smokeLength;
	}

	public void setSmokeLength(String smokeLength) {
		this.smokeLength = smokeLength;
	}

	public int getTar() {
		return tar;
	}

	public void setTar(int tar) {
		this.tar = tar;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
