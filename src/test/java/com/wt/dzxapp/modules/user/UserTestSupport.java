package com.wt.dzxapp.modules.user;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.util.Constant;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;
import localserver.UserRoutes;

/** Input for the user tests: accounts made on the local server, as another phone would make them. */
public class UserTestSupport {

	/** Posts a form to the local server and returns the reply's body. */
	public static String post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(LocalServer.PROPERTY) + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The code in the last text the server sent to this phone. */
	public static String textedCode(String phone) {
		return UserRoutes.smsSentTo(phone).replaceAll("\\D", "");
	}

	/** Registers the phone on the server with password secret1, as another phone would; gives the reply. */
	public static String register(String phone) throws Exception {
		post("/third/loginaction/sendsms", "mobile=" + phone);
		return post("/third/loginaction/useregister", "mobile=" + phone + "&password=secret1&vcode=" + textedCode(phone));
	}

	/** Registers the phone on the server and makes it the app's logged-in user, as a login leaves it. */
	public static PillowUserData logIn(String phone) throws Exception {
		Constant.mUserData = PillowUserData.parse(register(phone));
		SingletonGlobal.saveLoginUserData();
		return Constant.mUserData;
	}

	/** Clicks the view of the window (a screen's or a dialog's) that shows this text: the buttons the layouts bind by onClick. */
	public static void clickText(Window window, int text) {
		String words = window.getContext().getString(text);
		View view = withText(window.getDecorView(), words);
		assertNotNull(words, view);
		view.performClick();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for the app to start the screen, and gives the intent it was started with. */
	public static Intent started(Class<? extends Activity> screen) throws Exception {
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

	/** Picks a photo and crops it as the gallery and the crop screen would answer. */
	public static void pickAvatar(Activity activity) {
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
}
