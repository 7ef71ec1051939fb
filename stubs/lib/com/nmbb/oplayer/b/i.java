// Stand-in for the OPlayer string helper.
package com.nmbb.oplayer.b;

public class i {
	/** true for null or empty text. */
	public static boolean b(String str) {
		return str == null || str.length() == 0;
	}
}
