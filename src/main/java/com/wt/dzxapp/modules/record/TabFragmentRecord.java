/*
 * Shows one day's sleep record in a tab: a date header with previous and next arrows and a date
 * picker, summary text fields, an arc gauge, and a loading dialog with an elapsed-time label.
 * Every date change is written into the DayViewController's current time, then refreshData starts
 * a LoadDataTask. That task reads the database off the UI thread, fills the views on the UI
 * thread, and calls refreshData again so a day chosen during the load is loaded next. The static
 * m_bLoadDataFinish flag and the per-instance m_lLastDataTime decide whether a load starts.
 * One-shot flags in SingletonGlobal, read in onResume, carry dates in from other screens.
 * onCreateView must run first, since refreshData, initData and the click handlers use the views
 * and controller it creates.
 */
package com.wt.dzxapp.modules.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.WebViewActivity;
import com.wt.dzxapp.base.TabFragment;
import com.wt.dzxapp.control.DayViewController;
import com.wt.dzxapp.modules.menu.MenuZHZXActivity;
import com.wt.dzxapp.modules.record.service.RecordServiceImpl;
import com.wt.dzxapp.modules.setting.SettingZHSZActivity;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.framework.util.DateTimeUtil;
import com.raldalor.dzxapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录模块
 */
public class TabFragmentRecord extends TabFragment implements OnClickListener
{

	// 记录Fragment的TAB的log的TAG标识
	private static final String TAG = "TabFragmentRecord";
	/**
	 * Static, so every instance shares it: refreshDataLog(0) stamps it, and each later step logs
	 * the milliseconds since that stamp, e.g. step 2 logged 350 ms after step 0 prints
	 * "refreshData-2-350".
	 */
	private static long m_lLastTimeRefreshData = System.currentTimeMillis();

	/**
	 * Holds the shown day and loads its data; its current time is what refreshData compares and
	 * what LoadDataTask captures.
	 */
	private DayViewController mDayViewControll;

	// 日历日期
	private TextView mDateText;
	// 记录日期前一天的箭头
	private ImageView mPreWeekImg;
	// 记录日期后一天的箭头
	private ImageView mNextWeekImg;

	// 侧滑菜单图标
	private ImageView imageView_menu;

	// 分享截屏
	private ImageView imageView_clock;

	// 记录服务
	private RecordServiceImpl service;

	private ArcView arcViewDH;
	private Button buttonDHCD;
	private Button buttonGSDH;
	private ImageView imageViewPlay;

	/**
	 * Set to zero placeholders by initData, or to the loaded day's figures by
	 * LoadDataTask.onPostExecute.
	 */
	private TextView textViewSMSJ;
	private TextView textViewDHSJ;
	private ImageView imageViewZWGJ;
	private TextView textViewZWGJ;
	private TextView textViewPJDHFB;
	private TextView textViewZGDHFB;
	private TextView textViewDHCS;
	private TextView textViewZHZDCS;

	// 工具栏管理弹框
	private GSDHDialog mGSZHDialog = null;

	// 弹框按钮的点击处理
	private OnClickListener itemsOnClick = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The dialog closes on any button, including ids that fall through to default, before
			// the chosen screen opens.
			mGSZHDialog.dismiss();
			switch (v.getId())
			{
			case R.id.buttonZHCP: // 综合测评
				startActivityWithExtra("ZHCP");
				break;
			case R.id.buttonZHSZ: // 综合设置
				// 跳转到综合设置
				SingletonGlobal.toActivity(getActivity(), SettingZHSZActivity.class, "");
				break;
			case R.id.buttonZHZX: // 综合咨询
				// 跳转到综合-综合咨询
				FragmentActivity fa = getActivity();
				// Started from the host activity with a slide transition, while the settings
				// branch goes through SingletonGlobal.toActivity instead.
				fa.startActivity(new Intent(fa, MenuZHZXActivity.class));
				fa.overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Day value of the last completed load, copied from LoadDataTask.m_lLoadTime in onPostExecute
	 * and compared in refreshData.
	 */
	private long m_lLastDataTime = System.currentTimeMillis();
	private TextView textViewLoadingHS;
	/**
	 * -1 means the loading dialog is not being timed. It is set to the first show time and reset
	 * when the dialog is dismissed.
	 */
	private long m_lTimeHS = -1;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate-");

		// 实例化记录服务
		service = new RecordServiceImpl(getParent());
	}

