/*
 * Abstract callback reporting a successful upload's type and URL.
 */
package com.wt.framework.net;

public abstract class UploadCallback {

	public abstract void onSuccess(String type, String url);
}
