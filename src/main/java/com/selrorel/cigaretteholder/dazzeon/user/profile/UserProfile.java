package com.selrorel.cigaretteholder.dazzeon.user.profile;

/**
 * Plain holder for a user's name, token, login type, avatar URL and phone. Every field stays null
 * or zero until its setter is called.
 */
public final class UserProfile {

	private String userName;

	private String userToken;

	private int loginType;

	private String avatarUrl;

	private String phone;

	public final String getUserName() {
		return userName;
	}

	public final void setLoginType(int loginType) {
		this.loginType = loginType;

	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getUserToken() {
		return userToken;
	}

	public final void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public final int getLoginType() {
		return loginType;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}
	
	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getPhone() {
		return phone;
	}
	
}