	/**
	 * 创建记录TAB
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.tab_fragment_record, container, false);
		Log.i(TAG, "onCreateView-");

		// 手机的侧滑
		imageView_menu = (ImageView) v.findViewById(R.id.imageView_menu);
		imageView_menu.setOnClickListener(this);

		// 分享截屏
		imageView_clock = (ImageView) v.findViewById(R.id.imageView_clock);
		imageView_clock.setOnClickListener(this);

		// 获取日历的日期
		mDateText = (TextView) v.findViewById(R.id.datetime_text);
		mDateText.setOnClickListener(this);

		// 日期箭头的控制
		mPreWeekImg = (ImageView) v.findViewById(R.id.prearrow_img);
		mNextWeekImg = (ImageView) v.findViewById(R.id.nextarrow_img);
		mPreWeekImg.setOnClickListener(this);
		mNextWeekImg.setOnClickListener(this);

		arcViewDH = (ArcView) v.findViewById(R.id.arcViewDH);
		// The gauge starts at 0 and changes only when a load with data reaches onPostExecute.
		arcViewDH.setDate(0);

		buttonDHCD = (Button) v.findViewById(R.id.buttonDHCD);
		buttonDHCD.setOnClickListener(this);
		imageViewPlay = (ImageView) v.findViewById(R.id.imageViewPlay);
		imageViewPlay.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Without loaded data for the day the playback screen is not opened; refreshData
				// retries the load, but returns at once if the last finished load already covered
				// this day.
				if (SingletonGlobal.getChartSleepDataDay() == null || !mDayViewControll.hasData())
				{
					SingletonGlobal.showToast("TabFragmentRecord", "未查询到当日数据");
					refreshData();
					return;
				}

				toActivity(TabFragmentRecordHSHF.class);
			}
		});

		buttonGSDH = (Button) v.findViewById(R.id.buttonGSDH);
		buttonGSDH.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Built lazily on first tap and reused afterwards, with itemsOnClick handling its
				// buttons.
				if (mGSZHDialog == null)
					mGSZHDialog = new GSDHDialog(getActivity(), itemsOnClick);
				mGSZHDialog.show();
			}
		});

		textViewSMSJ = (TextView) v.findViewById(R.id.textViewSMSJ);
		textViewDHSJ = (TextView) v.findViewById(R.id.textViewDHSJ);
		imageViewZWGJ = (ImageView) v.findViewById(R.id.imageViewZWGJ);
		textViewZWGJ = (TextView) v.findViewById(R.id.textViewZWGJ);
		textViewPJDHFB = (TextView) v.findViewById(R.id.textViewPJDHFB);
		textViewZGDHFB = (TextView) v.findViewById(R.id.textViewZGDHFB);
		textViewDHCS = (TextView) v.findViewById(R.id.textViewDHCS);
		textViewZHZDCS = (TextView) v.findViewById(R.id.textViewZHZDCS);

		// Created only when null, so a recreated view keeps the same controller; the day is then
		// overwritten from SingletonGlobal just below.
		if (mDayViewControll == null)
		{
			mDayViewControll = new DayViewController(getActivity());
		}

		// 获取当前时间
		long lTime = SingletonGlobal.getCurrentTimeDayView();
		Log.d(TAG, "set time before:" + DateTimeUtil.formatTime(lTime));
		mDayViewControll.setCurrentTime(lTime);

		// Placeholders appear first; refreshData then shows the loading dialog and starts the task
		// that replaces them.
		initData();
		refreshData();

		return v;
	}

	private void toActivity(Class<?> cls)
	{
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("currentTime", mDayViewControll.getCurrentTime());
		intent.putExtra("startTime", mDayViewControll.getStartTime());
		intent.putExtra("endTime", mDayViewControll.getEndTime());
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(
				R.anim.base_activity_fade_in, R.anim.base_activity_fade_out);
	}

	/**
	 * 格式化日历的日期
	 * 
	 * @param currentTime
	 */
	private String formatTime(long currentTime)
	{
		// A new formatter is built on each call from the day_view_date_format pattern;
		// getActivity() must not be null, which is why onPostExecute checks it before formatting.
		SimpleDateFormat format = new SimpleDateFormat(getActivity().getString(
				R.string.day_view_date_format));

		return format.format(new Date(currentTime));
	}

	/**
	 * 初始化显示数据
	 */
	public void initData()
	{

		mDateText.setText(formatTime(mDayViewControll.getCurrentTime()));

		textViewSMSJ.setText("睡眠0小时0分钟");
		textViewDHSJ.setText("打鼾0小时0分钟");
		buttonDHCD.setText(SingletonGlobal.getDHCD(0));
		imageViewZWGJ.setImageResource(R.drawable.sleep_feel_good_sel);
		textViewZWGJ.setText("睡的一般");
		textViewPJDHFB.setText("0");
		textViewZGDHFB.setText("0");
		textViewDHCS.setText("0");
		textViewZHZDCS.setText("0");
		arcViewDH.setDate(0);
	}

