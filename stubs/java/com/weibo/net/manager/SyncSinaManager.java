package com.weibo.net.manager;

import android.content.Context;

import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Replacement (stubs/) for the Sina weibo service behind the SDK's synchronous calls. It keeps in
 * memory what each token posted and followed and answers from that as the service's JSON text.
 */
public class SyncSinaManager {
	private static final Map<String, String> lastStatus = new HashMap<String, String>();
	private static final Set<String> following = new HashSet<String>();
	private static long nextId = 1;

	private final Weibo weibo;

	public SyncSinaManager(Weibo weibo, Context context) {
		this.weibo = weibo;
	}

	/** Posts a status; a repeat of the token's last status is refused. */
	public String update(String source, String status, String lat, String lon,
			String pic) throws WeiboException, IOException {
		String token = token();
		synchronized (SyncSinaManager.class) {
			if (status == null || "".equals(status)) {
				throw new WeiboException("empty status");
			}
			if (status.equals(lastStatus.get(token))) {
				throw new WeiboException("repeated weibo text");
			}
			lastStatus.put(token, status);
			String created = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",
					Locale.US).format(new Date());
			return "{\"id\":" + (nextId++) + ",\"created_at\":\"" + created
					+ "\",\"text\":" + JSONObject.quote(status) + ",\"source\":"
					+ JSONObject.quote(String.valueOf(source)) + "}";
		}
	}

	/** Follows the account uid; following it a second time is refused. */
	public String attentionFriends(String uid, String screenName)
			throws WeiboException, IOException {
		String token = token();
		synchronized (SyncSinaManager.class) {
			if (!following.add(token + "/" + uid)) {
				throw new WeiboException("already followed");
			}
		}
		return "{\"id\":" + JSONObject.quote(uid) + ",\"following\":true}";
	}

	private String token() throws WeiboException {
		AccessToken accessToken = weibo.getAccessToken();
		if (accessToken == null || accessToken.getToken() == null
				|| "".equals(accessToken.getToken())) {
			throw new WeiboException("no access token");
		}
		return accessToken.getToken();
	}
}
