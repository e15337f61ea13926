/*
 * Shows a stock list as two side-by-side panes: a fixed name column and a horizontally scrollable
 * info area whose column title row follows it sideways. onInitDatas clears the shared list and
 * starts a background fetch from SingletonStock.do_getSelectStockDJSDWD. onInitViews binds the
 * views and creates both adapters over that list. The fetch's completion step calls into both
 * adapters, so initAdapter must have run before the fetch finishes. A long press on a row of
 * either pane hands the list and the chosen item to ActivityShowStock through its static fields,
 * then opens that screen.
 */
package com.wt.dzxapp.modules.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.SingletonStock;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.modules.market.LinkedHorizontalScrollView;
import com.wt.dzxapp.modules.market.LvInfoAdapter;
import com.wt.dzxapp.modules.market.LvNameAdapter;
import com.wt.dzxapp.modules.market.NoScrollHorizontalScrollView;
import com.wt.dzxapp.modules.stock.ActivityShowStock;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class ActivitySelectStockDJSDWD extends SleepActivity
{
	/**
	 * Prefix for this screen's log lines and debug messages.
	 */
	private final static String TAG = "ActivitySelectStockDJSDWD";

	private NoScrollHorizontalScrollView sv_normalgoods_title;
	private LinkedHorizontalScrollView sv_normalgoods_detail;
	private ListView lv_normalgoodname;
	private ListView lv_normalgood_info;

	// 记录由哪一侧的列表带动另一侧同步滚动
	boolean isLeftListEnabled = false;
	/**
	 * Both flags start false, so neither list mirrors the other until a touch scroll or an idle
	 * state sets one of them.
	 */
	boolean isRightListEnabled = false;

	private LvNameAdapter mLvNormalNameAdapter;
	private LvInfoAdapter mLvNormalInfoAdapter;

	/**
	 * Shared by both adapters and replaced as a whole by the background fetch, so the adapters
	 * only see new data when handed the new reference.
	 */
	private ArrayList<StockBaseData> m_arrayListStockBaseData = new ArrayList<StockBaseData>();
	/**
	 * Log prefix reused by the background fetch.
	 */
	private String m_strMSGH = "";

	@Override
	public void onInitActivity()
	{
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_select_stock_djsdwd);
	}

	@Override
	public void onInitDatas()
	{
		getArrayListStockBaseDataMarket(this);
	}

	@Override
	public void onInitViews()
	{
		initView();
		initAdapter();
	}

	public void onBackClick(View v)
	{
		onBackPressed();
	}

	public void onShareClick(View v)
	{
		SingletonGlobal.shareScreen(this);
	}

	private void initView()
	{
		sv_normalgoods_title = (NoScrollHorizontalScrollView) findViewById(R.id.sv_title);
		sv_normalgoods_detail = (LinkedHorizontalScrollView) findViewById(R.id.sv_good_detail);
		lv_normalgoodname = (ListView) findViewById(R.id.lv_goodname);
		lv_normalgood_info = (ListView) findViewById(R.id.lv_good_info);

		// 左右两侧列表及标题栏联动滚动
		combination(lv_normalgoodname, lv_normalgood_info, sv_normalgoods_title, sv_normalgoods_detail);
	}

	private void onItemClickStock(int position)
	{
	}

	private void initAdapter()
	{
		mLvNormalNameAdapter = new LvNameAdapter(this, m_arrayListStockBaseData);
		mLvNormalInfoAdapter = new LvInfoAdapter(this, m_arrayListStockBaseData);
		lv_normalgoodname.setAdapter(mLvNormalNameAdapter);
		lv_normalgood_info.setAdapter(mLvNormalInfoAdapter);

		lv_normalgoodname.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				onItemClickStock(position);
			}
		});

		lv_normalgood_info.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				onItemClickStock(position);
			}
		});

		lv_normalgoodname.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				onItemLongClickStock(position);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		lv_normalgood_info.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				onItemLongClickStock(position);
				return false;
			}
		});
	}

	private void onItemLongClickStock(int position)
	{
		SingletonGlobal.showMSG(false, TAG + "-onItemLongClickStock-" + position + "-");

		// Rejects positions outside the list, e.g. with 5 rows position 5 fails because 5 > 4.
		if ((position < 0) || (position > m_arrayListStockBaseData.size() - 1))
			return;

		// The target screen reads these static fields, so they must be set before startActivity.
		ActivityShowStock.m_arrayListStockBaseData = m_arrayListStockBaseData;
		ActivityShowStock.mStockBaseData = m_arrayListStockBaseData.get(position);

		if (ActivityShowStock.mStockBaseData == null)
			return;

		Intent mIntent = new Intent(this, ActivityShowStock.class);
		startActivity(mIntent);
	}

	/**
	 * 
	 * @param lv_goodname
	 *            左侧名称
	 * @param lv_info
	 *            右侧信息
	 * @param sv_title
	 *            上方列名
	 * @param sv_detail
	 *            右侧信息的横向滚动容器
	 */
	private void combination(ListView lv_goodname, ListView lv_info, HorizontalScrollView sv_title, LinkedHorizontalScrollView sv_detail)
	{
		// Dragging the detail area sideways moves the title row to the same offset, keeping column
		// headers over their columns.
		sv_detail.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener()
		{
			@Override
			public void onscroll(LinkedHorizontalScrollView scrollView, int l, int t, int oldl, int oldt)
			{
				sv_title.scrollTo(l, t);
			}
		});

		// With over-scroll off, neither list can overshoot its ends by its own amount and leave
		// the rows misaligned.
		lv_goodname.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_info.setOverScrollMode(View.OVER_SCROLL_NEVER);

		lv_goodname.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// A finger drag on the left list makes it the leader and mutes the right list's
				// mirroring, so the two listeners don't push each other back and forth; going idle
				// lets the right list lead again.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
				{
					isRightListEnabled = false;
					isLeftListEnabled = true;
				}
				else if (scrollState == SCROLL_STATE_IDLE)
					isRightListEnabled = true;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Copies the first visible row and its pixel offset, e.g. row 12 scrolled up 30px
				// gives top -30 and setSelectionFromTop(12, -30) on the right. The child is null
				// while the list is empty.
				View c = view.getChildAt(0);
				if (c != null)
				{
					if (isLeftListEnabled)
					{
						int top = c.getTop();
						lv_info.setSelectionFromTop(firstVisibleItem, top);
					}
				}
			}
		});
		lv_info.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
				{
					isLeftListEnabled = false;
					isRightListEnabled = true;
				}
				else if (scrollState == SCROLL_STATE_IDLE)
				{
					// Idle on the right re-enables left-led mirroring without turning off the
					// right side.
					isLeftListEnabled = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				View c = view.getChildAt(0);
				if (c != null)
				{
					if (isRightListEnabled)
					{
						int top = c.getTop();
						lv_goodname.setSelectionFromTop(firstVisibleItem, top);
					}
				}
			}
		});
	}

	private void getArrayListStockBaseDataMarket(final Context context)
	{
		// Hidden again in onPostExecute after the adapters get the new list.
		showLoadingDialog("");
		m_strMSGH = TAG + "-getArrayListStockBaseDataMarket";
		this.m_arrayListStockBaseData.clear();
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				SingletonGlobal.ShowLog(0, TAG, m_strMSGH + "-size1 =" + m_arrayListStockBaseData.size());
				// Runs off the UI thread and swaps the field; the adapters still hold the cleared
				// list until onPostExecute passes them this one.
				m_arrayListStockBaseData = SingletonStock.do_getSelectStockDJSDWD(0, context);
				m_strMSGH = TAG + "-getArrayListStockBaseDataMarket";
				SingletonGlobal.ShowLog(0, TAG, m_strMSGH + "-size2 =" + m_arrayListStockBaseData.size());
				return null;
			}

			@Override

			protected void onPostExecute(Void result)
			{
				// Runs on the UI thread, where adapter updates are allowed.
				mLvNormalNameAdapter.doNotifyDataSetChanged(m_arrayListStockBaseData);
				mLvNormalInfoAdapter.doNotifyDataSetChanged(m_arrayListStockBaseData);
				hideLoadingDialog();
			}

		}.execute();
	}
}
