package com.lechange.demo.business.util;

/** Stand-in for the LeChange sample layer's task pool: the stand-in Business queues no tasks. */
public class TaskPoolHelper {

	public static void clearTask() {
	}
}
