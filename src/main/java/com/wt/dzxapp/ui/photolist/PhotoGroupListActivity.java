/*
 * Lists photo groups read from the screenshot directory, filtered by the text in a search box, and
 * opens PhotoListActivity for a tapped group. The data lives in the shared PhotoGroupList store:
 * PostGetDataPhotoGroupListFromFile empties it, refreshes the list, then refills it in an
 * AsyncTask's onPostExecute while a loading dialog is shown. The adapter reads the same store, so
 * every change is followed by notifyDataSetChanged. A load runs once from onCreate with the box's
 * initial text and again each time the search box's enter key is pressed.
 */
package com.wt.dzxapp.ui.photolist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wt.common.ui.SearchViewWT;
import com.wt.data.PhotoGroupList;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

public class PhotoGroupListActivity extends BaseActivity {
	private static final String TAG = "PhotoGroupListActivity";

	SearchViewWT searchView;
	String strSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photogrouplist);

		//软键盘弹出时平移窗口
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.red_custom));
		}

		if (mHandler == null) {
			SingletonGlobal.showMSG(false, TAG + "-onCreate-" + "mHandler==null");
		}

		/*查询*/
		searchView = (SearchViewWT) findViewById(R.id.searchView);
		// Text in the box when the screen opens, used as the filter for the first load.
		strSearch = searchView.getSearchText();
		SingletonGlobal.showMSG(false, TAG + "-onCreate-" + "strSearch=" + strSearch);

		//更改内部背景色
		View search_plate = searchView.findViewById(R.id.search_plate);
		View submit_area = searchView.findViewById(R.id.submit_area);
		//如果layout没填好直接使用findviewById可能为空
		if (search_plate != null) {
			search_plate.setBackground(getResources().getDrawable(R.drawable.background_shape_btn_round_line_redcustom));
		}
		if (submit_area != null) {
			submit_area.setBackground(getResources().getDrawable(R.drawable.background_shape_btn_round_line_redcustom));
		}

		ListView mlistviewPhotoGroupList = (ListView) findViewById(R.id.listViewPhotoGroupList);
		// Built before the first load runs, so that load's notify calls reach it; it gets the
		// handler from BaseActivity.
		mPhotoGroupListActivityListViewAdapter = new PhotoGroupListActivityListViewAdapter(this, mHandler);
		mlistviewPhotoGroupList.setAdapter(mPhotoGroupListActivityListViewAdapter);
		mlistviewPhotoGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is sent as the group index, so it must match the order of the
				// store's group list.
				int iGroupIndex = position;
				Intent intent = new Intent(PhotoGroupListActivity.this, PhotoListActivity.class);
                intent.putExtra("com.wt.EXTRA_PHOTO_GROUP_INDEX", iGroupIndex);
				startActivity(intent);
			}
		});

		int iList = 10010;
		PostGetDataPhotoGroupListFromFile(iList, strSearch);

		/*查询*/
		searchView.setOnEnterClickListener(new SearchViewWT.OnEnterClickListener() {
			@Override
			public void onEnterClick(String searchvalue) {
				// The value passed to onEnterClick replaces the text read from the view, so the
				// search uses the callback's value.
				strSearch = searchView.getSearchText();
                strSearch = searchvalue;
                SingletonGlobal.showMSG(false, TAG + "-onQueryTextSubmit-" + "strSearch=" + strSearch);
                int iListType = 10020;
                PostGetDataPhotoGroupListFromFile(iListType, strSearch);
                searchView.clearFocus();
			}
		});
	}

	/*进入页面刷新数据*/
	private void PostGetDataPhotoGroupListFromFile(final int iType, final String strSearchValue) {
		String strMSGH = TAG + "-PostGetDataPhotoGroupListFromFile-" + "<" + iType + ">-";
		SingletonGlobal.showMSG(false, strMSGH);

		//清空
		PhotoGroupList.clearArrayListPhotoGroup();
        if(mPhotoGroupListActivityListViewAdapter!=null) {
            mPhotoGroupListActivityListViewAdapter.notifyDataSetChanged();
        }

		//查询
		new AsyncTask<Void, Void, Void>() {// 开启线程
			@Override
			protected void onPreExecute() {
				//被调用在后台线程之前执行,这里初始化
				super.onPreExecute();
				SingletonGlobal.showMSG(false, strMSGH + "onPreExecute");
				showLoadingDialog("数据加载中...");
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Void doInBackground(Void... params) {
				// 进行后台任务
				SingletonGlobal.showMSG(false, strMSGH + "doInBackground");
				// The background step does no work; the reload happens in onPostExecute.
				return null;
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Void result) {
				// 结束后執行,能改變UI
				super.onPostExecute(result);
				SingletonGlobal.showMSG(false, strMSGH + "onPostExecute");
				String strPath = SingletonGlobal.getPathScreenShot();//数据存储目录
				// Refills the shared PhotoGroupList on the UI thread, where the list reads it, and
				// after any earlier load has finished.
				PhotoGroupList.reGetPhotoGroupListFromPath(10010, strPath, strSearchValue);
				if(mPhotoGroupListActivityListViewAdapter!=null) {
					mPhotoGroupListActivityListViewAdapter.notifyDataSetChanged();
				}
				hideLoadingDialog();
			};

			@Override
			protected void onCancelled() {
				// On cancel the list is redrawn from the store, which was emptied before the task
				// started, and the dialog is closed.
				super.onCancelled();
				SingletonGlobal.showMSG(false, strMSGH + "onCancelled");
				if(mPhotoGroupListActivityListViewAdapter!=null) {
					mPhotoGroupListActivityListViewAdapter.notifyDataSetChanged();
				}
				hideLoadingDialog();
			}

		}.execute();
	}

	/*ListView数据显示*/
	private PhotoGroupListActivityListViewAdapter mPhotoGroupListActivityListViewAdapter = null;

	/*********一般function**********************************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);

	}

	/*********父类必需实现功能*************************************************************************************/
	//父类必需实现功能:标题
	@Override
	public void initView() {
		setTitleBarTitle("相册");
	}

	//父类必需实现功能:是否有标题"back //home //setting ..."是否有
	@Override
	public boolean hasTitleBar() {
		return true;
	}

	//父类必需实现功能:back半透键是否有
	@Override
	public boolean needBackPressedFadeAnim() {
		return false;
	}
}
