package com.tencent.weibo.utils;

/**
 * Replacement (stubs/) for the Tencent weibo SDK's settings: the client address sent with a post.
 */
public class Configuration {
	public static String wifiIp = "127.0.0.1";
}
