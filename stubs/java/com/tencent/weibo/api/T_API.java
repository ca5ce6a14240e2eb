package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement (stubs/) for the Tencent weibo service's post call. It keeps each token's last text
 * in memory and answers as the service's JSON text: errcode 0 on success, otherwise not 0.
 */
public class T_API {
	private static final Map<String, String> lastContent = new HashMap<String, String>();
	private static long nextId = 1;

	public String add(OAuth oauth, String format, String content, String clientip) {
		String token = oauth.getOauth_token();
		if (token == null || "".equals(token)) {
			return "{\"errcode\":1,\"msg\":\"no access token\"}";
		}
		synchronized (T_API.class) {
			if (content.equals(lastContent.put(token, content))) {
				return "{\"errcode\":2,\"msg\":\"repeated text\"}";
			}
			return "{\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":" + (nextId++) + "}}";
		}
	}
}
