package com.weibo.net;

/**
 * Replacement (stubs/) for the Sina weibo SDK's error: the service refused the request.
 */
public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
