/*
 * Holds one user's account, session, profile, smoking and device settings as plain fields, each
 * with a getter that returns the stored value and a setter that stores the argument as given, with
 * no checks and no copying. The constructor puts every field into its unset state, and callers
 * then fill fields one at a time, so an object can mix real values with unset markers. No field is
 * derived from another and no method reads more than one field, so the setters can be called in
 * any order.
 */
package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * Most fields start at a "-1" placeholder, or -1 for numbers, meaning unset. Callers check for
 * that value rather than null, because none of these fields is null until a setter stores null.
 */
public final class UserInfo {
	/**
	 * Set to "-1" late in the constructor; apart from the chained lines, no assignment there reads
	 * another field, so the order of those assignments does not matter.
	 */
	private String userUid;
	private String account;
	private String uuid;
	private int loginStatus;
	private String token;
	/**
	 * tokenRefresh and chdSyncTime are the only long fields; their marker is -1, and their setters
	 * take long, so values past the int range are kept whole.
	 */
	private long tokenRefresh;
	private int autoLogin;
	private String phoneCode;
	private int phoneType;
	private String realName;
	private String telNumber;
	private int sex;
	private int age;
	private int smoked;
	private int dayAmount;
	private int closePush;
	private int closeAlert;
	private long chdSyncTime;
	private String brandBarcode;
	private String nickName;
	private String headImg;
	private String words;
	/**
	 * birthday is an int, not a string, and shares the -1 marker with the other numbers.
	 */
	private int birthday;
	private String device;
	private int deviceType;
	private int version;
	private String safeCode;
	private String pushClientId;

	/**
	 * Every field is given a value here, so even userUid, which is declared first, never stays at
	 * Java's default null on a new object.
	 */
	public UserInfo() {
		this.account = "-1";
		this.uuid = "-1";
		this.loginStatus = -1;
		this.token = "-1";
		this.tokenRefresh = -1;
		// Chained assignment runs right to left: autoLogin gets -1, then closeAlert gets -1. The
		// later assignment leaves closeAlert at 0, so only autoLogin keeps -1.
		this.closeAlert = autoLogin = -1;
		this.phoneCode = "-1";
		this.phoneType = -1;
		this.realName = "-1";
		this.telNumber = "-1";
		this.sex = -1;
		this.age = -1;
		this.smoked = -1;
		this.dayAmount = -1;
		// The push and alert switches start at 0, not -1.
		this.closePush = 0;
		this.closeAlert = 0;
		this.chdSyncTime = -1;
		this.brandBarcode = "-1";
		// These three start as empty strings, not the "-1" placeholder, so the emptiness checks
		// that suit them differ from the other string fields.
		this.nickName = "";
		this.headImg = "";
		this.words = "";
		this.birthday = -1;
		this.userUid = "-1";
		this.device = "-1";
		// The device type and the version both start at 1.
		this.deviceType = version = 1;
		// The safe code has a fixed literal default. It stays in effect unless setSafeCode replaces it.
		this.safeCode = "safe_code_example_app";
		this.pushClientId = "-1";
	}

	public final int getBirthday() {
		return birthday;
	}

	public final String getUserUid() {
		return userUid;
	}

	public final String getAccount() {
		return account;
	}

	public final void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	public final void setTokenRefresh(long tokenRefresh) {
		this.tokenRefresh = tokenRefresh;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setAutoLogin(int autoLogin) {
		this.autoLogin = autoLogin;
	}

	public final void setChdSyncTime(long chdSyncTime) {
		this.chdSyncTime = chdSyncTime;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final int getLoginStatus() {
		return loginStatus;
	}

	public final void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getToken() {
		return token;
	}

	public final void setSex(int sex) {
		this.sex = sex;
	}

	public final void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public final long getTokenRefresh() {
		return tokenRefresh;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final void setRealName(String realName) {
		this.realName = realName;
	}

	public final int getAutoLogin() {
		return autoLogin;
	}

	public final void setSmoked(int smoked) {
		this.smoked = smoked;
	}

	public final void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public final String getPhoneCode() {
		return phoneCode;
	}

	public final void setDayAmount(int dayAmount) {
		this.dayAmount = dayAmount;
	}

	public final void setBrandBarcode(String brandBarcode) {
		this.brandBarcode = brandBarcode;
	}

	public final int getPhoneType() {
		return phoneType;
	}

	public final void setClosePush(int closePush) {
		this.closePush = closePush;
	}

	public final void setDevice(String device) {
		this.device = device;
	}

	public final String getRealName() {
		return realName;
	}

	public final void setCloseAlert(int closeAlert) {
		this.closeAlert = closeAlert;
	}

	public final void setSafeCode(String safeCode) {
		this.safeCode = safeCode;
	}

	public final String getTelNumber() {
		return telNumber;
	}

	public final void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public final void setPushClientId(String pushClientId) {
		this.pushClientId = pushClientId;
	}

	public final String getBrandBarcode() {
		return brandBarcode;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	/**
	 * nickName, headImg and words use "" as their unset value, so storing "" through these setters
	 * makes them read as unset again.
	 */
	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Returns -1 until setSex stores a value; no range is enforced, so any int passes through.
	 */
	public final int getSex() {
		return sex;
	}

	public final void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public final void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public final int getAge() {
		return age;
	}

	public final void setWords(String words) {
		this.words = words;
	}

	public final int getSmoked() {
		return smoked;
	}

	public final void setUserUid(String userUid) {
		this.userUid = userUid;
	}

	public final int getDayAmount() {
		return dayAmount;
	}

	/**
	 * A fresh object reports 0 here and from getCloseAlert, not -1, so a -1 check cannot tell
	 * whether these two were ever set.
	 */
	public final int getClosePush() {
		return closePush;
	}

	public final int getCloseAlert() {
		return closeAlert;
	}

	public final long getChdSyncTime() {
		return chdSyncTime;
	}

	public final String getDevice() {
		return device;
	}

	public final int getDeviceType() {
		return deviceType;
	}

	public final int getVersion() {
		return version;
	}

	/**
	 * Returns the constructor's literal until setSafeCode runs; a setter call with null makes this
	 * return null.
	 */
	public final String getSafeCode() {
		return safeCode;
	}

	public final String getPushClientId() {
		return pushClientId;
	}

	public final String getNickName() {
		return nickName;
	}

	public final String getHeadImg() {
		return headImg;
	}

	public final String getWords() {
		return words;
	}
}
