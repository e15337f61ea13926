/*
 * Lists the stocks picked by one screening rule, chosen through the static m_iActionResID string
 * resource id that must be set before the activity starts. onInitActivity sets the layout.
 * onInitDatas clears the list and fills it on a background thread from the matching SingletonStock
 * query. onInitViews titles the screen with the same id, binds a fixed name column and a
 * scrollable detail column, and attaches adapters that share one list. Scroll listeners keep the
 * two columns aligned row for row and mirror the detail's horizontal offset onto the header. A
 * long press hands the chosen stock to ActivityShowStock.
 */
package com.wt.dzxapp.modules.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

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

public class ActivitySelectStock extends SleepActivity {
	private static final String TAG = "ActivitySelectStock";
	private static final boolean SHOW_DEBUG_LOG = true;
	private TextView view_titlebar_txtTitle = null;
	/**
	 * The value must be a valid string resource id when the activity starts, because both setText
	 * in onInitViews and getString in the loader take it as one. The default -1 names no resource
	 * and fails both calls.
	 */
	public static int m_iActionResID = -1;// 待处理的resID
	private NoScrollHorizontalScrollView sv_normalgoods_title;
	private LinkedHorizontalScrollView sv_normalgoods_detail;
	private LvNameAdapter mLvNormalNameAdapter;
	private LvInfoAdapter mLvNormalInfoAdapter;
	private ListView lv_normalgoodname;
	private ListView lv_normalgood_info;
	/**
	 * These two flags record which column currently drives vertical syncing, so the other column's
	 * listener ignores the scroll events that its forced repositioning causes.
	 */
	boolean isLeftListEnabled = false;
	boolean isRightListEnabled = false;
	/**
	 * Holds the label text resolved from m_iActionResID, used only in log and message output.
	 */
	private String m_strData = "";
	private String m_strMSGH = "";
	/**
	 * The same list is handed to both adapters. The loader may replace this reference with a new
	 * list, so the adapters are given the new object in onPostExecute.
	 */
	private ArrayList<StockBaseData> m_arrayListStockBaseData = new ArrayList<StockBaseData>();

	@Override
	public void onInitActivity() {
		@SuppressWarnings("unused")
		SlidingActivityLayout sdLayout = new SlidingActivityLayout(this);
		setContentView(R.layout.activity_select_stock);
	}

	@Override
	public void onInitDatas() {
		getArrayListStockBaseDataMarket(this);
	}

	@Override
	public void onInitViews() {
		view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		// The screen title is the same string resource that selects the query in
		// getArrayListStockBaseDataMarket.
		view_titlebar_txtTitle.setText(m_iActionResID);
		initView();
		initAdapter();
	}

	public void onBackClick(View view) {
		onBackPressed();
	}

	public void onShareClick(View view) {
		SingletonGlobal.shareScreen(ActivitySelectStock.this);
	}

	private void initView() {
		sv_normalgoods_title = (NoScrollHorizontalScrollView) findViewById(R.id.sv_title);

		sv_normalgoods_detail = (LinkedHorizontalScrollView) findViewById(R.id.sv_good_detail);

		lv_normalgoodname = (ListView) findViewById(R.id.lv_goodname);

		lv_normalgood_info = (ListView) findViewById(R.id.lv_good_info);

		// The name and detail lists are linked here, before adapters exist, so syncing is active
		// from the first layout pass.
		combination(lv_normalgoodname, lv_normalgood_info, sv_normalgoods_title,
				sv_normalgoods_detail);
	}

