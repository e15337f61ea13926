package com.wt.framework.util;

public class StringUtil {

	/** Null or "" is empty; blanks are text. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
