package com.weibo.net;

/**
 * Replacement (stubs/) for the Sina weibo SDK's access token: token, secret and expires_in.
 */
public class AccessToken {
	private final String token;
	private final String secret;
	private String expiresIn = null;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
