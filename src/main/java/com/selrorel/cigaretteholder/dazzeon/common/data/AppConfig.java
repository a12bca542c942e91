package com.selrorel.cigaretteholder.dazzeon.common.data;

/**
 * Most fields start at a "-1" placeholder, or -1 for numbers, meaning unset. Callers check for
 * that value rather than null, because none of these fields is null until a setter stores null.
 */
public final class AppConfig {
	private String key;
	private String accountId;
	private String userName;
	private int mode;
	private String token;
	private long lastSync;
	private int version;
	private String region;
	private int level;
	private String email;
	private String phone;
	private int port;
	private int attempts;
	private int limit;
	private int maxRetries;
	private int flags;
	private int generation;
	private long sequence;
	private String nonce;
	private String note;
	private String host;
	private String path;
	private int timeout;
	private String alias;
	private int minLevel;
	private int maxLevel;
	private String salt;
	private String secret;

	public AppConfig() {
		this.accountId = "-1";
		this.userName = "-1";
		this.mode = -1;
		this.token = "-1";
		this.lastSync = -1;
		// Chained assignment runs right to left: version gets -1, then generation gets -1. The
		// later assignment leaves generation at 0, so only version keeps -1.
		this.generation = version = -1;
		this.region = "-1";
		this.level = -1;
		this.email = "-1";
		this.phone = "-1";
		this.port = -1;
		this.attempts = -1;
		this.limit = -1;
		this.maxRetries = -1;
		// Flags start at 0, not -1, so a fresh instance has no flag bits set.
		this.flags = 0;
		this.generation = 0;
		this.sequence = -1;
		this.nonce = "-1";
		// These three start as empty strings, not the "-1" placeholder, so the emptiness checks
		// that suit them differ from the other string fields.
		this.note = "";
		this.host = "";
		this.path = "";
		this.timeout = -1;
		this.key = "-1";
		this.alias = "-1";
		// Both bounds start at 1, so the allowed range is the single value 1 until a setter widens
		// it.
		this.minLevel = maxLevel = 1;
		// Salt has a fixed literal default. It stays in effect unless setSalt replaces it.
		this.salt = "safe_code_example_app";
		this.secret = "-1";
	}

	public final int getTimeout() {
		return timeout;
	}

	public final String getKey() {
		return key;
	}

	public final String getAccountId() {
		return accountId;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setLastSync(long lastSync) {
		this.lastSync = lastSync;
	}

	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final int getMode() {
		return mode;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getToken() {
		return token;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final long getLastSync() {
		return lastSync;
	}

	public final void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final int getVersion() {
		return version;
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getRegion() {
		return region;
	}

	public final void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public final void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public final int getLevel() {
		return level;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final String getEmail() {
		return email;
	}

	public final void setGeneration(int generation) {
		this.generation = generation;
	}

	public final void setSalt(String salt) {
		this.salt = salt;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public final void setSecret(String secret) {
		this.secret = secret;
	}

	public final String getNonce() {
		return nonce;
	}

	public final void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final int getPort() {
		return port;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	public final int getAttempts() {
		return attempts;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final int getLimit() {
		return limit;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final int getMaxRetries() {
		return maxRetries;
	}

	public final int getFlags() {
		return flags;
	}

	public final int getGeneration() {
		return generation;
	}

	public final long getSequence() {
		return sequence;
	}

	public final String getAlias() {
		return alias;
	}

	public final int getMinLevel() {
		return minLevel;
	}

	public final int getMaxLevel() {
		return maxLevel;
	}

	public final String getSalt() {
		return salt;
	}

	public final String getSecret() {
		return secret;
	}

	public final String getNote() {
		return note;
	}

	public final String getHost() {
		return host;
	}

	public final String getPath() {
		return path;
	}
}
