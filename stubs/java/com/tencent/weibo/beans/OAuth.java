package com.tencent.weibo.beans;

/**
 * Replacement (stubs/) for the Tencent weibo SDK's OAuth parameters.
 */
public class OAuth {
	private String oauth_consumer_key = null;
	private String oauth_consumer_secret = null;
	private String oauth_token = null;
	private String oauth_token_secret = null;

	public void setOauth_consumer_key(String key) {
		oauth_consumer_key = key;
	}

	public void setOauth_consumer_secret(String secret) {
		oauth_consumer_secret = secret;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String token) {
		oauth_token = token;
	}

	public void setOauth_token_secret(String secret) {
		oauth_token_secret = secret;
	}
}
