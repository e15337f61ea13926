/*
 * Hosts the main screen: a sliding side menu of text entries that open other activities, and a
 * RadioGroup of nine tab fragments switched through FragmentTabAdapter. View setup runs in an
 * AsyncTask. The menu, tabs and adapter are built on the UI thread, then StockProvider.initSockAll
 * runs in the background. After that, the stock service is bound, a Toast handler is installed and
 * a version check is sent. A receiver registered in onCreate and removed in onDestroy lets other
 * screens close this activity, open the menu or switch tabs. The update flow either installs an
 * already downloaded APK or starts a download activity, and installs the file that activity
 * returns.
 */
package com.wt.dzxapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.wt.common.MoreAndroidAppActivity;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.base.SleepFragmentActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.data.UpdateDataInfo;
import com.wt.dzxapp.database.StockProvider;
import com.wt.dzxapp.modules.about.AboutVersionActivity;
import com.wt.dzxapp.modules.analysis.TabFragmentAnalysis;
import com.wt.dzxapp.modules.home.TabFragmentHome;
import com.wt.dzxapp.modules.market.TabFragmentMarket;
import com.wt.dzxapp.modules.menu.MenuCJWTActivity;
import com.wt.dzxapp.modules.menu.MenuCompanyActivity;
import com.wt.dzxapp.modules.menu.MenuHLTBTActivity;
import com.wt.dzxapp.modules.menu.MenuRGKFActivity;
import com.wt.dzxapp.modules.menu.MenuSYSMActivity;
import com.wt.dzxapp.modules.menu.MenuScheduleActivity;
import com.wt.dzxapp.modules.menu.MenuSupportUsActivity;
import com.wt.dzxapp.modules.menu.MenuTSSMActivity;
import com.wt.dzxapp.modules.menu.MenuUseHelpActivity;
import com.wt.dzxapp.modules.menu.MenuZHZXActivity;
import com.wt.dzxapp.modules.optional.TabFragmentOptional;
import com.wt.dzxapp.modules.music.TabFragmentMusic;
import com.wt.dzxapp.modules.plan.TabFragmentPlan;
import com.wt.dzxapp.modules.record.TabFragmentRecord;
import com.wt.dzxapp.modules.setting.SettingNZSZActivity;
import com.wt.dzxapp.modules.setting.TabFragmentSetting;
import com.wt.dzxapp.modules.sleep.TabFragmentSleep;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.net.RequestTask;
import com.wt.dzxapp.util.CommonUtils;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.CustomDialog;
import com.wt.dzxapp.widget.SlidingPaneLayout;
import com.wt.framework.net.RequestListener;
import com.wt.framework.net.TaskData;
import com.wt.framework.util.StringUtil;
import com.raldalor.dzxapp.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SleepFragmentActivity implements
		View.OnClickListener
{
	private static final String TAG = "MainActivity";

	/**
	 * Each view is looked up and bound to this listener in onInitViewsBefore; onClick tells them
	 * apart by view id.
	 */
	private TextView textViewSettings, textViewShare, textViewCompany,
			textViewUseHelp, textViewVersionCheck, textViewSupportUs,
			textViewSchedule, textViewMore, textViewSYSM, textViewTSSM,
			textViewCJWT, textViewRGKF, textViewGWMDZ, textViewTDFWD,
			textViewZHCP, textViewHLTBT,textViewYQPY; // 个人中心的菜单项

	private SlidingPaneLayout mSlidingMenu;
	private RadioGroup mTabs;
	private FragmentTabAdapter mTabAdapter;

	private UserServiceImpl service;
	private UpdateDataInfo mUpdateInfo;

	/**
	 * 切换tab页被广播
	 */
	public final static String ACTION_SWITCH_TAB = "com.wt.dzxapp.main.switch_tab";
	/**
	 * 启动MainActivity时，通过这个key可以切换到指定的TAB页面
	 */
	public final static String EXTRA_SWITCH_TAB = "switch_tab";

	/**
	 * 打开左侧菜单
	 */
	public final static String ACTION_OPEN_MENU = "com.wt.dzxapp.main.open_menu";

	private List<Fragment> mFragments = new ArrayList<Fragment>();

	/**
	 * Created once by initHandlerMe and reused, so repeated calls hand SingletonStock the same
	 * handler.
	 */
	private Handler handlerMe = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		SingletonGlobal.ShowLog(0,TAG,"onCreate-"+"0");
		// 注册到onDestroy为止：关闭广播在本窗体被其它窗体遮住时发来
		IntentFilter filter = new IntentFilter();

		// These action strings must match the checks in receiver.onReceive exactly; this one is a
		// literal rather than a constant in this class.
		filter.addAction("com.wt.dzxapp.modules.user.action.closeactivity");
		filter.addAction(ACTION_OPEN_MENU);
		filter.addAction(ACTION_SWITCH_TAB);

		registerReceiver(receiver, filter);
	}

	@Override
	public void onInitActivity()
	{
		/**
		 * 加载Activity的布局
		 */
		setContentView(R.layout.activity_main_container);

		/**
		 * 设置一个新的当前的显示Activity对象
		 */
		SingletonGlobal.setContextCUR(MainActivity.this);
	}

	@Override
	public void onInitViews()
	{

		// onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
		// thread. View work therefore stays in the first and last steps, with only the stock
		// initialisation in between.
		AsyncTask<Integer, Integer, Integer> mAsyncTaskInitViews = new AsyncTask<Integer, Integer, Integer>()
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();

				/**
				 * 设置一个显示进度框对应的Activity的Context
				 */
				SingletonGlobal.setShowProgressDialogContext(MainActivity.this);
				showLoadingDialog("");


				// Runs before the background step, so the menu, the tab fragments and the adapter
				// exist while initSockAll is still working.
				onInitViewsBefore();
			}

			@Override
			protected Integer doInBackground(Integer... params)
			{
				// Only non-view work belongs here; the argument 1010 is passed through unchanged.
				StockProvider.initSockAll(1010, MainActivity.this);
				return 0;
			}

			@Override
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);

				// Runs only after initSockAll returns, so the service binding, the handler and the
				// update check all wait for it. The loading dialog shown in onPreExecute stays up
				// until then.
				onInitViewsAfter();
				hideLoadingDialog();
			}

		};

		mAsyncTaskInitViews.execute();
	}

	public void onInitViewsBefore()
	{
		mSlidingMenu = (SlidingPaneLayout) findViewById(R.id.slidingMenu);

		mSlidingMenu.setSliderFadeColor(0);
		mSlidingMenu.setCoveredFadeColor(Color.argb(200, 0, 0, 0));
		mSlidingMenu.setShadowResource(R.drawable.shadow);

		// For a 1080 px wide screen, the parallax distance is 270 px and the menu is set to 810 px
		// wide.
		int w = getResources().getDisplayMetrics().widthPixels;
		mSlidingMenu.setParallaxDistance(w / 4);

		View menu = findViewById(R.id.menu_view);
		ViewGroup.LayoutParams params = menu.getLayoutParams();

		params.width = w * 3 / 4;
		menu.setLayoutParams(params);

		textViewSettings = (TextView) findViewById(R.id.textViewSettings);
		textViewSettings.setOnClickListener(this);

		textViewShare = (TextView) findViewById(R.id.textViewShare);
		textViewShare.setOnClickListener(this);

		textViewCompany = (TextView) findViewById(R.id.textViewCompany);
		textViewCompany.setOnClickListener(this);

		textViewUseHelp = (TextView) findViewById(R.id.textViewUseHelp);
		textViewUseHelp.setOnClickListener(this);

		textViewVersionCheck = (TextView) findViewById(R.id.textViewVersionCheck);
		textViewVersionCheck.setOnClickListener(this);

		textViewSupportUs = (TextView) findViewById(R.id.textViewSupportUs);
		textViewSupportUs.setOnClickListener(this);

		textViewSchedule = (TextView) findViewById(R.id.textViewSchedule);
		textViewSchedule.setOnClickListener(this);

		textViewMore = (TextView) findViewById(R.id.textViewMore);
		textViewMore.setOnClickListener(this);

		textViewSYSM = (TextView) findViewById(R.id.textViewSYSM);
		textViewSYSM.setOnClickListener(this);

		textViewTSSM = (TextView) findViewById(R.id.textViewTSSM);
		textViewTSSM.setOnClickListener(this);

		textViewCJWT = (TextView) findViewById(R.id.textViewCJWT);
		textViewCJWT.setOnClickListener(this);

		textViewRGKF = (TextView) findViewById(R.id.textViewRGKF);
		textViewRGKF.setOnClickListener(this);

		textViewGWMDZ = (TextView) findViewById(R.id.textViewGWMDZ);
		textViewGWMDZ.setOnClickListener(this);

		textViewTDFWD = (TextView) findViewById(R.id.textViewTDFWD);
		textViewTDFWD.setOnClickListener(this);

		textViewZHCP = (TextView) findViewById(R.id.textViewZHCP);
		textViewZHCP.setOnClickListener(this);

		textViewHLTBT = (TextView) findViewById(R.id.textViewHLTBT);
		textViewHLTBT.setOnClickListener(this);

		textViewYQPY = (TextView) findViewById(R.id.textViewYQPY);
		textViewYQPY.setOnClickListener(this);

		/** 添加 非未登录-切换UI */
		mFragments.add(new TabFragmentHome());
		mFragments.add(new TabFragmentMarket());
		mFragments.add(new TabFragmentOptional());
		mFragments.add(new TabFragmentAnalysis());
		mFragments.add(new TabFragmentPlan());
		mFragments.add(new TabFragmentSleep());
		mFragments.add(new TabFragmentRecord());
		mFragments.add(new TabFragmentMusic());
		mFragments.add(new TabFragmentSetting());

		// Tab order follows the add order above: the adapter pairs the first fragment with the
		// first child of this group, and so on.
		mTabs = (RadioGroup) findViewById(R.id.tabs);
		// The constructor commits the first fragment at once and becomes the group's check
		// listener.
		mTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
				mFragments, R.id.fragment_content, mTabs);

	}

	public void onInitViewsAfter()
	{
		// Bound here after background initialisation and unbound in onDestroy.
		SingletonStock.doBindService(getApplicationContext());

		// 将全局的handler替换为当前Activity的handler
		initHandlerMe();

		checkUpdateVersion();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "onDestroy....");
		// Pairs with registerReceiver in onCreate; the receiver is live for the whole life of the
		// activity.
		unregisterReceiver(receiver);

		// Pairs with the binding made in onInitViewsAfter.
		SingletonStock.doUnBindService();
	}

	/**
	 * 初始化当前Activity的handler
	 */
    protected void initHandlerMe(){
		// On repeat calls, the existing handler is handed back to SingletonStock instead of
		// creating a new one.
		if(handlerMe != null){
			SingletonStock.setHandlerOUT(handlerMe);
			return;
		}

		handlerMe = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// 1001：显示提示消息
				if(msg.what == 1001){
					String text = (String)msg.obj;
					int show = msg.arg1;
					Toast.makeText(MainActivity.this, text, show).show();
				}
			}

		};

		SingletonStock.setHandlerOUT(handlerMe);
	}

	@Override
	public void onInitDone()
	{
		/** 取得用户信息 */
		service = new UserServiceImpl(this);

		PillowUserData mUserData = Constant.mUserData;
		// The request is sent only when a user is stored and has a non-empty UID; otherwise only
		// an error is logged.
		if (mUserData != null && !StringUtil.isEmpty(mUserData.getUID()))
		{
			String uid = mUserData.getUID();
			service.getUserInfo(uid, new HttpCallback()
			{
				@Override
				public void preWork()
				{
				}

				@Override
				public boolean showProcessingIndicator()
				{
					// Returning false keeps the request from showing a processing indicator.
					return false;
				}

				@Override
				public void onSuccess(String result, JsonResult jsonResult)
				{
					if (jsonResult.isSuccess())
					{
						// The global user object is replaced with the parsed response before the
						// stored login data is cleared and written again, so the saved copy
						// reflects the new data.
						Constant.mUserData = PillowUserData.parse(result);
						/** 设置全局用户对象 --并将账户信息保存至本地 */
						SingletonGlobal.clearLoginUserData();
						SingletonGlobal.saveLoginUserData();
					}
					else
					{
						// A server-side failure is shown to the user, while a transport error
						// below is only logged.
						showShortMessage(jsonResult.getMessage());
					}
				}

				@Override
				public void onError(Throwable e, boolean shouldFinish)
				{
					Log.e(TAG, e.toString());
				}
			});
		}
		else
		{
			Log.e(TAG, "onInitDone() 用户UID为空!");
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open side menu, and does nothing else on that press.
		if (mSlidingMenu.isOpen())
		{
			mSlidingMenu.closePane();
		}
		else
		{
			// With false, the task moves to the background only if this activity is the root of
			// its task; the activity is not finished.
			moveTaskToBack(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;

		switch (v.getId())
		{
		case R.id.textViewMore:
			intent = new Intent(self(), MoreAndroidAppActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewVersionCheck:
			intent = new Intent(self(), AboutVersionActivity.class);
			openMenuItem(intent);
			break;

		// Settings starts without the menu animation and does not close the pane itself; the check
		// after the switch does that.
		case R.id.textViewSettings:
			intent = new Intent(self(), SettingNZSZActivity.class);
			startActivity(intent);
			break;

		case R.id.textViewShare:
			SingletonGlobal.shareText(
				this,
				getResources().getString(R.string.share_title),
				getResources().getString(R.string.share_app_title),
				getResources().getString(R.string.share_app_text));
			break;

		case R.id.textViewCompany:
			intent = new Intent(self(), MenuCompanyActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewUseHelp:
			intent = new Intent(self(), MenuUseHelpActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewSupportUs:
			intent = new Intent(self(), MenuSupportUsActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewSchedule:
			intent = new Intent(self(), MenuScheduleActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewSYSM:
			intent = new Intent(self(), MenuSYSMActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewTSSM:
			intent = new Intent(self(), MenuTSSMActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewCJWT:
			intent = new Intent(self(), MenuCJWTActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewRGKF:
			intent = new Intent(self(), MenuRGKFActivity.class);
			openMenuItem(intent);
			break;

		// Both web entries open the same activity and differ only in the "type" extra.
		case R.id.textViewGWMDZ:
			intent = new Intent(MainActivity.this, WebViewActivity.class);
			intent.putExtra("type", "GWMDZ");
			openMenuItem(intent);
			break;

		case R.id.textViewTDFWD:
			intent = new Intent(self(), MenuZHZXActivity.class);
			openMenuItem(intent);
			break;

		case R.id.textViewZHCP:
			intent = new Intent(MainActivity.this, WebViewActivity.class);
			intent.putExtra("type", "ZHCP");
			openMenuItem(intent);
			break;

		case R.id.textViewHLTBT:
			intent = new Intent(self(), MenuHLTBTActivity.class);
			openMenuItem(intent);
			break;

            // Inviting friends only shows a short message here.
            case R.id.textViewYQPY:
                /** 邀请朋友 */
                showShortMessage("邀请朋友");
                break;

		default:
			break;
		}

		// Closes the pane for branches that bypass openMenuItem, such as settings, share and
		// invite. For the others, the pane is already closed, so isOpen is false.
		if (mSlidingMenu.isOpen())
		{
			mSlidingMenu.closePane();
		}
	}

	/**
	 * Shared path for most menu entries: start with the activity transition, then close the side
	 * menu.
	 */
	public void openMenuItem(Intent intent)
	{
		startActivityWithAnim(intent);
		mSlidingMenu.closePane();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null)
				return;

			String action = intent.getAction();
			if ("com.wt.dzxapp.modules.user.action.closeactivity".equals(action))
			{
				// Lets another screen close this activity even while it is covered.
				finish();

			}
			else if (ACTION_OPEN_MENU.equals(action))
			{
				mSlidingMenu.openPane();

			}
			else if (ACTION_SWITCH_TAB.equals(action))
			{
				// A missing extra selects tab 0. Checking the radio fires
				// FragmentTabAdapter.onCheckedChanged, which performs the switch, and this relies
				// on mTabAdapter having been created in onInitViewsBefore.
				int idx = intent.getIntExtra(EXTRA_SWITCH_TAB, 0);
				mTabAdapter.switchTab(idx);
			}
		}

	};


	/**
	 * Cached while a dialog exists; reset to null on dismiss.
	 */
	private CustomDialog mUpdateConfirDialog = null;

	/**
	 * 检查更新
	 */
	private void checkUpdateVersion() {
		new RequestTask(MainActivity.this).invoke("loginaction.lastversion", "android", new RequestListener() {
			@Override
			public void execute(TaskData data) {
				// The response payload is cast to a JSONObject and wrapped; later checks read
				// fields only through mUpdateInfo.
				mUpdateInfo = new UpdateDataInfo((JSONObject)data.getData());

				Log.d(TAG, "DATA ="+data.getData().toString());

				// The prompt appears only when the version code, version name and URL are all
				// non-empty and CommonUtils.isUpdateVersion accepts the installed and server
				// version codes.
				if(mUpdateInfo!=null
						&& !TextUtils.isEmpty(mUpdateInfo.getVersionCodeSTR())
						&& !TextUtils.isEmpty(mUpdateInfo.getVersionName())
						&&!TextUtils.isEmpty(mUpdateInfo.getUrl())
						&& CommonUtils.isUpdateVersion(CommonUtils.getVersionCode(getApplicationContext()),
												mUpdateInfo.getVersionCodeINT())){
					showUpdateConfirDialog();
				}
			}

			@Override
			public void onFailure(String msg) {
				super.onFailure(msg);
			}
		});
	}

	/**
	 * 显示是否更新的提示框
	 */
	private void showUpdateConfirDialog() {
		// Built only when no dialog is cached, using the title and content of the current
		// mUpdateInfo.
		if(mUpdateConfirDialog == null){
			mUpdateConfirDialog = new CustomDialog.Builder(MainActivity.this)
					.setTitle(mUpdateInfo.getTitle())
					.setMessage(mUpdateInfo.getContent())
					.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(R.string.dialog_confirm,  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							toDownloadAct();
						}
					})
					.create();
		}

		// Clearing the cache on dismiss means the next check rebuilds the dialog from fresh update
		// data.
		mUpdateConfirDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mUpdateConfirDialog = null;
			}
		});

		mUpdateConfirDialog.setCanceledOnTouchOutside(true);
		mUpdateConfirDialog.show();
	}

	/**
	 * 跳转到下载页面
	 */
	private void toDownloadAct() {
		// 规定了下载后存放的文件名
		String absolutePath = Constant.APK_DOWNLOAD_DIR + "StockHelper_"+mUpdateInfo.getVersionName()+"_"+mUpdateInfo.getVersionCodeINT()+".apk";
		// With a version name of 2.1 and a version code of 21, the file is StockHelper_2.1_21.apk
		// inside APK_DOWNLOAD_DIR.
		File downloadFile = new File(absolutePath);

		// The name contains server-supplied text, so the path is used only if it still resolves
		// directly inside the download directory.
		if (!isInDownloadDir(downloadFile)) {
			Log.e(TAG, "toDownloadAct() invalid apk file name: " + absolutePath);
			return;
		}

		/**
		 * 1.若已经下载完成，则开启安装
		 * 2.若未下载，则下载
		 * 2.1添加起始URL
		 * 2.2开启下载
		 */
		if(downloadFile.exists()){
			// A file with this exact name is treated as already downloaded and installed straight
			// away.
			CommonUtils.installApk(40010,getApplicationContext(), absolutePath);
		}else{
			// Otherwise the download activity receives both the target path and the URL; its
			// result comes back in onActivityResult under request code 1011.
			Intent intent = new Intent(MainActivity.this, DownloadDialogActivity.class);
			intent.putExtra("download_file_absolute_path", absolutePath);
			intent.putExtra("download_file_url", mUpdateInfo.getUrl());
			// 1011：启动DownloadDialogActivity下载apk
			startActivityForResult(intent, 1011);
		}
	}

	/**
	 * 判断文件是否直接位于apk下载目录中
	 */
	private static boolean isInDownloadDir(File file) {
		try {
			// The directory is taken as the canonical parent of a sample file name, so it is
			// resolved the same way as the file being checked.
			File base = new File(Constant.APK_DOWNLOAD_DIR + "StockHelper_.apk").getCanonicalFile().getParentFile();
			File parent = file.getCanonicalFile().getParentFile();
			// A version name such as ../x makes the canonical parent differ from the download
			// directory, so the method returns false. An IOException during resolution also gives
			// false.
			return base != null && base.equals(parent);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 启动下载结束返回信息
		 */
		if(requestCode == 1011){
			// Only a successful download is installed, and the path is read back from the result
			// intent rather than recomputed.
			if(resultCode == Activity.RESULT_OK){
				String downloadCompeleteAbsolutePath = data.getStringExtra("download_file_absolute_path");
				// 安装下载完成的apk
				CommonUtils.installApk(40020,
						getApplicationContext(), downloadCompeleteAbsolutePath);
			}
		}
	}
}
