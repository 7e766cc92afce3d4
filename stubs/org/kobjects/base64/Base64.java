package org.kobjects.base64;

/**
 * Stand-in for kobjects' Base64 (not served): standard Base64 through the JDK.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
