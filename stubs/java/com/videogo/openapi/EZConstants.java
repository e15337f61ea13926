package com.videogo.openapi;

/** Stand-in for the EZVIZ open SDK's message codes. */
public class EZConstants {

	public static class EZRealPlayConstants {
		public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
	}
}
