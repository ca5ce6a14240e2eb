/*
 * Holds the names of OAuth request fields and the 36 characters a nonce may be drawn from: the
 * digits 0 to 9, then lowercase a to z.
 */
package cn.branonix.xianshow.android.constants;

/**
 * OAuth field names and the characters a nonce is made of.
 */
public class Constant {
	public static final String oauth_timestamp = "oauth_timestamp";
	public static final String oauth_nonce = "oauth_nonce";
	public static final String oauth_callback = "oauth_callback";
	public static final String oauth_version = "oauth_version";
	/**
	 * Indexes run from 0 to 35.
	 */
	public static final String[] nonces = { "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w",
			"x", "y", "z" };
}
