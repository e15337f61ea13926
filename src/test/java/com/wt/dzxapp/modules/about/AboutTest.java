/*
 * Robolectric test that boots the app's test support, then starts each of three about screens in
 * turn and checks that the title bar shows that screen's own title string.
 */
package com.wt.dzxapp.modules.about;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
	}

	@Test
	public void aboutPagesShowTheirOwnTitles() {
		// The two arrays are paired by index, so each title must sit at the same position as the
		// screen class it belongs to.
		int[] titles = { R.string.about_companyinfo, R.string.about_productinfo, R.string.about_wechat };
		Class<?>[] pages = { AboutCompanyinfoActivity.class, AboutProductinfoActivity.class, AboutWechatActivity.class };
		for (int i = 0; i < pages.length; i++) {
			// buildActivity needs an Activity class, so each Class<?> entry is cast here; an entry
			// that is not an Activity fails when it is built.
			@SuppressWarnings("unchecked")
			Activity page = Robolectric.buildActivity((Class<? extends Activity>) pages[i]).setup().get();
			assertEquals(page.getString(titles[i]), ((TextView) page.findViewById(R.id.view_titlebar_txtTitle)).getText().toString());
		}
	}
}
