/*
 * Supplies a ViewPager with three fixed image pages. Each page is inflated once, given one of
 * three drawables by position, and cached in a SparseArray. instantiateItem puts the cached or new
 * view into the container, and destroyItem only detaches it, so the same view is reused when the
 * pager needs that position again. The page view itself serves as the key object, which
 * isViewFromObject checks by identity.
 */
package com.wt.dzxapp.ui.cameralist;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldalor.dzxapp.R;

//---------------------------------------------------------------------------------------------
public class ViewPagerADAdapter extends PagerAdapter{
	//-----------------------------------------------------------------------------------------
	private LayoutInflater mInflater;
	
	//-----------------------------------------------------------------------------------------
	// 装载子View的集合
	private SparseArray<View> mPageCache = new SparseArray<>();
	/**
	 * The page count is fixed at 3 and matches the three cases in instantiateItem.
	 */
	public final static int mCount = 3;
	
	//-----------------------------------------------------------------------------------------
	public ViewPagerADAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}
	
	//-----------------------------------------------------------------------------------------
	// 判断instantiateItem(ViewGroup container, int position)函数所返回来的Key与一个页面视图是否是
	// 原先那个关联。
	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view as its key, so identity is the match.
		return view == o;
	}
	
	//-----------------------------------------------------------------------------------------
	// 返回页卡的数量
	@Override
	public int getCount() {
		return mCount;
	}
	
	//-----------------------------------------------------------------------------------------
	// 初始化position位置上的界面
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// 根据当前的position从子View集合中获取子View
		View view = mPageCache.get(position);
		// The view is built only on the first request for a position. Later requests reuse the
		// cached view, which destroyItem has already detached from the container.
		if(view == null) {
			// 如果没有获取到，那么将xml布局加载成一个视图
			view = mInflater.inflate(R.layout.activity_cameralist_child_layout_girdview_viewpager_view_page, container, 
					false);
			
			ImageView imageView = (ImageView) view.findViewById(R.id.viewpager_view_page_content);
			
			// Positions 0 to 2 each get their own drawable. Any other position keeps the image
			// from the layout.
			switch(position) {
			case 0:
				imageView.setImageResource(R.drawable.guangguao_1);
				break;
			case 1:
				imageView.setImageResource(R.drawable.guangguao_2);
				break;
			case 2:
				imageView.setImageResource(R.drawable.guangguao_3);
				break;
			default:break;
			}//switch
			
			// 将填充后的布局页卡缓存进集合中
			mPageCache.append(position, view);
		}//if
		
		// 将page页加入到容器当中
		container.addView(view);
		
		return view;
	}
	
	//-----------------------------------------------------------------------------------------
	// 将position上的page页在容器中移除
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in the cache so it can be added back later. It has to be removed here
		// because a view can have only one parent when instantiateItem adds it again.
		container.removeView((View)object);
	}
	
	//-----------------------------------------------------------------------------------------
}
//---------------------------------------------------------------------------------------------
