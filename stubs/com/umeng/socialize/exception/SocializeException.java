package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng social SDK's error: what the stand-in hands to an auth listener's onError
 * when sign-in fails.
 */
public class SocializeException extends Exception {

	private static final long serialVersionUID = 1L;

	public SocializeException(String message) {
		super(message);
	}
}
