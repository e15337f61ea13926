/*
 * Base fragment whose two helpers broadcast named intents from the host activity, one to open the
 * sliding menu and one carrying a tab index to switch tabs.
 */
package com.wt.dzxapp.base;

import android.content.Intent;

import com.wt.framework.mvc.BaseFragment;

public class TabFragment extends BaseFragment {
	public void openSlidingMenu() {
		Intent intent = new Intent("com.wt.dzxapp.main.open_menu");
		getActivity().sendBroadcast(intent);
	}
	public void switchTab(int tabIndex) {
		Intent intent = new Intent("com.wt.dzxapp.main.switch_tab");
		intent.putExtra("switch_tab", tabIndex);
		getActivity().sendBroadcast(intent);
	}
}
