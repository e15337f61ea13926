/*
 * Launches MainActivity for a logged-in user whose name was changed on the server afterwards. It
 * checks the nine tab labels in order and the side-menu text, and that the market tab becomes
 * visible. It then waits for the new name to reach both the in-memory and the stored user data,
 * and for the new-version dialog.
 */
package com.wt.dzxapp;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.market.TabFragmentMarket;
import com.wt.dzxapp.modules.user.UserTestSupport;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsNineTabsSideMenuFreshUserAndUpdateOffer() throws Exception {
		AppTestSupport.boot();
		PillowUserData user = UserTestSupport.logIn("13900000021");
		// The name changes only on the server after logIn, so the in-memory user holds the old one
		// until the launched activity fetches it again.
		UserTestSupport.post("/third/loginaction/updateuser", "uid=" + user.getUID() + "&name=" + java.net.URLEncoder.encode("新名字", "UTF-8"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		RadioGroup tabs = main.findViewById(R.id.tabs);
		String[] names = { "首页", "行情", "自选", "分析", "计划", "睡眠", "记录", "音乐", "设置" };
		assertEquals(names.length, tabs.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
		}
		assertEquals("人工客服", ((TextView) main.findViewById(R.id.textViewRGKF)).getText().toString());
		main.findViewById(R.id.tab_market).performClick();
		// Fragment changes are committed later on the main looper, so visibility is waited for
		// rather than checked at once.
		waitFor(() -> {
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f instanceof TabFragmentMarket && f.isVisible()) return true;
			}
			return false;
		});

		waitFor(() -> "新名字".equals(Constant.mUserData.getNickName()));
		assertEquals("新名字", SingletonGlobal.loadLoginUserData().getNickName());
		// The offer appears only after a server reply. The first CustomDialog shown is the one
		// whose title is checked.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog));
		Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomDialog).findFirst().get();
		assertEquals("发现新版本 1.1", ((TextView) offer.findViewById(R.id.widget_dialog_titleTxt)).getText().toString());
		assertTrue(offer.isShowing());
	}
}
