package com.wt.dzxapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.wt.dzxapp.modules.music.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.wt.dzxapp.database.StockProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * What a test sets up as the device would have it: mounted storage, the local server as the app's
 * server, the current context, the bound services; and a wait that runs the main looper until a reply has been acted on.
 */
public class AppTestSupport {

	public static void boot() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a newly installed app: its database (kept at one path for the whole run) starts empty
		Field dbName = StockProvider.class.getDeclaredField("DB_NAME");
		dbName.setAccessible(true);
		new File((String) dbName.get(null)).delete();
		// and nothing queued for polling (the queue is static: an earlier test's rows stay in it)
		SingletonStock.clearStackStockAction();
		LocalServer.start();
		SingletonGlobal.setContextCUR(RuntimeEnvironment.getApplication());
		// Binding StockService (MainActivity does) gives its own binder, as Android would.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), StockService.class),
				Robolectric.setupService(StockService.class).onBind(null));
		// So does MusicService, which the music tab binds (every tab switch attaches every tab).
		Intent music = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(music,
				music.getComponent(), Robolectric.setupService(MusicService.class).onBind(null));
	}

	/** Runs the main looper (and background tasks) until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}
}
