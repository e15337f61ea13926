/*
 * Implements a chat screen with a support service: it loads the message history, polls for new
 * messages while the screen is resumed, and sends text typed into the EditText. The full load
 * (loadData) and the poll (loadNewData) share loadDataHttpCallback, and modeAutoRresh, set just
 * before each request, tells that callback which one it is answering. lastId is the cursor for
 * full loads and refreshId the cursor for polls. parseAndAdd keeps both cursors current and
 * decides which entries show a time header, using mLastTime and mNewTime. Sending goes through
 * uploadData, and isUploading allows only one pending send at a time.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.modules.menu.entity.RGKFEntity;
import com.wt.dzxapp.modules.menu.service.RGKFServiceImpl;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.framework.util.StringUtil;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MenuRGKFActivity extends SleepActivity implements OnClickListener {

	private InputMethodManager inputMgr;

	/**
	 * Highest message id added so far, sent as the cursor of a full load. Pull-to-refresh resets
	 * it to 0 so the whole history comes back.
	 */
	private long lastId = 0;

	/**
	 * Cursor for polling. parseAndAdd raises it only for messages whose uid differs from the
	 * user's. A successful send sets it to the id of the sent message.
	 */
	private long refreshId = 0;

	private SwipeRefreshLayout refreshLayout;
	private RGKFServiceImpl service;
	private ImageView imageViewBQ;
	private ImageView imageViewADD;
	private ListView listView;
	private EditText mEditText;
	private MenuRGKFAdapter mAdapter;
	private List<RGKFEntity> dataList = new ArrayList<RGKFEntity>();

	/**
	 * mLastTime is the time of the last entry that showed its time header. mNewTime is set once,
	 * to the first time seen after a reset, and the send callback compares against it.
	 */
	private String mLastTime = "";
	private String mNewTime = "";

	/**
	 * Chooses how the shared load callback treats incoming items: false for a full load, true for
	 * a poll.
	 */
	private boolean modeAutoRresh = false;

	private Timer timer;

	/**
	 * The processing indicator is requested only until the first load succeeds.
	 */
	private boolean firstLoading = true;

	/**
	 * Clears the list, lastId and both time markers so the next load rebuilds everything.
	 * refreshId is kept, so polling goes on from the same point.
	 */
	private OnRefreshListener onRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			lastId = 0;
			dataList.clear();
			mLastTime = "";
			mNewTime = "";
			loadData();
		}
	};

	private HttpCallback loadDataHttpCallback = new HttpCallback() {

		@Override
		public boolean showProcessingIndicator() {
			return firstLoading;
		}

		@Override
		public void preWork() {
		}

		@Override
		public void onSuccess(String body, JsonResult result) {
			refreshLayout.setRefreshing(false);
			MenuRGKFActivity.this.hideProcessingIndicator();
			firstLoading = false;
			if (result.isSuccess()) {
				JSONObject obj = JSONObject.parseObject(body);// 解析jsonObject
				if (obj.containsKey("datalist")) {
					JSONArray jsonArray = obj.getJSONArray("datalist");// 得到某一个属性的值
					if (jsonArray.size() >= 0) {
						for (Object o : jsonArray) {
							RGKFEntity item = JSON.toJavaObject((JSONObject) o, RGKFEntity.class);
							if (item != null) {
								// A poll adds an item only if its id is above lastId. For example,
								// with lastId 40 and ids 39, 41, 42 in order, 39 is skipped, 41
								// and 42 are added, and lastId ends at 42.
								if (modeAutoRresh) {
									if (lastId < item.getId()) {
										lastId = item.getId();
										parseAndAdd(item);
									}
								} else {
									parseAndAdd(item);
								}
							}
						}
						// The list is refreshed once per batch and then scrolled to its last row.
						mAdapter.notifyDataSetChanged();
						listView.setSelection(mAdapter.getCount() - 1);
					} else {
						showShortMessage(getString(R.string.feedback_load_all));
					}
				}
			}
		}

		@Override
		public void onError(Throwable error, boolean hasInternet) {
			refreshLayout.setRefreshing(false);
			// Polls fail silently, as they load; a first load or a pull-to-refresh says so.
			if (!modeAutoRresh) {
				showShortMessage(getString(R.string.feedback_load_fail));
			}
		}
	};

	private boolean isUploading = false;

	private HttpCallback uploadDataHttpCallback = new HttpCallback() {

		@Override
		public boolean showProcessingIndicator() {
			return false;
		}

		@Override
		public void preWork() {
		}

		@Override
		public void onSuccess(String body, JsonResult result) {
			refreshLayout.setRefreshing(false);// 关闭刷新的小箭头
			isUploading = false;
			if (result.isSuccess()) {
				// The body of a send response is parsed as the single message that was stored.
				RGKFEntity item = JSONObject.parseObject(body, RGKFEntity.class);// 解析jsonObject
				// The next poll then asks only for messages after the one just sent.
				refreshId = item.getId();
				if (mNewTime.equals(item.getTime())) {
					item.setShowTime(false);
					addToList(item);
				} else {
					item.setShowTime(true);
					addToList(item);
				}
				mAdapter.notifyDataSetChanged();
				listView.setSelection(mAdapter.getCount() - 1);
				// The input box is cleared only on success, so the text of a failed send stays
				// there.
				mEditText.setText("");
			} else {
				showShortMessage(result.getMessage());
			}
		}

		@Override
		public void onError(Throwable error, boolean hasInternet) {
			// The flag is cleared on both paths so the user can send again.
			isUploading = false;
		}
	};

	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_rgkf);
	}

	@Override
	public void onInitViews() {
		View backView = findViewById(R.id.view_titlebar_imgViBack);
		TextView txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		backView.setOnClickListener(this);
		txtTitle.setText(R.string.menu_rgkf);

		mEditText = (EditText) findViewById(R.id.edContent);
		mEditText.setOnKeyListener(onKeyListener);
		imageViewBQ = (ImageView) findViewById(R.id.imageViewBQ);
		imageViewBQ.setOnClickListener(this);
		imageViewADD = (ImageView) findViewById(R.id.imageViewADD);
		imageViewADD.setOnClickListener(this);
		mAdapter = new MenuRGKFAdapter(getApplicationContext(), dataList, mEditText);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(mAdapter);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(onRefreshListener);
	}

	@Override
	public void onInitDone() {
		service = new RGKFServiceImpl(this);
		inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first load needs service, which is created on the line above.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is made on each resume because a cancelled java.util.Timer cannot schedule
		// again. The first poll runs 5000 ms after resume, then one every 3000 ms, on the timer's
		// own background thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				loadNewData();
			}
		}, 5000, 3000);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (timer != null)
			timer.cancel();
	}

	/** 加载消息列表 */
	private synchronized void loadData() {
		String uid = Constant.mUserData.getUID();
		if (StringUtil.isEmpty(uid)) {
			Log.e("人工客服loadData","登录超时");
		}
		modeAutoRresh = false;
		// lastId goes as the cursor, so after a pull-to-refresh (lastId 0) the full list is
		// requested.
		service.queryMessageList(String.valueOf(lastId), uid, loadDataHttpCallback);
	}

	/** 自动刷新，获取新的数据 */
	private synchronized void loadNewData() {
		String uid = Constant.mUserData.getUID();
		if (StringUtil.isEmpty(uid)) {
			Log.e("人工客服loadNewData","登录超时");
		}
		modeAutoRresh = true;
		// Polls send refreshId, not lastId, as the cursor.
		service.queryNewMessageList(String.valueOf(refreshId), uid, loadDataHttpCallback);
	}

	/**
	 * An entry shows its time only when that time differs from the previous shown one. For
	 * example, times 10:00, 10:00, 10:05 give shown, hidden, shown. lastId then follows the
	 * highest id seen. refreshId follows only messages from another uid, so polls ask for messages
	 * after the latest reply.
	 */
	public void parseAndAdd(RGKFEntity entity) {
		String time = entity.getTime();
		if (mLastTime.equals(time)) {
			entity.setShowTime(false);
			addToList(entity);
		} else {
			entity.setShowTime(true);
			addToList(entity);
			mLastTime = time;
			if (StringUtil.isEmpty(mNewTime)) {
				mNewTime = mLastTime;
			}
		}
		if (lastId < entity.getId())
			lastId = entity.getId();

		String uid = Constant.mUserData.getUID();
		if (entity.getUid() != Integer.parseInt(uid)) {// 客服信息
			if (refreshId < entity.getId())
				refreshId = entity.getId();
		}
	}

	public void addToList(RGKFEntity item) {
		// Duplicates, as judged by RGKFEntity's equals, are not added twice.
		if (!dataList.contains(item)) {
			dataList.add(item);
		}
	}

	private synchronized void uploadData(String message) {
		// A send made while another is pending is dropped, not queued.
		if (isUploading)
			return;
		isUploading = true;
		service.submitMessage(Constant.mUserData.getUID(), message, uploadDataHttpCallback);
	}

	private OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Any Enter key event, down or up, reaches checkTextAndSend. Returning true stops the
			// EditText from typing a newline.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				checkTextAndSend();
				return true;
			}
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_titlebar_imgViBack:
			onBackPressed();
			break;
		case R.id.imageViewADD:
			openOrCloseIME();
			break;

		}
	}

	private void openOrCloseIME() {
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
		// the same call serves both the button and the step after a send.
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void checkTextAndSend() {
		// Text is trimmed first, so input of only spaces counts as empty.
		String strContent = mEditText.getText().toString().trim();
		if (TextUtils.isEmpty(strContent)) {
			showShortMessage(getString(R.string.feedback_content_empty));
			return;
		}
		// Backslashes become forward slashes before sending, so "a\b" is sent as "a/b".
		uploadData(strContent.replace('\\', '/'));
		openOrCloseIME();
	}

}
