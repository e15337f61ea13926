/*
 * Robolectric tests of WeChat sign-in from start to finish against the local server. setUp
 * installs a WeChat package carrying the signature the SDK checks. Each test then taps the login
 * button and delivers WeChat's answer through the SDK's own message channel to WXEntryActivity.
 * One test checks the openid, nickname and new account that result. The other runs SMS-code
 * authentication, first with a wrong code and then the right one, and finally starts LoginActivity
 * again.
 */
package com.raldalor.dzxapp.wxapi;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static com.wt.dzxapp.modules.user.UserTestSupport.clickText;
import static com.wt.dzxapp.modules.user.UserTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import com.raldalor.dzxapp.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.modules.user.LoginActivity;
import com.wt.dzxapp.modules.user.UserTestSupport;
import com.wt.dzxapp.ui.cameralist.CameraListActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.dzxapp.util.Constant;
import com.wt.sdk.wx.WX;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import localserver.LocalServer;
import localserver.UserRoutes;

/** WeChat login from LoginActivity, with WeChat installed on the device, and the user authentication that follows it. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once per class. AppTestSupport.boot also calls LocalServer.start before each test.
		LocalServer.start();
	}

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
		// WeChat, signed as the SDK checks it.
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.signatures = new Signature[] { new Signature((String) signature.get(null)) };
		// With this package installed, the isWXAppInstalled check in WX.loginByWX_First can pass,
		// so the tap sends an auth request instead of returning early.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	/** The authenticated name and phone live in memory only: the next test is a new start. */
	@After
	public void tearDown() {
		UserAuthenticationActivity.strUserName = "";
		UserAuthenticationActivity.strUserPhone = "";
	}

	/** Taps WeChat login and answers as WeChat does once the user agrees: its callback with a SendAuth.Resp. */
	private static LoginActivity logInWithWeChat(String code) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		clickText(login.getWindow(), R.string.login_wechat);
		// sendReq started a WeChat activity. Taking that intent checks the target package and
		// yields the request's extras.
		Intent request = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getComponent().getPackageName());
		// Rebuilding the request recovers the state WX sent, which the reply must carry back.
		SendAuth.Req req = new SendAuth.Req(request.getExtras());

		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = code;
		resp.state = req.state;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendresp?appid=" + WX.APP_ID;
		args.bundle = bundle;
		// A context that reports WeChat's package name, so the message appears to come from
		// WeChat.
		Context wechat = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		};
		assertTrue(MMessageActV2.send(wechat, args));
		// send only starts an activity. Building WXEntryActivity from that intent makes the app
		// handle the reply, and the activity must finish straight away.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertTrue(entry.isFinishing());
		return login;
	}

	@Test
	public void firstLoginRegistersTheOpenidLogsInAndAsksForAuthentication() throws Exception {
		LoginActivity login = logInWithWeChat("wx-code-1");
		started(UserAuthenticationActivity.class);
		assertTrue(login.isFinishing());
		String openid = WX.getOpenID(login);
		assertEquals(openid, CrashApplication.getWxOpenID(0));
		assertTrue(CrashApplication.isWxOpenIDOK(0));
		assertEquals(WX.getNickName(login), UserRoutes.wxUser(openid).getString("nickname"));
		// The user id arrives after an asynchronous call, hence the wait. The empty mobile on the
		// server is why authentication is asked for.
		waitFor(() -> Constant.mUserData.getUID() != null);
		assertEquals(Constant.mUserData.getUID(), SingletonGlobal.loadLoginUserData().getUID());
		assertEquals("", UserRoutes.user(Constant.mUserData.getUID()).getString("mobile"));
	}

	@Test
	public void authenticationChecksTheTextedCodeSavesNameAndPhoneAndTheNextLoginGoesToCameras() throws Exception {
		logInWithWeChat("wx-code-2");
		// Builds the authentication screen from the intent that login started.
		UserAuthenticationActivity auth = Robolectric.buildActivity(UserAuthenticationActivity.class, started(UserAuthenticationActivity.class)).setup().get();
		((EditText) auth.findViewById(R.id.editTextUserName)).setText("王小明");
		((EditText) auth.findViewById(R.id.editTextUserPhone)).setText("13900000031");
		auth.findViewById(R.id.textViewSmsVerifyCodeGet).performClick();
		waitFor(() -> "验证码短信已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(auth.findViewById(R.id.textViewSmsVerifyCodeGet).isEnabled());
		String code = UserTestSupport.textedCode("13900000031");
		EditText codeField = auth.findViewById(R.id.editTextSmsVerifyCode);
		// Changes only the first digit: "1" becomes "2" and any other digit becomes "1". For
		// example, 123456 becomes 223456, a wrong code of the same length.
		codeField.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
		auth.findViewById(R.id.buttonDoAuthentication).performClick();
		waitFor(() -> "短信验证码不匹配，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
		codeField.setText(code);
		auth.findViewById(R.id.buttonDoAuthentication).performClick();
		started(CameraListActivity.class);
		assertTrue(auth.isFinishing());
		// The openid kept at login is the key under which the server now holds the name and phone.
		String openid = CrashApplication.getWxOpenID(0);
		assertEquals("王小明", UserRoutes.wxUser(openid).getString("name"));
		assertEquals("13900000031", UserRoutes.wxUser(openid).getString("tel"));

		// The next start: WeChat signs in again with the kept token and the user centre knows the user.
		UserAuthenticationActivity.strUserName = "";
		UserAuthenticationActivity.strUserPhone = "";
		// No tap follows, so LoginActivity's own start-up must carry the login through.
		// strUserName coming back as 王小明 shows the name was fetched again, not kept in memory.
		Robolectric.buildActivity(LoginActivity.class).setup();
		started(CameraListActivity.class);
		assertEquals("王小明", UserAuthenticationActivity.strUserName);
		assertEquals(openid, WX.getOpenID(auth));
	}
}
