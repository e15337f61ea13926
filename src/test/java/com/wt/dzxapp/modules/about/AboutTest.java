package com.wt.dzxapp.modules.about;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.DownloadDialogActivity;
import com.wt.dzxapp.TestApp;
import com.wt.dzxapp.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AboutTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		AboutVersionActivity about = Robolectric.buildActivity(AboutVersionActivity.class).setup().get();
		about.findViewById(R.id.button1).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.1", ((TextView) offer.findViewById(R.id.widget_dialog_titleTxt)).getText().toString());
		offer.findViewById(R.id.widget_dialog_positiveBtn).performClick();

		Intent download = shadowOf(about).getNextStartedActivityForResult().intent;
		DownloadDialogActivity dialog = Robolectric.buildActivity(DownloadDialogActivity.class, download).setup().get();
		waitFor(dialog::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		String path = shadowOf(dialog).getResultIntent().getStringExtra("download_file_absolute_path");
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/StockHelper_1.1.apk").toPath()), Files.readAllBytes(new File(path).toPath()));

		shadowOf(about).receiveResult(download, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(path).getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void aboutPagesShowTheirOwnTitles() {
		int[] titles = { R.string.about_companyinfo, R.string.about_productinfo, R.string.about_wechat };
		Class<?>[] pages = { AboutCompanyinfoActivity.class, AboutProductinfoActivity.class, AboutWechatActivity.class };
		for (int i = 0; i < pages.length; i++) {
			@SuppressWarnings("unchecked")
			Activity page = Robolectric.buildActivity((Class<? extends Activity>) pages[i]).setup().get();
			assertEquals(page.getString(titles[i]), ((TextView) page.findViewById(R.id.view_titlebar_txtTitle)).getText().toString());
		}
	}
}
