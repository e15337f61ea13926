/*
 * Checks the Application's start-up, which Robolectric runs before the test. WX.iwxapi and the
 * open SDK must already exist, and the asynchronous LeChange login and Ezviz token fetch for id
 * 10010 must finish within the wait. The token is checked only by its length.
 */
package com.wt.dzxapp;

import static org.junit.Assert.assertNotNull;

import com.wt.sdk.lc.LC;
import com.wt.sdk.wx.WX;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The Application's start-up. */
@RunWith(RobolectricTestRunner.class)
public class CrashApplicationTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	@Test
	public void startUpRegistersWeChatLogsInToLeChangeAndKeepsTheEzvizToken() throws Exception {
		AppTestSupport.boot();
		assertNotNull(WX.iwxapi);
		assertNotNull(CrashApplication.getOpenSDK());
		AppTestSupport.waitFor(() -> LC.isLogined(10010));
		AppTestSupport.waitFor(() -> CrashApplication.getYsAccessToken(10010).length() == 64);
	}
}
