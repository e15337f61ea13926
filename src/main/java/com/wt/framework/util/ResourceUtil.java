package com.wt.framework.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, for code that does not import R.
 */
public class ResourceUtil {

	public static int getAnimId(Context context, String name) {
		return getId(context, name, "anim");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
