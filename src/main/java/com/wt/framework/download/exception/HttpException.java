/*
 * Wraps the error xUtils reports for a failed download as a checked exception.
 */
package com.wt.framework.download.exception;

/**
 * 下载失败：带着 xUtils 报出的原因
 */
public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
