package com.wt.dzxapp.modules.user;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.MainActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.spinnetwheel.AbstractWheel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Base64;

import localserver.LocalServer;
import localserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
	}

	/** Picks a photo and crops it as the gallery and the crop screen would answer. */
	private static void pickAvatar(Activity activity) {
		activity.findViewById(R.id.user_img).performClick();
		ShadowActivity screen = shadowOf(activity);
		Intent pick = screen.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = screen.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF2E7D32);
		screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	/** Waits for the app to start the screen, and gives the intent it was started with. */
	private static Intent started(Class<? extends Activity> screen) throws Exception {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	@Test
	public void registerWithTextedCodeThenInfoAndPreferencesLeadToMain() throws Exception {
		String phone = "13900000001";
		ActivityController<UserSetInfoActivity> info = Robolectric.buildActivity(UserSetInfoActivity.class,
				new Intent().putExtra(UserConfigs.Intents.MODE_REGISTER, true)).setup();
		// The account, as RegisterActivity asks for it: a code is texted, a wrong one is refused.
		UserServiceImpl service = new UserServiceImpl(info.get());
		UserTestSupport.Reply sms = new UserTestSupport.Reply();
		service.sendSMS(phone, sms);
		waitFor(sms::done);
		String code = UserTestSupport.textedCode(phone);
		UserTestSupport.Reply wrong = new UserTestSupport.Reply();
		service.register(phone, "secret1", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1), wrong);
		waitFor(wrong::done);
		assertFalse(wrong.result.isSuccess());
		assertEquals("验证码错误", wrong.result.getMessage());
		UserTestSupport.Reply right = new UserTestSupport.Reply();
		service.register(phone, "secret1", code, right);
		waitFor(right::done);
		assertTrue(right.result.isSuccess());
		Constant.mUserData = PillowUserData.parse(right.body);

		// UserSetInfoActivity: nickname and avatar, then on to the preferences.
		((EditText) info.get().findViewById(R.id.nickname_field)).setText("小王");
		pickAvatar(info.get());
		info.get().findViewById(R.id.nextBtn).performClick();
		Intent next = started(UserCustomActivity.class);
		info.pause().stop();
		UserCustomActivity custom = Robolectric.buildActivity(UserCustomActivity.class, next).setup().get();
		custom.findViewById(R.id.sm_5).performClick();
		custom.findViewById(R.id.nextBtn).performClick();
		started(MainActivity.class);
		assertTrue(info.get().isFinishing());
		String uid = Constant.mUserData.getUID();
		assertEquals("小王", UserRoutes.user(uid).getString("name"));
		assertEquals("5", UserRoutes.user(uid).getString("xgsm"));
	}

	@Test
	public void editedInfoWithNewAvatarIsSavedOnServerAndCached() throws Exception {
		PillowUserData user = UserTestSupport.logIn("13900000002");
		UserSetInfoActivity info = Robolectric.buildActivity(UserSetInfoActivity.class).setup().get();
		((EditText) info.findViewById(R.id.nickname_field)).setText("老李");
		((CheckBox) info.findViewById(R.id.gender_check)).setChecked(true);
		((AbstractWheel) info.findViewById(R.id.wheel_1)).setCurrentItem(40);
		pickAvatar(info);
		info.findViewById(R.id.nextBtn).performClick();
		waitFor(info::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		String cached = RuntimeEnvironment.getApplication().getSharedPreferences(UserConfigs.CONFIG_NAME, Context.MODE_PRIVATE).getString("user_img", "");
		assertFalse(cached.isEmpty());
		assertEquals("老李", UserRoutes.user(user.getUID()).getString("name"));
		assertEquals("女", UserRoutes.user(user.getUID()).getString("sex"));
		assertEquals(50, UserRoutes.user(user.getUID()).getIntValue("age"));
		String icon = UserRoutes.user(user.getUID()).getString("icon");
		assertTrue(icon.startsWith(System.getProperty(LocalServer.PROPERTY)));
		assertEquals(cached, Base64.getEncoder().encodeToString(new java.net.URL(icon).openStream().readAllBytes()));
	}

	@Test
	public void preferencesShowTheSavedOnesAndSaveTheChange() throws Exception {
		PillowUserData user = UserTestSupport.logIn("13900000003");
		user.setXGYS("1,3");
		UserCustomActivity custom = Robolectric.buildActivity(UserCustomActivity.class).setup().get();
		assertTrue(((CheckBox) custom.findViewById(R.id.ys_1)).isChecked());
		assertTrue(((CheckBox) custom.findViewById(R.id.ys_3)).isChecked());
		custom.findViewById(R.id.ys_1).performClick();
		custom.findViewById(R.id.ys_2).performClick();
		custom.findViewById(R.id.sh_6).performClick();
		custom.findViewById(R.id.nextBtn).performClick();
		waitFor(custom::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
		assertEquals("3,2", UserRoutes.user(user.getUID()).getString("xgys"));
		assertEquals("6", UserRoutes.user(user.getUID()).getString("xgsh"));
	}
}
