/*
 * A screen for editing the user's optional stocks. It shows them in a list and lets each row be
 * removed or moved to the top. Each change is written to the database, and the list is then
 * reloaded from it. onInitViews builds the adapter and starts the first load. Each load empties
 * the shown list at once, fetches on an AsyncTask background thread, and puts the new list into
 * both the field and the adapter on the UI thread.
 */
package com.wt.dzxapp.modules.optional;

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

public class ActivityStockOptionalEdit extends SleepActivity {
	private static final String TAG = "ActivityStockOptionalEdit";
	private static final boolean SHOW_DEBUG_LOG = true;

	private TextView  view_titlebar_txtTitle;

	private ListView listViewSearchStock = null;
	private StockOptionalEditAdapter listViewStockOptionalEditAdapter = null;

	private ArrayList<StockBaseData> m_arrayListStockBaseDataOptional = new ArrayList<>();
	/**
	 * Static, so this log prefix is shared by every instance of the screen.
	 */
	private static String m_strMSGH = "";

	public ActivityStockOptionalEdit() {
	}

	@Override
	public void onInitActivity() {
		// 初始化侧滑布局
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_stock_optional_edit);
	}

	@Override
	public void onInitDatas() {
	}

	/**
	 * The adapter must already exist because it is used straight away; this is called from
	 * onInitViews after the adapter is built, and after each row action.
	 */
	private void getArrayListStockBaseDataOptional(final Context context, final boolean bShowLoading) {
		m_strMSGH = "getArrayListStockBaseDataALL";
		Log.i(TAG, m_strMSGH);

		// Clearing first leaves the visible list empty until the background load finishes.
		m_arrayListStockBaseDataOptional.clear();
		listViewStockOptionalEditAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataOptional);

		if (bShowLoading)
			showLoadingDialog("");

		// execute the task
		new AsyncTask<Void, Void, ArrayList<StockBaseData>>() {
			@Override
			protected ArrayList<StockBaseData> doInBackground(Void... params) {
				Log.i(TAG, m_strMSGH + "-size1 =" + m_arrayListStockBaseDataOptional.size());

				// This loads a new list object; the field and the adapter get it in onPostExecute.
				ArrayList<StockBaseData> list = SingletonStock.do_getSelectStockOptional(0, context);

				Log.i(TAG, m_strMSGH + "-size2 =" + list.size());

				return list;
			}

			@Override
			protected void onPostExecute(final ArrayList<StockBaseData> result) {
				// The field is replaced, not refilled, and the adapter gets the same object, so
				// click positions index the list on screen.
				m_arrayListStockBaseDataOptional = result;
				listViewStockOptionalEditAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataOptional);
				// 隐藏“正在加载”对话框
				if (bShowLoading)
					hideLoadingDialog();
			}
		}.execute();
	}

	@Override
	public void onInitViews() {
		view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		listViewSearchStock = (ListView) findViewById(R.id.listViewSearchStock);
		listViewStockOptionalEditAdapter = new StockOptionalEditAdapter(this, m_arrayListStockBaseDataOptional, new StockOptionalEditAdapter.IOnItemClickListener() {
			@Override
			public void onClick(View view, int pos) {
				// Positions come from the adapter, so out-of-range ones are ignored.
				if (pos < 0 || pos > m_arrayListStockBaseDataOptional.size() - 1) {
					return;
				}
				StockBaseData data = m_arrayListStockBaseDataOptional.get(pos);
				if (data == null) {
					return;
				}

				if (view.getId() == R.id.imageViewDel) {
					if (SHOW_DEBUG_LOG)
						Log.i(TAG, "onclick-imageViewDel-position=" + pos);
					// Delete sets this stock's ZXG to -1, saves only that row, then reloads from
					// the database.
					data.setZXG(-1);
					StockBaseDataDBUtils.updateDataToDB(ActivityStockOptionalEdit.this, data);
					getArrayListStockBaseDataOptional(ActivityStockOptionalEdit.this, false);
				} else if (view.getId() == R.id.imageViewToTop) {
					if (SHOW_DEBUG_LOG)
						Log.i(TAG, "onclick-imageViewToTop-position=" + pos);
					// Move-to-top gives the chosen stock 1 and numbers the others from 2 in their
					// current order; for example, for A, B, C with C chosen, C=1, A=2, B=3.
					data.setZXG(1);
					int index = 2;
					for (StockBaseData sbd : m_arrayListStockBaseDataOptional) {
						if (sbd == null)
							continue;
						// The chosen stock is skipped so it keeps 1.
						if (sbd.isSameStock(data))
							continue;

						sbd.setZXG(index++);
					}
					// The whole list is written back, including the chosen stock, since its object
					// is in the list.
					StockBaseDataDBUtils.insertDataListToDB(ActivityStockOptionalEdit.this, m_arrayListStockBaseDataOptional);
					getArrayListStockBaseDataOptional(ActivityStockOptionalEdit.this, false);
				}
			}
		});
		listViewSearchStock.setAdapter(listViewStockOptionalEditAdapter);
		getArrayListStockBaseDataOptional(this, true);
	}

	public void onBackClick(View v) {
		onBackPressed();
	}

	public void onShareClick(View v) {
		SingletonGlobal.shareScreen(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart....");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause....");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume....");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy....");
	}

}
