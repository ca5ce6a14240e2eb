package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

import java.util.UUID;

/**
 * Stand-in (stubs/) for the Tencent weibo sign-in service: it grants every request a fresh access
 * token, answered as oauth_token=...&oauth_token_secret=...
 */
public class OAuthClient {
	public String accessToken(OAuth oauth) {
		return "oauth_token=" + UUID.randomUUID().toString().replace("-", "")
				+ "&oauth_token_secret="
				+ UUID.randomUUID().toString().replace("-", "");
	}
}
