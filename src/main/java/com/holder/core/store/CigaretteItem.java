/*
 * Holds one stored cigarette entry as plain mutable fields: barcode, the brand name carried with
 * it, status, updateTime and the owning userId. No setter checks its value, and neither the status
 * codes nor the unit of updateTime are defined here.
 */
package com.holder.core.store;

/**
 * One row of table ich_user_ciga_store (the user's cigarette store), with the brand name joined in.
 */
public class CigaretteItem {
	private int id;
	private String barcode;
	private String name;
	private int status;
	private int updateTime;
	private int userId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
