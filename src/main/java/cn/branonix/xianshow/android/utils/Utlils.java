/*
 * Helpers for a token-based request flow. parseToken splits a key=value&key=value response and
 * stores both values in static fields that every caller shares. The two getRequest_Token methods
 * join fixed request pieces, the current time in seconds and a fresh random nonce into one string.
 * They differ only in whether the secret piece is included.
 */
package cn.branonix.xianshow.android.utils;

import cn.branonix.xianshow.android.constants.Constant;

import java.security.SecureRandom;
import java.util.Date;

public class Utlils {

	/**
	 * Set by parseToken. mTokenKey is assigned before the secret is checked, so a response with a
	 * valid first pair but a bad second pair updates the key and still returns false.
	 */
	public static String mTokenKey;
	public static String mTokenSecret;

	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	/**
	 * For "k=abc&s=xyz" it stores "abc" and "xyz" and returns true. Null or empty input returns
	 * false, and segments after the second are ignored.
	 */
	public static boolean parseToken(String result) {
		boolean bFlag = false;
		if (!(null == result) && !result.equals("")) {
			String[] mArrayToken = result.split("&");
			if (mArrayToken.length >= 2) {
				String strTokenKey = mArrayToken[0];
				String strTokenSecret = mArrayToken[1];

				String[] mArrayTokenKey = strTokenKey.split("=");
				if (mArrayTokenKey.length >= 2) {
					mTokenKey = mArrayTokenKey[1];

					String[] mArrayTokenSecret = strTokenSecret.split("=");
					if (mArrayTokenSecret.length >= 2) {
						mTokenSecret = mArrayTokenSecret[1];
						bFlag = true;
					}
				}
			}
		}

		return bFlag;
	}

	public static String getRequest_Token() {
		StringBuffer str = new StringBuffer();
		Date time = new Date();
		str.append("https://open.t.qq.com/cgi-bin/request_token");
		str.append("YOUR_CONSUMER_KEY");

		str.append("HMAC-SHA1");
		str.append("YOUR_CONSUMER_SECRET");
		str.append(Constant.oauth_timestamp);
		// Milliseconds divided by 1000 give whole seconds.
		str.append(time.getTime() / 1000);
		str.append(Constant.oauth_nonce);
		str.append(getOauth_Nonce());
		str.append(Constant.oauth_callback);
		str.append(Constant.oauth_version);

		return str.toString();
	}

	public static String getRequest_Token1() {
		StringBuffer str = new StringBuffer();
		Date time = new Date();
		str.append("https://open.t.qq.com/cgi-bin/request_token");
		str.append("YOUR_CONSUMER_KEY");

		str.append("HMAC-SHA1");
		str.append(Constant.oauth_timestamp);
		str.append(time.getTime() / 1000);
		str.append(Constant.oauth_nonce);
		str.append(getOauth_Nonce());
		str.append(Constant.oauth_callback);
		str.append(Constant.oauth_version);

		return str.toString();
	}

	/**
	 * Builds 32 characters, each picked at random from Constant.nonces, so each call produces a
	 * new nonce.
	 */
	private static String getOauth_Nonce() {
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < 32; i++) {
			str.append(Constant.nonces[NONCE_RANDOM.nextInt(Constant.nonces.length)]);
		}
		return str.toString();

	}
}