	// 刷新数据
	public void refreshData()
	{
		// Skips reloading when the shown day is the one the last finished load used.
		// m_lLastDataTime is this tab's own and starts at its creation time, so only a load that
		// completed sets it to a real day value.
		if (m_lLastDataTime == mDayViewControll.getCurrentTime())
			return;

		// While a task runs, the static flag is false and this call starts nothing; the running
		// task's onPostExecute calls refreshData again, so the latest day still gets loaded.
		if (m_bLoadDataFinish)
		{
			mDayViewControll.setCurrentTime(mDayViewControll.getCurrentTime());
			refreshDataLog(0);
			showLoadingDialog("");
			new LoadDataTask().execute();
		}

	}

	public void refreshDataLog(int iStep)
	{
		// Step 0 restarts the shared clock; steps 1, 2 and 9 come from LoadDataTask and log time
		// since that restart.
		if (iStep == 0)
			m_lLastTimeRefreshData = System.currentTimeMillis();
		Log.d(TAG, "refreshData-" + iStep + "-"
				+ (System.currentTimeMillis() - m_lLastTimeRefreshData));

	}

	/**
	 * 跳转到webView
	 * 
	 * @param type
	 */
	private void startActivityWithExtra(String type)
	{
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		boolean needUpdate = false;
		// Only the arrows set needUpdate, moving by Constant.ONE_DAY_MILLS, e.g. prev turns t into
		// t - ONE_DAY_MILLS; the date text opens the picker, whose choice returns through
		// onActivityResult or onResume.
		long currentTime = mDayViewControll.getCurrentTime();
		Log.d(TAG, "onClick-1-currentTime=" + formatTime(currentTime));
		switch (v.getId())
		{
		case R.id.imageView_menu:
			openSlidingMenu();
			break;
		case R.id.imageView_clock:
			SingletonGlobal.shareScreen(getActivity());
			break;
		case R.id.datetime_text:
			toActivityForResult(TabFragmentRecordDatePick.class);
			break;
		case R.id.prearrow_img:
			currentTime -= Constant.ONE_DAY_MILLS;
			Log.d(TAG, "onClick-2-currentTime=" + formatTime(currentTime));
			needUpdate = true;
			break;
		case R.id.nextarrow_img:
			currentTime += Constant.ONE_DAY_MILLS;
			Log.d(TAG, "onClick-3-currentTime=" + formatTime(currentTime));
			needUpdate = true;
			break;
		case R.id.buttonDHCD:
			break;
		default:
			break;
		}

		if (needUpdate)
		{
			// The controller is updated before refreshData so its skip check compares against the
			// new day.
			mDayViewControll.setCurrentTime(currentTime);
			mDateText.setText(formatTime(currentTime));
			refreshData();
		}
	}

	private void toActivityForResult(Class<?> cls)
	{
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("currentTime", mDayViewControll.getCurrentTime());
		toActivityForResult(cls, intent);
	}

	public void toActivityForResult(Class<?> cls, Intent intent)
	{
		Log.d("test", "toActivityForResult in Parent() ");

		// Launched through the host activity with request code 1009, not through the fragment's
		// own startActivityForResult.
		getActivity().startActivityForResult(intent, 1009);
		getActivity().overridePendingTransition(
				R.anim.base_activity_fade_in, R.anim.base_activity_fade_out);
	}

