/*
 * Shows one stock's quote fields, lets the user step through a list of stocks, marks or unmarks
 * the shown stock by its ZXG value, and lists its stored history in two side-by-side lists that
 * scroll together. The static fields mStockBaseData and m_arrayListStockBaseData are read
 * directly, so mStockBaseData has to be set before onInitViews runs. uiIn registers this screen's
 * handler with SingletonStock and puts the current stock on its action stack; onPause clears that
 * stack again. History is loaded on a background AsyncTask into the static
 * m_arrayListStockHistroyData, and both list adapters are refreshed from it once loading finishes.
 */
package com.wt.dzxapp.modules.stock;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.SingletonStock;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.data.StockHistroyData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.database.StockHistroyDataDBUtils;
import com.wt.dzxapp.modules.market.LinkedHorizontalScrollView;
import com.wt.dzxapp.modules.market.NoScrollHorizontalScrollView;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class ActivityShowStock extends SleepActivity{
	private static final String TAG = "ActivityShowStock";	
	/**
	 * Prefix for debug log lines. It is overwritten by whichever method or background task logged
	 * last, so a line can carry another method's prefix.
	 */
	private static String m_strMSGH = "";	
	private static final boolean SHOW_DEBUG_LOG = true;	

	private Handler handlerMe = null;
	/**
	 * The stock on screen. Nearly every method dereferences it, and it is replaced by
	 * changeStockBaseData and by the handler's reload from the database.
	 */
	public static StockBaseData mStockBaseData; 
	/**
	 * Stocks the left and right arrows step through. If it is null or has fewer than two entries,
	 * stepping does nothing and the arrows are hidden.
	 */
	public static ArrayList<StockBaseData> m_arrayListStockBaseData;

	private ImageView imageView_left2, imageView_right2;
	private TextView view_titlebar_txtTitleT, view_titlebar_txtTitleB, tv1t_close, tv1b_zf, tv2t_high, tv2b_low,
			tv3t_open, tv3b_hsl, tv4t_cjl, tv4b_cje;
	private Button buttonZX_ADD,buttonZX_DEL;
	
	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_show_stock);		
	}

	@Override
	public void onInitViews() {
		imageView_left2 = (ImageView) this.findViewById(R.id.imageView_left2);
		imageView_right2 = (ImageView) this.findViewById(R.id.imageView_right2);
		view_titlebar_txtTitleT = (TextView) this.findViewById(R.id.view_titlebar_txtTitleT);
		view_titlebar_txtTitleB = (TextView) this.findViewById(R.id.view_titlebar_txtTitleB);
		tv1t_close = (TextView) this.findViewById(R.id.tv1t_close);
		tv1b_zf = (TextView) this.findViewById(R.id.tv1b_zf);
		tv2t_high = (TextView) this.findViewById(R.id.tv2t_high);
		tv2b_low = (TextView) this.findViewById(R.id.tv2b_low);
		tv3t_open = (TextView) this.findViewById(R.id.tv3t_open);
		tv3b_hsl = (TextView) this.findViewById(R.id.tv3b_hsl);
		tv4t_cjl = (TextView) this.findViewById(R.id.tv4t_cjl);
		tv4b_cje = (TextView) this.findViewById(R.id.tv4b_cje);
		buttonZX_ADD = (Button) this.findViewById(R.id.buttonZX_ADD);
		buttonZX_DEL = (Button) this.findViewById(R.id.buttonZX_DEL);

		uiIn();
		
		updateButtonZX();
		
		updateDataToControl();
		
		// The adapters have to exist before the load starts, because onPostExecute calls
		// doNotifyDataSetChanged on both of them.
		initViewStockHistroyData();
		initAdapterStockHistroyData();

		getArrayListStockHistroyData(ActivityShowStock.this);
	}

	@Override
	public void onInitDatas() {	}

	public void onLeftClick(View v) {		
		changeStockBaseData(-1);
	}

	public void onRightClick(View v) {
		changeStockBaseData(1);
	}
	
	/**
	 * Moves by nInc from the current position and wraps at both ends. With 3 stocks, going -1 from
	 * index 0 gives -1, which becomes 2, and going +1 from index 2 gives 3, which becomes 0.
	 */
	private void changeStockBaseData(int nInc){
		if(m_arrayListStockBaseData==null){
			return;
		}
		int nSize = m_arrayListStockBaseData.size();
		if(nSize<2){
			return;
		}
		int nIndex = GetIndex() + nInc;
		if(nIndex < 0){
			nIndex = nSize - 1;
		}
		if(nIndex >= nSize){
			nIndex = 0;
		}
		mStockBaseData = m_arrayListStockBaseData.get(nIndex);
		
		// The history load runs asynchronously, so the header fields below update at once and the
		// history lists update only when onPostExecute runs.
		getArrayListStockHistroyData(ActivityShowStock.this);
		
		uiIn();
		updateButtonZX();
		updateDataToControl();
	}
	
	/**
	 * Returns the index of the first entry that isSameStock matches, skipping null entries. It
	 * returns 0 when nothing matches or when there are fewer than two stocks, so an unmatched
	 * stock steps from position 0.
	 */
	private int GetIndex(){
		if(m_arrayListStockBaseData==null){
			return 0;
		}
		int nSize = m_arrayListStockBaseData.size();
		if(nSize<2){
			return 0;
		}
		int nIndex = 0;
		StockBaseData ptrSBD = null;
		for(int ii=0; ii<nSize; ii++){			
			ptrSBD = m_arrayListStockBaseData.get(ii);
			if(ptrSBD==null){
				continue;
			}
			if(mStockBaseData.isSameStock(ptrSBD)){
				nIndex = ii;
				break;
			}
		}
		return nIndex;
	}
	
	private void  updateDataToControl(){
		
		// The arrows are shown only when there is more than one stock to switch between.
		if(m_arrayListStockBaseData!=null && m_arrayListStockBaseData.size()>1){
			imageView_left2.setVisibility(View.VISIBLE);
			imageView_right2.setVisibility(View.VISIBLE);
		}else{
			imageView_left2.setVisibility(View.INVISIBLE);
			imageView_right2.setVisibility(View.INVISIBLE);
		}		
		
		view_titlebar_txtTitleT.setText(mStockBaseData.getStockName());
		view_titlebar_txtTitleB.setText(mStockBaseData.getStockCode());		

		// Prices go through SingletonGlobal.getDecimalFormat0_00. The change line reuses the close
		// colour, so the close price and its change always share one colour.
		tv1t_close.setText("" + SingletonGlobal.getDecimalFormat0_00(mStockBaseData.getClose()));
		tv1t_close.setTextColor(mStockBaseData.getClose_Color(this));
		tv1b_zf.setText(SingletonGlobal.getDecimalFormat0_00(mStockBaseData.getZD()) + " "
				+ mStockBaseData.getZF_S());
		tv1b_zf.setTextColor(mStockBaseData.getClose_Color(this));
		tv2t_high.setText("\u9ad8 " + SingletonGlobal.getDecimalFormat0_00(mStockBaseData.getHigh()));
		tv2t_high.setTextColor(mStockBaseData.getHigh_Color(this));
		tv2b_low.setText("\u4f4e " + SingletonGlobal.getDecimalFormat0_00(mStockBaseData.getLow()));
		tv2b_low.setTextColor(mStockBaseData.getLow_Color(this));		
		tv3t_open.setText("\u5f00 "
				+ SingletonGlobal.getDecimalFormat0_00(mStockBaseData.getOpen()));
		tv3t_open.setTextColor(mStockBaseData.getOpen_Color(this));
		tv3b_hsl.setText("\u6362 " + mStockBaseData.getHSL_S());
		tv4t_cjl.setText("\u91cf " + mStockBaseData.getCJL_S());
		tv4b_cje.setText("\u989d " + mStockBaseData.getCJE_S());		
	}

	/**
	 * Creates the handler only once and registers it with SingletonStock on every call, so after
	 * each uiIn SingletonStock posts to this screen.
	 */
	protected void initHandlerMe() {
		if (handlerMe != null) {
			SingletonStock.setHandlerOUT(handlerMe);
			return;
		}		
		handlerMe = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1001:
					// toast request
					String strMSG = (String)msg.obj;	
					// arg1 is passed straight through as the Toast duration.
					int nActionX = msg.arg1;
					Toast.makeText(ActivityShowStock.this,strMSG,nActionX).show();
				break;
				case 1002:
					// current stock data changed
					StockBaseData ptrStockBaseData2 = (StockBaseData) msg.obj;
					m_strMSGH = "ActivityShowStock-MSG_CurStockBaseDataChange-";
					if(SHOW_DEBUG_LOG) Log.i(TAG, m_strMSGH + "got it");						
					if (ptrStockBaseData2 == null) {
						if(SHOW_DEBUG_LOG) Log.i(TAG, m_strMSGH + "got is null");
						break;
					}
					// Updates are applied only when the message's stock is the one being shown;
					// messages about other stocks are only logged.
					if(mStockBaseData.isSameStock(ptrStockBaseData2)){
						// Rereads the full record from the database by region and code. If that
						// read returns null, the current data and display stay as they are.
						StockBaseData ptr = StockBaseDataDBUtils.getStockBaseDataFromDB(ActivityShowStock.this, ptrStockBaseData2.getStockDiQu(), ptrStockBaseData2.getStockCode());
						if(ptr!=null){
							mStockBaseData = ptr;
							updateDataToControl();
							if(SHOW_DEBUG_LOG) Log.i(TAG, m_strMSGH +"updateData");			
						}
					}else{
						if (SHOW_DEBUG_LOG)Log.i(TAG, m_strMSGH + "got not same");	
					}
				break;
				}
			}
		};
		SingletonStock.setHandlerOUT(handlerMe);	
	}

	public void onBackClick(View v) {
		this.onBackPressed();
	}

	public void onShareClick(View v) {
		SingletonGlobal.shareScreen(this);
	}

	public void onClickTX(View v) {
		SingletonGlobal.showMSG(true, getString(R.string.stock_title_btn_tx));
	}
	
	/**
	 * A positive ZXG shows the delete button, and zero or a negative value shows the add button,
	 * so exactly one of the two is visible.
	 */
	public void updateButtonZX(){
		if(mStockBaseData.getZXG() > 0){
			buttonZX_ADD.setVisibility(View.INVISIBLE);
			buttonZX_DEL.setVisibility(View.VISIBLE);
		}else{
			buttonZX_ADD.setVisibility(View.VISIBLE);
			buttonZX_DEL.setVisibility(View.INVISIBLE);
		}
	}

	public void onClickZX_ADD(View v) {
		SingletonGlobal.showMSG(true, getString(R.string.stock_title_btn_zx_add));
		// Stores 1 and writes the record to the database before the buttons are swapped, so the
		// stored value matches what the buttons show.
		mStockBaseData.setZXG(1);
		StockBaseDataDBUtils.updateDataToDB(this, mStockBaseData);
		updateButtonZX();
	}

	public void onClickZX_DEL(View v) {
		SingletonGlobal.showMSG(true, getString(R.string.stock_title_btn_zx_del));
		// Stores -1, which is not greater than 0, so updateButtonZX shows the add button again.
		mStockBaseData.setZXG(-1);
		StockBaseDataDBUtils.updateDataToDB(this, mStockBaseData);
		updateButtonZX();
	}

	/**
	 * Clears the stack first and then adds the current stock, so the action stack holds only the
	 * stock shown. It is called on resume and on every stock change.
	 */
	protected void uiIn() {
		initHandlerMe();		
		SingletonStock.clearStackStockAction();
		SingletonStock.addStackStockAction(mStockBaseData);
	}

	protected void uiOut() {
		SingletonStock.clearStackStockAction();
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
		// Leaving the screen empties the stack that uiIn filled; onResume refills it.
		uiOut();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume....");
		uiIn();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy....");
	}

	/**
	 * Static list shared with both adapters. The background load may replace this reference, so
	 * the adapters are handed the new one in onPostExecute.
	 */
	public static ArrayList<StockHistroyData> m_arrayListStockHistroyData = new ArrayList<StockHistroyData>();
	private StockHistoryTimeAdapter mLvNormalNameAdapter;
	private StockHistroyInfoAdapter mLvNormalInfoAdapter;
	private NoScrollHorizontalScrollView sv_normalgoods_title;
	private LinkedHorizontalScrollView sv_normalgoods_detail;
	private ListView lv_normalgoodname;
	private ListView lv_normalgood_info;

	private void initViewStockHistroyData() {
		sv_normalgoods_title = (NoScrollHorizontalScrollView) this.findViewById(R.id.sv_title);
		sv_normalgoods_detail = (LinkedHorizontalScrollView) this.findViewById(R.id.sv_good_detail);
		lv_normalgoodname = (ListView) this.findViewById(R.id.lv_goodname);
		lv_normalgood_info = (ListView) this.findViewById(R.id.lv_good_info);
		combination(lv_normalgoodname, lv_normalgood_info, sv_normalgoods_title, sv_normalgoods_detail);	
	}

	private void initAdapterStockHistroyData() {
		// Both adapters start on the same list instance; the info adapter also gets the stock.
		mLvNormalNameAdapter = new StockHistoryTimeAdapter(this, m_arrayListStockHistroyData);
		mLvNormalInfoAdapter = new StockHistroyInfoAdapter(this, m_arrayListStockHistroyData, mStockBaseData);
		lv_normalgoodname.setAdapter(mLvNormalNameAdapter);
		lv_normalgood_info.setAdapter(mLvNormalInfoAdapter);
	}
	
	/**
	 * Whether scrolling the left list moves the right list along.
	 */
	boolean isLeftListEnabled = false;

	/**
	 * Whether scrolling the right list moves the left list along.
	 */
	boolean isRightListEnabled = false;

	/**
	 * Links the two lists and the header so they scroll together.
	 * 
	 * @param lv_left
	 *            the left (time) ListView
	 * @param lv_right
	 *            the right (detail) ListView
	 * @param hScrollView_top
	 *            the header ScrollView
	 * @param hScrollView_right
	 *            the ScrollView around the right list
	 */
	private void combination(final ListView lv_left, final ListView lv_right,
			final HorizontalScrollView hScrollView_top,
			LinkedHorizontalScrollView hScrollView_right) {
		// Mirrors the detail area's horizontal scroll onto the header, so the column titles stay
		// above their columns.
		hScrollView_right
				.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
					@Override
					public void onscroll(LinkedHorizontalScrollView view,
							int left, int top, int oldl, int oldt) {
						hScrollView_top.scrollTo(left, top);
					}
				});

		lv_left.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_right.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The list the user touches becomes the leader and turns off the other list's copying.
		// This stops the follower's own onScroll, which fires when it is moved programmatically,
		// from moving the leader back. When the leader goes idle, the other list may lead again.
		lv_left.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					isRightListEnabled = false;
					isLeftListEnabled = true;
				} else if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
					isRightListEnabled = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				View item = view.getChildAt(0);
				if (item != null && isLeftListEnabled) {
					// Copies both the first visible row and its pixel offset, so rows stay lined
					// up even when a row is only partly scrolled out.
					lv_right.setSelectionFromTop(firstVisibleItem, item.getTop());
				}
			}
		});
		lv_right.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					isLeftListEnabled = false;
					isRightListEnabled = true;
				} else if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
					isLeftListEnabled = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				View item = view.getChildAt(0);
				if (item != null && isRightListEnabled) {
					lv_left.setSelectionFromTop(firstVisibleItem, item.getTop());
				}
			}
		});
	}
	/**
	 * Loads the stored history of the current stock and puts the recent
	 * entries held by the stock itself in front of it.
	 */
	private void getArrayListStockHistroyData(final Context context) {
		// The dialog stays up until onPostExecute hides it.
		showLoadingDialog("");
		m_strMSGH = "ActivityShowStock-getArrayListStockHistroyData-";	
		
		// Clearing on the UI thread empties the list the adapters hold before the reload starts.
		if(m_arrayListStockHistroyData!=null){
			m_arrayListStockHistroyData.clear();
		}
		AsyncTask<Void, Void, Void> mAsyncTask_getPersonInfo = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... ptr) {
				int nTime = 5;
				StockHistroyData ptrSHD = null;
				
				m_strMSGH = "ActivityShowStock-getArrayListStockHistroyData-doInBackground-";	
				if(SHOW_DEBUG_LOG) Log.i(TAG, m_strMSGH + "-size1 ="+m_arrayListStockHistroyData.size());
				
				// Rows for this stock's region and code, newest first ("time DESC").
				ArrayList<StockHistroyData> ptrArrayList = StockHistroyDataDBUtils.getStockHistroyDataFromDB(context, mStockBaseData.getStockDiQu(), mStockBaseData.getStockCode(), "time DESC");
				// If the query returns null, the cleared list is kept and only the stock's own
				// entries are added.
				if(ptrArrayList!=null){
					m_arrayListStockHistroyData = ptrArrayList;
				}
					
				// Each non-null entry is inserted at index 0, going from 5 down to 1, so the entry
				// for 1 ends up first. For example, if entries 1, 2 and 3 exist, the list starts
				// 1, 2, 3 and the database rows follow.
				for(int ii=5; ii>0; ii--){
					nTime = ii;
					ptrSHD = mStockBaseData.getStockHistroyData(nTime);
					if(ptrSHD!=null){
						m_arrayListStockHistroyData.add(0,ptrSHD);
					}
				}
				
				if(SHOW_DEBUG_LOG) Log.i(TAG, m_strMSGH + "-size2 ="+m_arrayListStockHistroyData.size());
				return null;
			}
	
			@Override
			protected void onPostExecute(Void result) {
				m_strMSGH = "ActivityShowStock-getArrayListStockHistroyData-onPostExecute-";					
				// Runs on the UI thread and passes the possibly new list reference to both
				// adapters before the dialog is hidden.
				mLvNormalNameAdapter.doNotifyDataSetChanged(m_arrayListStockHistroyData);
				mLvNormalInfoAdapter.doNotifyDataSetChanged(m_arrayListStockHistroyData,mStockBaseData);	
				hideLoadingDialog();		
			}
		};
		mAsyncTask_getPersonInfo.execute();
	}	
}
