/*
 * Supplies the three walkthrough pages to the ViewPager, each a MenuTSSMFragment built once in the
 * constructor from an image and a text resource id.
 */
package com.wt.dzxapp.modules.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class MenuTSSMAdapter extends FragmentPagerAdapter {

	List<MenuTSSMFragment> fragments;

	public MenuTSSMAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);

		this.fragments = new ArrayList<MenuTSSMFragment>();
		this.fragments.add(new MenuTSSMFragment(R.drawable.twsm_pic_01, R.string.menu_tssm_hint1));
		this.fragments.add(new MenuTSSMFragment(R.drawable.twsm_pic_02, R.string.menu_tssm_hint2));
		this.fragments.add(new MenuTSSMFragment(R.drawable.twsm_pic_03, R.string.menu_tssm_hint3));
	}

	@Override
	public Fragment getItem(int position) {

		// Returns the prebuilt instance for the position rather than making a new fragment.
		return fragments.get(position);
	}

	@Override
	public int getCount() {

		// With the list the constructor fills, this returns 3.
		if(null == fragments || 0 == fragments.size()){
			return 0;
		}
		
		return fragments.size();
	}
}
