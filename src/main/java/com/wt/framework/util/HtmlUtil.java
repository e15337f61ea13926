/*
 * Builds small HTML fragments and query strings by joining strings together.
 */
package com.wt.framework.util;

import java.net.URLEncoder;
import java.util.Map;

public class HtmlUtil {

	public static String toHyperLink(String path, String desc) {
		return toLink("http", path, desc);
	}

	public static String toLink(String protocol, String path, String desc) {
		return "<a href=" + protocol + "://" + path + ">" + desc + "</a>";
	}

	public static String toUnderLine(String text) {
		return "<u>" + text + "</u>";
	}

	/**
	 * 将Map转换成Url
	 * 
	 * @param params
	 * @param isEncoder
	 * @return
	 */
	public static String mapToUrlParam(Map<String, String> params, boolean isEncoder) {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			try {
				StringBuffer temp = new StringBuffer();
				// Joins key=value pairs with & in the map's iteration order; with isEncoder true
				// only values are URL-encoded as UTF-8, so {q: "a b"} gives q=a+b. A null map
				// gives an empty string.
				for (String key : params.keySet()) {
					if (temp.length() > 0) {
						temp.append("&");
					}

					if (isEncoder) {

						temp.append(key + "=" + URLEncoder.encode(params.get(key), "utf-8"));
					} else {
						temp.append(key + "=" + params.get(key));
					}
				}
				if (temp.length() > 0) {
					builder.append(temp.toString());
				}
			} catch (Exception e) {
				// The checked encoding exception from URLEncoder is rethrown as an unchecked one.
				throw new RuntimeException(e);
			}
		}
		return builder.toString();
	}

	public static String buildRpcUrl(String serverUrl, Map<String, String> params, boolean isEncoder) {
		// The ? is added even when the query is empty, so an empty map gives serverUrl followed by
		// ?.
		return serverUrl + "?" + mapToUrlParam(params, isEncoder);
	}
}
