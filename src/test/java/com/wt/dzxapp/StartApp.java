package com.wt.dzxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import localserver.LocalServer;

/**
 * Starts the program under Robolectric and prints what the screen shows: the activity named by
 * -Dactivity (the launcher by default). Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The Application starts before each test and calls its servers from onCreate. */
	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		AppTestSupport.boot();
		String name = System.getProperty("activity", "com.wt.dzxapp.MainActivity");
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + name);
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