	/**
	 * 更新日期并刷新数据
	 */
	public void updateDate(long currentTime)
	{
		// Same path as the arrow clicks, but the date text is not updated here; onPostExecute sets
		// it when the load finishes.
		mDayViewControll.setCurrentTime(currentTime);
		refreshData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// 睡觉跳转到记录
		Log.i(TAG, "onResume-SingletonGlobal.g_bSleepToRecordTAB=" + SingletonGlobal.g_bSleepToRecordTAB);
		// Each global flag is cleared once its time is applied, so later resumes keep the day the
		// user is on.
		if (SingletonGlobal.g_bSleepToRecordTAB)
		{

			// 获取当前时间
			long lTime = SingletonGlobal.getCurrentTimeDayView();
			Log.d(TAG, "set time:" + DateTimeUtil.formatTime(lTime));
			mDayViewControll.setCurrentTime(lTime);
			mDateText.setText(formatTime(mDayViewControll.getCurrentTime()));
			SingletonGlobal.g_bSleepToRecordTAB = false;
		}

		// 设置的时间
		Log.i(TAG, "onResume-SingletonGlobal.g_bRecordPickDate=" + SingletonGlobal.g_bRecordPickDate);
		if (SingletonGlobal.g_bRecordPickDate)
		{
			// 获取选择的时间
			long lTime = TabFragmentRecordDatePick.mCurrentTime;
			Log.d(TAG, "set time:" + DateTimeUtil.formatTime(lTime));
			mDayViewControll.setCurrentTime(lTime);
			mDateText.setText(formatTime(mDayViewControll.getCurrentTime()));
			SingletonGlobal.g_bRecordPickDate = false;
		}
		// Sets the shared flag to true whatever its previous value, so the refreshData below can
		// start a load.
		m_bLoadDataFinish = true;
		refreshData();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// A still-showing loading dialog is dismissed so it does not outlive the fragment.
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("test", "onActivityResult");
		Log.d("test", "requestCode =" + requestCode);
		Log.d("test", "resultCode =" + resultCode);

		// requestCode and resultCode are only logged; the day always comes from the picker's
		// static mCurrentTime, which onResume also reads when g_bRecordPickDate is set.
		long currentTime = TabFragmentRecordDatePick.mCurrentTime;
		Log.d(TAG, "currentTime =" + currentTime);
		mDayViewControll.setCurrentTime(currentTime);
		mDateText.setText(formatTime(currentTime));
		refreshData();
	}

	private void initLoadingView()
	{
		// A new view is inflated on every show, so the title and elapsed-time label always belong
		// to the view placed in the dialog.
		mLoadingDialogView = View.inflate(getActivity(),
				R.layout.dialog_common_loading, null);
		textViewLoadingTitle = (TextView) mLoadingDialogView.findViewById(R.id.textViewLoadingTitle);
		textViewLoadingHS = (TextView) mLoadingDialogView.findViewById(R.id.textViewLoadingHS);
	}

	private TextView textViewLoadingTitle;
	private Dialog mLoadingDialog;
	private View mLoadingDialogView;

	/**
	 * 加载资源
	 * 
	 * @param strResource String类型字符串
	 */
	public void showLoadingDialog(String strResource)
	{
		initLoadingView();
		textViewLoadingTitle.setText(strResource);
		loadingDialogShow();
	}

	/**
	 * 加载资源
	 * 
	 * @param strResId String类型字符串资源文件-resId
	 */
	public void showLoadingDialog(int strResId)
	{
		initLoadingView();
		textViewLoadingTitle.setText(strResId);
		loadingDialogShow();
	}

