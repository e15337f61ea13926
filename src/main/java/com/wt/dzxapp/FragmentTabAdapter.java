/*
 * Keeps one Fragment per RadioGroup child, matched by position, and swaps them into a single
 * container when the checked button changes. The constructor adds the first fragment and registers
 * itself as the group's listener. Each later check pauses the current fragment, adds or resumes
 * the target, hides every other fragment and updates currentTab. Slide animations point left or
 * right by comparing the target index with currentTab, so transactions must be obtained before
 * currentTab is updated.
 */
package com.wt.dzxapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldalor.dzxapp.R;

import java.util.List;

/**
 * 处理RadioButton分类用的Adapter<br>
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener
{
	private List<Fragment> fragments; // 一个tab页面对应一个Fragment
	private RadioGroup mTabs; // 用于切换tab
	private FragmentManager fm; // 管理Fragment的FragmentManager
	private int fragmentContentId; // Activity中所要被替换的区域的id
	private int currentTab; // 当前Tab页面索引

	/**
	 * Optional extra callback, run after the fragment switch is committed; null means nothing
	 * extra happens.
	 */
	private OnTabCheckedChangedListener mOnTabCheckedChangedListener;

	public interface OnTabCheckedChangedListener
	{
		public void OnCheckedChanged(RadioGroup group, int checkedId,
			int currentTab);
	}

	/**
	 * 用于切换tab
	 * @param fm 管理Fragment的FragmentManager
	 * @param fragments 一个tab页面对应一个Fragment
	 * @param fragmentContentId Activity中所要被替换的区域的id
	 * @param tabs 用于切换tab
	 */
	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments,
			int fragmentContentId, RadioGroup tabs)
	{
		this.fragments = fragments;
		this.mTabs = tabs;
		this.fm = fm;
		this.fragmentContentId = fragmentContentId;

		// 默认显示第一页
		if (fragments != null && fragments.size() > 0)
		{
			// Only index 0 is added here. Other fragments are added the first time their tab is
			// checked, and currentTab starts at its default 0 to match.
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(fragmentContentId, fragments.get(0));
			ft.commit();
		}

		// Registered last, so checks made before this point do not reach onCheckedChanged.
		mTabs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The i-th child of the group must map to the i-th fragment; a group with more children
		// than fragments makes fragments.get throw for the extra buttons.
		for (int i = 0; i < mTabs.getChildCount(); i++)
		{
			if (mTabs.getChildAt(i).getId() == checkedId)
			{
				Fragment fragment = fragments.get(i);
				// Obtained before showTab, so the direction is still measured against the old
				// currentTab: going from tab 1 to tab 3 slides left, from 3 to 1 slides right.
				FragmentTransaction ft = obtainFragmentTransaction(i);

				getCurrentFragment().onPause(); // 暂停当前tab

				if (fragment.isAdded())
				{
					fragment.onResume(); // 启动目标tab的onResume()

				}
				else
				{
					ft.add(fragmentContentId, fragment);
				}
				showTab(i); // 显示目标tab

				ft.commit();

				// 如果设置了切换tab额外功能功能接口
				if (mOnTabCheckedChangedListener != null)
				{
					// The listener gets the position i, not the button id, as the new current tab.
					mOnTabCheckedChangedListener.OnCheckedChanged(group,
						checkedId, i);
				}
			}
		}

	}

	/**
	 * 切换tab
	 */
	private void showTab(int idx)
	{
		// Every fragment gets its own transaction and commit. All of them use idx against the
		// not-yet-updated currentTab, so they share one animation direction.
		for (int i = 0; i < fragments.size(); i++)
		{
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(idx);

			if (idx == i)
			{
				ft.show(fragment);
			}
			else
			{
				ft.hide(fragment);
			}
			ft.commit();
		}

		// Updated only after all show and hide transactions are built, which is what keeps the
		// direction logic above consistent.
		currentTab = idx; // 更新目标tab为当前tab
	}

	/**
	 * 获取一个带动画的FragmentTransaction
	 */
	private FragmentTransaction obtainFragmentTransaction(int index)
	{
		FragmentTransaction ft = fm.beginTransaction();

		// 设置切换动画
		if (index > currentTab)
		{
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		else
		{
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}

		return ft;
	}

	/**
	 * 获取当前Tab页面的索引
	 */
	public int getCurrentTab()
	{
		return currentTab;
	}

	/**
	 * 切换到指定id的页面
	 */
	public void switchTabById(int id)
	{
		mTabs.check(id);
	}

	/**
	 * 根据切换到指定索引的页面
	 */
	public void switchTab(int idx)
	{
		RadioButton radio = (RadioButton) mTabs.getChildAt(idx);
		radio.setChecked(true);
	}

	/**
	 * 获取当前Tab页面对应的Fragment
	 */
	public Fragment getCurrentFragment()
	{
		// Throws if the fragment list is empty, because currentTab is 0 and there is no element at
		// that index.
		return fragments.get(currentTab);
	}

	public OnTabCheckedChangedListener getOnTabCheckedChangedListener()
	{
		return mOnTabCheckedChangedListener;
	}

	/**
	 * 设置切换tab额外功能功能
	 */
	public void setOnTabCheckedChangedListener(
			OnTabCheckedChangedListener mOnTabCheckedChangedListener)
	{
		this.mOnTabCheckedChangedListener = mOnTabCheckedChangedListener;
	}
}