	private void initAdapter() {
		// Both adapters start with the same list object, so row i in either column is the same
		// stock.
		mLvNormalNameAdapter = new LvNameAdapter(this, m_arrayListStockBaseData);

		mLvNormalInfoAdapter = new LvInfoAdapter(this, m_arrayListStockBaseData);

		lv_normalgoodname.setAdapter(mLvNormalNameAdapter);

		lv_normalgood_info.setAdapter(mLvNormalInfoAdapter);

		// Taps and long presses in either column go to the same position-based handlers, since the
		// rows line up one-to-one.
		lv_normalgoodname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItemClickStock(position);
			}
		});

		lv_normalgood_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItemClickStock(position);
			}
		});

		lv_normalgoodname.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItemLongClickStock(position);
				// Returning false tells the ListView the long press was not consumed.
				return false;
			}
		});

		lv_normalgood_info.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItemLongClickStock(position);
				return false;
			}
		});

	}

	/**
	 * 打开所选股票的详情页
	 * 
	 * @param position
	 */
	private void onItemLongClickStock(int position) {
		SingletonGlobal
				.showMSG(false, TAG + "-onItemLongClickStock-"
						+ position + "-");
		// Only positions from 0 to size-1 are accepted; with 3 stocks, positions 0, 1 and 2 open a
		// detail page and anything else is ignored.
		if (position >= 0 && position <= m_arrayListStockBaseData.size() - 1) {
			// The whole list and the chosen entry are passed through ActivityShowStock's static
			// fields, which are assigned before startActivity so they are already set when that
			// activity is created.
			ActivityShowStock.m_arrayListStockBaseData = m_arrayListStockBaseData;
			ActivityShowStock.mStockBaseData = m_arrayListStockBaseData
					.get(position);
			// A null entry in the list cancels the navigation instead of opening a detail page
			// with no stock.
			if (ActivityShowStock.mStockBaseData == null)
				return;
			Intent iselectarea = new Intent(ActivitySelectStock.this,
					ActivityShowStock.class);
			startActivity(iselectarea);
		}
	}

	private void onItemClickStock(int position) {

	}

	private void combination(ListView lvName, ListView lvDetail,
			HorizontalScrollView title,
			LinkedHorizontalScrollView scrollDetail) {
		// The header follows the detail column's horizontal offset (l, t), so the column titles
		// stay over their columns. Over-scroll is turned off on both lists so that neither plays
		// an edge effect on its own.
		scrollDetail
				.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {

					@Override
					public void onscroll(LinkedHorizontalScrollView view,
							int l, int t, int oldl, int oldt) {
						title.scrollTo(l, t);
					}
				});
		lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lvName.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A touch scroll on the name column makes it the leader and mutes the detail
				// column's listener. Otherwise setSelectionFromTop on the detail would fire its
				// onScroll and push a position back. Going idle re-enables the detail listener.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					isRightListEnabled = false;
					isLeftListEnabled = true;
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					isRightListEnabled = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The first visible child's top offset, for example -20 px when half a row is
				// scrolled off, is copied into setSelectionFromTop so both columns line up to the
				// pixel. The child is null when the list is empty, and syncing is skipped then.
				View c = view.getChildAt(0);
				if (c == null || !isLeftListEnabled) {
					return;
				}
				int top = c.getTop();
				lvDetail.setSelectionFromTop(firstVisibleItem, top);
			}
		});

		lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This mirrors the name column's logic: touching the detail column makes it the
				// leader, and going idle gives control back to the name column.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					isLeftListEnabled = false;
					isRightListEnabled = true;
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					isLeftListEnabled = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				View c = view.getChildAt(0);
				if (c == null || !isRightListEnabled) {
					return;
				}
				int top = c.getTop();
				lvName.setSelectionFromTop(firstVisibleItem, top);
			}
		});
	}

	private void getArrayListStockBaseDataMarket(final Context context) {
		// The loading dialog stays up until onPostExecute has refreshed both adapters.
		showLoadingDialog("");
		m_strMSGH = TAG + "-getArrayListStockBaseDataMarket";
		// The list is emptied first, so any branch below that assigns no query result leaves the
		// screen empty instead of showing stale rows.
		m_arrayListStockBaseData.clear();
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				Log.i(TAG, m_strMSGH + "-size1 ="
						+ m_arrayListStockBaseData.size());
				// The label is resolved on the worker thread from the same static id that the
				// switch below tests.
				m_strData = getString(m_iActionResID);
				Log.i(TAG, m_strMSGH
						+ "-buttonAction-m_strData=" + m_strData);
				// Each selectable rule maps to one SingletonStock query called with 0 and the
				// context, and the query result replaces the list reference. Ids without a query
				// only show a message, and unknown ids fall through with the list still empty.
				switch (m_iActionResID) {
				case R.string.analysis_select_stock_djsdwd:
					// 大江水底温度
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockDJSDWD(
									0,
									context);
					break;
				case R.string.analysis_select_stock_lxdtyzb:
					// 连续跌停一字板
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockDieTingLX(
									0,
									context);
					break;
				case R.string.analysis_select_stock_lxdtyzb_open:
					// 连续跌停开板
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockDieTingLXO(
									0,
									context);
					break;
				case R.string.analysis_select_stock_lxztyzb:
					// 连续涨停一字板
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockZhangTingLX(
									0,
									context);
					break;
				case R.string.analysis_select_stock_lxztyzb_open:
					// 连续涨停开板
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockZhangTingLXO(
									0,
									context);
					break;
				case R.string.analysis_select_stock_new:
					// 新股
					SingletonGlobal.showMSG(true, "未完成：" + m_strData);
					break;
				case R.string.analysis_select_stock_new_open:
					// 新股开板
					SingletonGlobal.showMSG(true, "未完成：" + m_strData);
					break;
				case R.string.analysis_select_stock_yesterday_dieting:
					// 昨日跌停
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockYesterdayDieTing(
									0,
									context);
					break;
				case R.string.analysis_select_stock_yesterday_zhangting:
					// 昨日涨停
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockYesterdayZhangTing(
									0,
									context);
					break;
				case R.string.analysis_select_stock_zdy:
					// 自定义
					m_arrayListStockBaseData = SingletonStock
							.do_getSelectStockBySetting(
									0,
									context);
					break;
				case R.string.analysis_select_stock_zdy_setting:
					// 自定义-设置
					SingletonGlobal.showMSG(true, "未完成：" + m_strData);
					break;
				default:
					break;
				}
				Log.i(TAG, m_strMSGH + "-size2 ="
						+ m_arrayListStockBaseData.size());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Both adapters get the possibly new list object, because doInBackground may have
				// replaced the one they were built with. This runs on the UI thread and needs
				// initAdapter to have run first.
				mLvNormalNameAdapter
						.doNotifyDataSetChanged(m_arrayListStockBaseData);
				mLvNormalInfoAdapter
						.doNotifyDataSetChanged(m_arrayListStockBaseData);
				hideLoadingDialog();
			}
		}.execute();
	}
}
