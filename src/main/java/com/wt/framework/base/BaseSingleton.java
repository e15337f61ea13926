package com.wt.framework.base;

/**
 * Root of the singletons. Subclasses extend init(); bShowDebugLog switches their debug logging.
 */
public class BaseSingleton {

	protected boolean bShowDebugLog = false;

	public BaseSingleton() {
	}

	protected void init() {
	}
}
