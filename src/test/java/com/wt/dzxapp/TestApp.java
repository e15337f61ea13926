package com.wt.dzxapp;

import com.wt.framework.util.BaseApplication;

/** The manifest's application until CrashApplication is in the build. */
public class TestApp extends BaseApplication {
	@Override
	public void init() {
	}
}
