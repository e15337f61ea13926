package com.videogo.exception;

/** Stand-in for the EZVIZ SDK's error description. */
public class EZOpenSDKErrorInfo {
	public int errorCode;
	public String description;
}
