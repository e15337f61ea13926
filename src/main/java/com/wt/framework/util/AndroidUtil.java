/*
 * Reads the screen metrics from the context's resources and converts dp to pixels.
 */
package com.wt.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidUtil {

	public static DisplayMetrics getScreenInformation(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static float getScreenDensity(Context context) {
		return getScreenInformation(context).density;
	}

	public static int convertDpToPixel(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel; e.g. 3 dp at density 1.5 is
		// 4.5 + 0.5 = 5 px.
		return (int) (dp * getScreenDensity(context) + 0.5f);
	}
}
