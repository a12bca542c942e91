package com.selrorel.cigaretteholder.dazzeon.user.profile;

/**
 * Plain holder for a QQ user's access token, open id, expiry, nickname and avatar URL. Every field stays null
 * or zero until its setter is called.
 */
public final class UserProfile {

	private String accessToken;

	private String openId;

	private int expiresIn;

	private String avatarUrl;

	private String nickname;

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;

	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getOpenId() {
		return openId;
	}

	public final void setOpenId(String openId) {
		this.openId = openId;
	}

	public final int getExpiresIn() {
		return expiresIn;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}
	
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getNickname() {
		return nickname;
	}
	
}