	private void loadingDialogShow()
	{
		if (mLoadingDialog == null)
		{
			mLoadingDialog = new Dialog(this.getActivity(), R.style.Dialog);
			mLoadingDialog.addContentView(mLoadingDialogView,
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mLoadingDialog.setContentView(mLoadingDialogView);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			// On dismiss the dialog reference is nulled and timing reset to -1, so the next show
			// builds a new dialog and starts a new elapsed count.
			mLoadingDialog.setOnDismissListener(new OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					mLoadingDialog = null;
					m_lTimeHS = -1;
				}
			});
		}
		else
		{
			// A dialog that is still up gets the newly inflated view swapped in.
			mLoadingDialog.setContentView(mLoadingDialogView);
		}
		// ReSetHS runs before m_lTimeHS is stamped: on a first show it sees -1 and hides the
		// elapsed label, and a later show while still up displays getHS of the time since the
		// first, e.g. 5000 ms.
		ReSetHS();
		mLoadingDialog.show();
		if (m_lTimeHS < 0)
			m_lTimeHS = System.currentTimeMillis();
	}

	public void ReSetHS()
	{
		if (m_lTimeHS < 0)
		{
			textViewLoadingHS.setVisibility(View.INVISIBLE);
			return;
		}

		textViewLoadingHS.setVisibility(View.VISIBLE);
		String strHS = SingletonGlobal.getHS(System.currentTimeMillis() - m_lTimeHS);
		textViewLoadingHS.setText(strHS);
	}

	/**
	 * 取消加载资源
	 */
	public void hideLoadingDialog()
	{
		// Dismisses only a showing dialog whose activity still exists and is not finishing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && getActivity() != null
				&& getActivity().isFinishing() == false)
		{
			mLoadingDialog.dismiss();
			m_lTimeHS = -1;
		}
	}

	/**
	 * Static, so all instances share it; true means no LoadDataTask is between its doInBackground
	 * and onPostExecute.
	 */
	private static boolean m_bLoadDataFinish = true;

	class LoadDataTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * The day captured when the load began; onPostExecute stores it in m_lLastDataTime so a
		 * day changed mid-load is noticed by the next refreshData.
		 */
		private long m_lLoadTime;

		@Override
		protected Void doInBackground(Void... arg0)
		{
			refreshDataLog(1);
			m_bLoadDataFinish = false;
			m_lLoadTime = mDayViewControll.getCurrentTime();
			// The database read runs off the UI thread; onPostExecute reads the results through
			// SingletonGlobal.getChartSleepDataDay and hasData.
			mDayViewControll.getDataFromDatabase(getActivity());
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// With no activity the views are left alone and only the flag is reset so later loads
			// are not blocked; m_lLastDataTime is not updated and the dialog is not hidden.
			if (getActivity() == null)
			{
				m_bLoadDataFinish = true;
				return;
			}
			Log.d(TAG, "formatTime(mDayViewControll.getCurrentTime() ="
					+ formatTime(mDayViewControll.getCurrentTime()));
			mDateText.setText(formatTime(mDayViewControll.getCurrentTime()));
			refreshDataLog(2);
			ChartSleepDataDay chartSleepDataDay = SingletonGlobal.getChartSleepDataDay();
			if (chartSleepDataDay == null || !mDayViewControll.hasData())
			{
				// No data for the day puts back the zero placeholders, so figures from a
				// previously shown day do not remain.
				initData();
			}
			else
			{
				// Milliseconds split into hours and leftover minutes, e.g. 27,000,000 ms gives h =
				// 7 and m = 450 - 420 = 30, shown as 睡眠7小时30分钟.
				int h = (int) (chartSleepDataDay.m_lTimeCurSM / (1000 * 60 * 60));
				int m = (int) (chartSleepDataDay.m_lTimeCurSM / (1000 * 60) - h * 60);
				textViewSMSJ.setText("睡眠" + h + "小时" + m + "分钟");
				h = (int) (chartSleepDataDay.m_lTimeCurDH / (1000 * 60 * 60));
				m = (int) (chartSleepDataDay.m_lTimeCurDH / (1000 * 60) - h * 60);
				textViewDHSJ.setText("打鼾" + h + "小时" + m + "分钟");
				// The sleep mode (SMGS) 1, 2 and 3 show "很好", "一般" and "很差"; anything else "一般".
				if (chartSleepDataDay.m_lSMGS == 1)
				{
					imageViewZWGJ.setImageResource(R.drawable.sleep_feel_well_sel);
					textViewZWGJ.setText("睡的很好");
				}
				else if (chartSleepDataDay.m_lSMGS == 2)
				{

					imageViewZWGJ.setImageResource(R.drawable.sleep_feel_good_sel);
					textViewZWGJ.setText("睡的一般");
				}
				else if (chartSleepDataDay.m_lSMGS == 3)
				{

					imageViewZWGJ.setImageResource(R.drawable.sleep_feel_bad_sel);
					textViewZWGJ.setText("睡的很差");
				}
				else
				{

					imageViewZWGJ.setImageResource(R.drawable.sleep_feel_good_sel);
					textViewZWGJ.setText("睡的一般");
				}

				textViewPJDHFB.setText("" + chartSleepDataDay.m_iPJDHFB);
				textViewZGDHFB.setText("" + chartSleepDataDay.m_iZGDHFB);
				textViewDHCS.setText("" + chartSleepDataDay.m_lDHCS);
				textViewZHZDCS.setText("" + chartSleepDataDay.m_lZHZDCS);
				// The snoring share is snoring time over sleep time, e.g. 1,800,000 / 27,000,000 ≈
				// 0.067; it stays 0 when sleep time is 0, avoiding division by zero.
				float f = 0f;
				if (chartSleepDataDay.m_lTimeCurSM > 0)
					f = (chartSleepDataDay.m_lTimeCurDH * 1f / (chartSleepDataDay.m_lTimeCurSM * 1f));
				buttonDHCD.setText(SingletonGlobal.getDHCD(f));
				arcViewDH.setDate(f);
			}
			refreshDataLog(9);
			// Flag and m_lLastDataTime are set before refreshData, so that call returns at once
			// for the same day or starts a new load if the day changed during this one.
			m_bLoadDataFinish = true;
			hideLoadingDialog();
			m_lLastDataTime = m_lLoadTime;
			refreshData();
		}
	}
}
