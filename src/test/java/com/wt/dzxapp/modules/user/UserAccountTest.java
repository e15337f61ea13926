/*
 * Robolectric tests that drive the account screens against the local server: registration with a
 * texted code, login followed by name-and-phone authentication, the settings screen, and the info
 * and preference screens. Each test builds its activities, clicks their views, and then polls with
 * waitFor, because the screens only react once a server reply has been handled. The helper
 * started() picks up the intent of the next screen, and that intent is then used to build that
 * screen. Results are checked on the server's stored user through UserRoutes, on the saved login
 * user, and on the avatar cached in shared preferences.
 */
package com.wt.dzxapp.modules.user;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static com.wt.dzxapp.modules.user.UserTestSupport.clickText;
import static com.wt.dzxapp.modules.user.UserTestSupport.pickAvatar;
import static com.wt.dzxapp.modules.user.UserTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.MainActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.setting.SettingUserActivity;
import com.wt.dzxapp.ui.cameralist.CameraListActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.spinnetwheel.AbstractWheel;
import com.wt.framework.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;

import localserver.LocalServer;
import localserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The server starts once for the class, so every test in it shares one server; the helpers
		// build their request URLs from the system property LocalServer.PROPERTY.
		LocalServer.start();
	}

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
	}

	/** The authenticated name and phone live in memory only: the next test is a new start. */
	@After
	public void tearDown() {
		UserAuthenticationActivity.strUserName = "";
		UserAuthenticationActivity.strUserPhone = "";
	}

	/**
	 * Sets the text directly, with no key events; if the id is not an EditText, the cast fails and
	 * the test fails with it.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void registerWithTextedCodeThenInfoAndPreferencesLeadToMain() throws Exception {
		// Each test in this class uses a different phone number (…01 to …05), so one test's
		// registration never meets another's on the shared server.
		String phone = "13900000001";
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.act_register_edPhone, phone);
		register.findViewById(R.id.act_register_btn_getKey).performClick();
		// Waits for two things: the server has recorded the text, and the button shows 120秒.
		// Together these show the app has handled the reply before the code is read.
		waitFor(() -> UserRoutes.smsSentTo(phone) != null && "120秒".equals(((Button) register.findViewById(R.id.act_register_btn_getKey)).getText().toString()));
		String code = UserTestSupport.textedCode(phone);
		// Changes only the first digit, which keeps the code's length but always makes it wrong:
		// "4831" becomes "1831", and "1234" becomes "2234".
		type(register, R.id.act_register_edVcode, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
		type(register, R.id.act_register_edPass, "secret1");
		register.findViewById(R.id.register_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected code leaves the registration screen open, so the same screen is reused with
		// the right code.
		assertFalse(register.isFinishing());
		type(register, R.id.act_register_edVcode, code);
		register.findViewById(R.id.register_btn).performClick();

		// UserSetInfoActivity: nickname and avatar, then on to the preferences.
		Intent infoIntent = started(UserSetInfoActivity.class);
		// The registration screen finishes only after the correct code leads on to the info
		// screen.
		assertTrue(register.isFinishing());
		// The controller is kept, not only the activity, so the screen can be paused and stopped
		// as UserCustomActivity covers it, and checked for finishing at the end.
		ActivityController<UserSetInfoActivity> info = Robolectric.buildActivity(UserSetInfoActivity.class, infoIntent).setup();
		type(info.get(), R.id.nickname_field, "小王");
		pickAvatar(info.get());
		info.get().findViewById(R.id.nextBtn).performClick();
		Intent next = started(UserCustomActivity.class);
		info.pause().stop();
		UserCustomActivity custom = Robolectric.buildActivity(UserCustomActivity.class, next).setup().get();
		// Ticking sm_5 is what reaches the server as xgsm "5" below.
		custom.findViewById(R.id.sm_5).performClick();
		custom.findViewById(R.id.nextBtn).performClick();
		started(MainActivity.class);
		// The info screen is finished as well once the preferences lead on to MainActivity.
		assertTrue(info.get().isFinishing());
		// The uid comes from the login user that registration saved. The server record it points
		// to must hold the phone, nickname and preference.
		String uid = SingletonGlobal.loadLoginUserData().getUID();
		assertEquals(phone, UserRoutes.user(uid).getString("mobile"));
		assertEquals("小王", UserRoutes.user(uid).getString("name"));
		assertEquals("5", UserRoutes.user(uid).getString("xgsm"));
	}

	@Test
	public void loginChecksPasswordThenAsksForAuthenticationOrOpensCameras() throws Exception {
		// The account is made directly on the server with password secret1, so only the login
		// screen is under test here.
		String uid = PillowUserData.parse(UserTestSupport.register("13900000005")).getUID();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.act_login_edt_phone, "13900000005");
		// A wrong password gives the error toast and leaves the screen open.
		type(login, R.id.act_login_edPass, "secret2");
		clickText(login.getWindow(), R.string.login_label);
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		type(login, R.id.act_login_edPass, "secret1");
		clickText(login.getWindow(), R.string.login_label);
		// A first login without a known name and phone goes to authentication. By then the login
		// is already stored in memory and on disk.
		Intent authIntent = started(UserAuthenticationActivity.class);
		assertTrue(login.isFinishing());
		assertEquals(uid, Constant.mUserData.getUID());
		assertEquals(uid, SingletonGlobal.loadLoginUserData().getUID());

		// The user gives a name and the texted phone, and goes on to the cameras.
		UserAuthenticationActivity auth = Robolectric.buildActivity(UserAuthenticationActivity.class, authIntent).setup().get();
		type(auth, R.id.editTextUserName, "王小明");
		type(auth, R.id.editTextUserPhone, "13900000005");
		auth.findViewById(R.id.textViewSmsVerifyCodeGet).performClick();
		// Waits until the recorded text ends with the code the app kept statically, so the code
		// typed next is the one the app compares against.
		waitFor(() -> UserRoutes.smsSentTo("13900000005").endsWith(UserAuthenticationActivity.strSmsVerifyCode));
		type(auth, R.id.editTextSmsVerifyCode, UserTestSupport.textedCode("13900000005"));
		auth.findViewById(R.id.buttonDoAuthentication).performClick();
		started(CameraListActivity.class);
		// The name the user typed is stored on the server against the phone.
		assertEquals("王小明", UserRoutes.phoneUser("13900000005").getString("name"));

		// A user whose name and phone are known goes on to the cameras at the next login.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.act_login_edt_phone, "13900000005");
		type(again, R.id.act_login_edPass, "secret1");
		// No authentication is expected this time, because the static name and phone set above are
		// cleared only in tearDown.
		clickText(again.getWindow(), R.string.login_label);
		started(CameraListActivity.class);
	}

	@Test
	public void settingsScreenChangesAvatarOpensInfoAndPreferencesAndLogsOut() throws Exception {
		// Another client renames the user on the server. MainActivity must fetch the user again to
		// show the new name.
		PillowUserData user = UserTestSupport.logIn("13900000004");
		UserTestSupport.post("/third/loginaction/updateuser", "uid=" + user.getUID() + "&name=" + URLEncoder.encode("老张", "UTF-8"));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> "老张".equals(Constant.mUserData.getNickName()));
		// Main is paused and stopped under the settings screen. Logging out must still finish it.
		main.pause().stop();
		SettingUserActivity settings = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
		TextView nickname = settings.findViewById(R.id.nick_name);
		assertEquals("老张", nickname.getText().toString());

		pickAvatar(settings);
		waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
		String icon = UserRoutes.user(user.getUID()).getString("icon");
		// The avatar cached as Base64 in preferences must equal, byte for byte, the image the
		// server serves at the icon URL.
		String cached = RuntimeEnvironment.getApplication().getSharedPreferences(UserConfigs.CONFIG_NAME, Context.MODE_PRIVATE).getString("user_img", "");
		assertEquals(cached, Base64.getEncoder().encodeToString(new URL(icon).openStream().readAllBytes()));

		// The info screen is not run. Instead, the name is changed on the server and RESULT_OK is
		// returned, so settings shows 张三 only if it reloads the user.
		clickText(settings.getWindow(), R.string.setting_user_yhxx);
		ShadowActivity.IntentForResult yhxx = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(UserSetInfoActivity.class.getName(), yhxx.intent.getComponent().getClassName());
		UserTestSupport.post("/third/loginaction/updateuser", "uid=" + user.getUID() + "&name=" + URLEncoder.encode("张三", "UTF-8"));
		shadowOf(settings).receiveResult(yhxx.intent, Activity.RESULT_OK, null);
		waitFor(() -> "张三".equals(nickname.getText().toString()));
		clickText(settings.getWindow(), R.string.setting_user_grxg);
		assertEquals(UserCustomActivity.class.getName(), shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Logging out asks first, and the confirm button is found in the dialog's window.
		clickText(settings.getWindow(), R.string.setting_user_logout);
		Dialog confirm = ShadowDialog.getLatestDialog();
		clickText(confirm.getWindow(), R.string.setting_user_logout_confirm);
		started(LoginActivity.class);
		assertTrue(settings.isFinishing());
		assertTrue(main.get().isFinishing());
		// Logging out empties the saved uid, the in-memory uid and the cached avatar.
		assertTrue(StringUtil.isEmpty(SingletonGlobal.loadLoginUserData().getUID()));
		assertTrue(StringUtil.isEmpty(Constant.mUserData.getUID())); // a new MainActivity fetches no user
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(UserConfigs.CONFIG_NAME, Context.MODE_PRIVATE).getString("user_img", "").isEmpty());
	}

	@Test
	public void editedInfoWithNewAvatarIsSavedOnServerAndCached() throws Exception {
		PillowUserData user = UserTestSupport.logIn("13900000002");
		// Built without an intent, as when it is opened from settings.
		UserSetInfoActivity info = Robolectric.buildActivity(UserSetInfoActivity.class).setup().get();
		((EditText) info.findViewById(R.id.nickname_field)).setText("老李");
		((CheckBox) info.findViewById(R.id.gender_check)).setChecked(true);
		((AbstractWheel) info.findViewById(R.id.wheel_1)).setCurrentItem(40);
		pickAvatar(info);
		info.findViewById(R.id.nextBtn).performClick();
		// Finishing happens only after the save round trip, so the server checks follow it.
		waitFor(info::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		String cached = RuntimeEnvironment.getApplication().getSharedPreferences(UserConfigs.CONFIG_NAME, Context.MODE_PRIVATE).getString("user_img", "");
		assertFalse(cached.isEmpty());
		assertEquals("老李", UserRoutes.user(user.getUID()).getString("name"));
		// The ticked gender box was saved as 女, and wheel index 40 was saved as age 50, 10 more
		// than the index.
		assertEquals("女", UserRoutes.user(user.getUID()).getString("sex"));
		assertEquals(50, UserRoutes.user(user.getUID()).getIntValue("age"));
		String icon = UserRoutes.user(user.getUID()).getString("icon");
		// The uploaded icon is served from the local server's own base address.
		assertTrue(icon.startsWith(System.getProperty(LocalServer.PROPERTY)));
		assertEquals(cached, Base64.getEncoder().encodeToString(new URL(icon).openStream().readAllBytes()));
	}

	@Test
	public void preferencesShowTheSavedOnesAndSaveTheChange() throws Exception {
		PillowUserData user = UserTestSupport.logIn("13900000003");
		// xgys is set only on the in-memory user, while xgsm is set on the server too. The screen
		// shows ticks from both sources.
		user.setXGYS("1,3");
		user.setXGSM("2");
		UserTestSupport.post("/third/loginaction/updateuser", "uid=" + user.getUID() + "&xgsm=2");
		UserCustomActivity custom = Robolectric.buildActivity(UserCustomActivity.class).setup().get();
		assertTrue(((CheckBox) custom.findViewById(R.id.ys_1)).isChecked());
		assertTrue(((CheckBox) custom.findViewById(R.id.ys_3)).isChecked());
		custom.findViewById(R.id.sm_2).performClick(); // the group left with no tick
		// Unticking ys_1 and ticking ys_2 turns "1,3" into "3,2": kept entries stay in their order
		// and the new one is added at the end.
		custom.findViewById(R.id.ys_1).performClick();
		custom.findViewById(R.id.ys_2).performClick();
		custom.findViewById(R.id.sh_6).performClick();
		custom.findViewById(R.id.nextBtn).performClick();
		waitFor(custom::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
		assertEquals("3,2", UserRoutes.user(user.getUID()).getString("xgys"));
		assertEquals("6", UserRoutes.user(user.getUID()).getString("xgsh"));
		// With no sm box left ticked, xgsm is saved as an empty string.
		assertEquals("", UserRoutes.user(user.getUID()).getString("xgsm"));
	}
}
