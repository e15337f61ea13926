/*
 * Lists the stocks returned by SingletonStock.do_getSelectStockOptional and lets the user act on
 * one with a delete or a to-top button. onInitViews builds a StockPlanEditAdapter over the
 * activity's list and then loads the data. Each row button reports to the click callback here,
 * which writes the change through StockBaseDataDBUtils and reloads the list from scratch, so the
 * rows show whatever the reload returns. The field m_arrayListStockBaseDataOptional is shared with
 * the adapter and is swapped for a new list after each load.
 */
package com.wt.dzxapp.modules.plan;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.SingletonStock;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class ActivityStockPlanEdit extends SleepActivity {
	private static final boolean SHOW_DEBUG_LOG = true;
	private static final String TAG = "ActivityStockPlanEdit";
	/**
	 * Static, so this label is shared by all instances; it only tags log lines.
	 */
	private static String m_strMSGH = "";

	private TextView view_titlebar_txtTitle;// 共用！标题

	private ListView listViewSearchStock = null;
	private StockPlanEditAdapter listViewStockPlanEditAdapter = null;
	private ArrayList<StockBaseData> m_arrayListStockBaseDataOptional = new ArrayList<StockBaseData>();

	/**
	 * Reloads the list on a background thread and hands it to the adapter on the UI thread.
	 * clear() empties the list object the adapter may still hold, and the adapter is told at once.
	 * onPostExecute then puts the new list object in the field and hands it to the adapter.
	 */
	private void getArrayListStockBaseDataOptional(Context mContext, boolean showLoading) {
		m_strMSGH = "getArrayListStockBaseDataALL";
		Log.i(TAG, m_strMSGH);

		m_arrayListStockBaseDataOptional.clear();
		listViewStockPlanEditAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataOptional);
		if (showLoading) {
			showLoadingDialog("");
		}

		AsyncTask<Void, Void, ArrayList<StockBaseData>> mTask = new AsyncTask<Void, Void, ArrayList<StockBaseData>>() {
			@Override
			protected ArrayList<StockBaseData> doInBackground(Void... params) {
				if (SHOW_DEBUG_LOG)
					Log.i(TAG, m_strMSGH + "-size1 =" + m_arrayListStockBaseDataOptional.size());
				ArrayList<StockBaseData> arrayListLoaded = SingletonStock.do_getSelectStockOptional(0, mContext);
				if (SHOW_DEBUG_LOG)
					Log.i(TAG, m_strMSGH + "-size2 =" + arrayListLoaded.size());

				return arrayListLoaded;
			}

			@Override
			protected void onPostExecute(ArrayList<StockBaseData> result) {
				m_arrayListStockBaseDataOptional = result;
				listViewStockPlanEditAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataOptional);// 更新列表

				if (showLoading) {
					hideLoadingDialog();
				}
			}

		};

		mTask.execute();

	}

	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_stock_plan_edit);

	}

	@Override
	public void onInitViews() {
		view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);

		listViewSearchStock = (ListView) findViewById(R.id.listViewSearchStock);
		// The adapter must exist before the load at the end of this method, because that load
		// calls doNotifyDataSetChanged on it right away.
		listViewStockPlanEditAdapter = new StockPlanEditAdapter(ActivityStockPlanEdit.this,
				m_arrayListStockBaseDataOptional, new StockPlanEditAdapter.IOnItemClickListener() {

					@Override
					public void onClick(View view, int position) {

						// Rows are bound to positions at draw time, and the list may have been
						// cleared or replaced since then, so a click whose position no longer
						// exists is dropped.
						if (position < 0 || position > m_arrayListStockBaseDataOptional.size() - 1) {
							return;
						}
						StockBaseData mStockBaseDataCurrent = (StockBaseData) m_arrayListStockBaseDataOptional
								.get(position);
						if (mStockBaseDataCurrent == null) {
							return;
						}

						if (view.getId() == R.id.imageViewDel) {
							if (SHOW_DEBUG_LOG)
								Log.i(TAG, "onclick-imageViewDel-position=" + position);
							// Sets ZXG to -1, saves only this record, then reloads without the
							// loading dialog so the list refreshes quietly.
							mStockBaseDataCurrent.setZXG(-1);
							StockBaseDataDBUtils.updateDataToDB(ActivityStockPlanEdit.this, mStockBaseDataCurrent);
							getArrayListStockBaseDataOptional(ActivityStockPlanEdit.this, false);
						} else if (view.getId() == R.id.imageViewToTop) {
							if (SHOW_DEBUG_LOG)
								Log.i(TAG, "onclick-imageViewToTop-position=" + position);
							// Renumbers ZXG: the clicked stock gets 1, and every other non-null
							// stock gets 2, 3 and so on in current list order. For a list A, B, C
							// with C clicked, the result is C=1, A=2, B=3.
							mStockBaseDataCurrent.setZXG(1);
							int i = 2;
							for (StockBaseData mStockBaseData : m_arrayListStockBaseDataOptional) {

								if (!(mStockBaseData == null || mStockBaseData.isSameStock(mStockBaseDataCurrent))) {
									mStockBaseData.setZXG(i);
									i++;
								}
							}

							// Saves the whole renumbered list, including the clicked item, then
							// reloads so the rows show the order the reload returns.
							StockBaseDataDBUtils.insertDataListToDB(ActivityStockPlanEdit.this,
									m_arrayListStockBaseDataOptional);
							getArrayListStockBaseDataOptional(ActivityStockPlanEdit.this, false);
						}

					}
				});
		listViewSearchStock.setAdapter(listViewStockPlanEditAdapter);

		getArrayListStockBaseDataOptional(ActivityStockPlanEdit.this, true);

	}

	@Override
	public void onInitDatas() {

	}

	public void onBackClick(View view) {
		onBackPressed();
	}

	public void onShareClick(View view) {
		SingletonGlobal.shareScreen(ActivityStockPlanEdit.this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (SHOW_DEBUG_LOG) {
			Log.d(TAG, "onStart....");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (SHOW_DEBUG_LOG) {
			Log.d(TAG, "onPause....");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SHOW_DEBUG_LOG) {
			Log.d(TAG, "onResume....");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (SHOW_DEBUG_LOG) {
			Log.d(TAG, "onDestroy....");
		}
	}

}
