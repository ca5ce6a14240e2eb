package com.weibo.net;

import java.util.UUID;

/**
 * Replacement (stubs/) for the Sina weibo SDK's entry point: it keeps the app key and the access
 * token that the share and the follow use. authorize() is a plain stand-in for the Sina sign-in
 * service: it hands out a fresh token and secret.
 */
public class Weibo {
	private static Weibo instance = null;
	private static String appKey = null;
	private AccessToken accessToken = null;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public static String getAppKey() {
		return appKey;
	}

	public void setupConsumerConfig(String key, String secret) {
		appKey = key;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	/** Sign-in stand-in: a new token, secret and expires_in of one day. */
	public AccessToken authorize() {
		AccessToken token = new AccessToken(UUID.randomUUID().toString(), UUID
				.randomUUID().toString());
		token.setExpiresIn("86400");
		return token;
	}
}
