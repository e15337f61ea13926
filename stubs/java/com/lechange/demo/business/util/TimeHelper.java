package com.lechange.demo.business.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in for the LeChange sample layer's time formatting. */
public class TimeHelper {

	/** A time in ms as "HH:mm:ss". */
	public static String getTimeHMS(long time) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
	}
}
