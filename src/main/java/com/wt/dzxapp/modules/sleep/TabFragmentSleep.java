package com.wt.dzxapp.modules.sleep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.TabFragment;
import com.wt.dzxapp.modules.setting.SettingNZSZActivity;
import com.wt.dzxapp.modules.sleep.entity.SQZTEntity;
import com.wt.dzxapp.modules.sleep.service.SleepService;
import com.wt.dzxapp.modules.sleep.service.SleepServiceImpl;
import com.wt.dzxapp.util.Log;
import com.wt.framework.mvc.IActivity;
import com.raldalor.dzxapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main sleep tab: a clock refreshed every second, a sleep action button that steps through states
 * held in SingletonGlobal.g_iSleepAction, a single row of SQZT checkboxes, a sleep-mode radio
 * group and a link to the full SQZT edit screen. The SQZT selection is kept as a list of indexes
 * in SingletonGlobal, so both this tab and SleepSQZTActivity read and write it. When the edit
 * screen returns RESULT_OK, updateGrid reloads the selection and sets the refreshing flag, so
 * checkbox callbacks fired by the redraw do not change the entries.
 */
public class TabFragmentSleep extends TabFragment implements View.OnClickListener {
	
	private static final String TAG = "TabFragmentSleep";
	
	private ImageView menuBtn;
	private ImageView clockBtn;
	
	private ImageView sleepActionImg;
	
	private TextView timeShow;
	private TextView timeAMPM;
	
	private TextView sleepActionTitle;
	private TextView sleepActionHint;
	
	private LinearLayout moreZone;
	private LinearLayout smgsZone;
	private HorizontalScrollView smztZone;
	private GridView grid;
	private SleepSQZTAdapter adapter;
	
	private List<SQZTEntity> dataList = new ArrayList<SQZTEntity>();
	
	private SleepService service;
	private TextView smztMore;

	/**
	 * Flips the entry, then rebuilds the full index list and stores it so the edit screen opens
	 * with the same selection.
	 */
	private SleepSQZTAdapter.Callback adapterCallback = new SleepSQZTAdapter.Callback() {
		@Override
		public void onCheckedChange(int position, boolean state) {
			if (refreshing) {
				return;
			}
			SQZTEntity sqzt = dataList.get(position);
			sqzt.setSelected(!sqzt.isSelected());

			List<Integer> sqztList = new ArrayList<Integer>();
			for (int i = 0; i < dataList.size(); i++) {
				SQZTEntity sqzt2 = dataList.get(i);
				if (sqzt2.isSelected()) {
					sqztList.add(i);
				}
			}
			SingletonGlobal.setSqztList(sqztList);
		}
	};

	private Handler requestTimeHandler = new Handler();
	/**
	 * reSetTextViewTime posts this runnable again each time, forming a one-second loop until
	 * onDestroyView removes it.
	 */
	private Runnable requestTimeTimer = new Runnable() {
		@Override
		public void run() {
			reSetTextViewTime();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化服务
		service = new SleepServiceImpl((IActivity)this.getActivity());
		List<SQZTEntity> datas = service.getAllSQZT();
		if (datas != null && datas.size() > 0) {
			dataList.clear();
			dataList.addAll(datas);
		}
		List<Integer> sqztList = SingletonGlobal.getSqztList();
		// Each stored index must be below the number of loaded entries, or get throws.
		for (Integer s : sqztList) {
			dataList.get(s).setSelected(true);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.tab_fragment_sleep, container, false);
		menuBtn = (ImageView) view.findViewById(R.id.imageView_menu);
		menuBtn.setOnClickListener(this);
		clockBtn = (ImageView) view.findViewById(R.id.imageView_clock);
		clockBtn.setOnClickListener(this);
		
		timeShow = (TextView) view.findViewById(R.id.textView_Time1);
		timeAMPM = (TextView) view.findViewById(R.id.textView_Time2);
		
		sleepActionImg = (ImageView) view.findViewById(R.id.imageViewSleepAction);
		sleepActionImg.setOnClickListener(this);
		
		sleepActionTitle = (TextView) view.findViewById(R.id.textViewSleepAction);
		sleepActionHint = (TextView) view.findViewById(R.id.textViewSleepActionSM);
		
		smztMore = (TextView) view.findViewById(R.id.textViewMoreRight);
		smztMore.setOnClickListener(this);
		
		moreZone = (LinearLayout) view.findViewById(R.id.l4_more);
		smgsZone = (LinearLayout) view.findViewById(R.id.l4_smgs);
		smztZone = (HorizontalScrollView) view.findViewById(R.id.l4_list);

		// 初始化布局对象
		grid = (GridView) view.findViewById(R.id.grid);
		
		// 动态计算和设置GridView布局参数
		int colums = dataList.size();
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		// Each column gets 84dp against an 80dp item, e.g. 5 entries at density 2.0 give an 840px
		// grid with 160px items.
		int allWidth = (int) (84 * colums * density);
		int itemWidth = (int) (80 * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		grid.setLayoutParams(params);
		grid.setColumnWidth(itemWidth);
		grid.setStretchMode(GridView.NO_STRETCH);
		grid.setNumColumns(colums);
		
		// 初始化适配器对象
		adapter = new SleepSQZTAdapter(this.getActivity(), R.layout.adapter_sleep_sqzt, dataList);
		adapter.setCallback(adapterCallback);

		// 绑定布局对象
		grid.setAdapter(adapter);
		
		// 睡眠模式选择
		radioGroupSMGS = (RadioGroup) view.findViewById(R.id.radioGroupSMGS);
		radioGroupSMGS.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stays 1 when the checked id matches no known button.
				int iSMGS = 1;
				switch (checkedId) {
				case R.id.radioButtonSMGS_1:
					iSMGS = 1;
					break;
				case R.id.radioButtonSMGS_2:
					iSMGS = 2;
					break;
				case R.id.radioButtonSMGS_3:
					iSMGS = 3;
					break;

				default:
					break;
				}
				Log.i(TAG, "iSMGS-"+iSMGS);
				// The mode is only saved when current base data exists; otherwise the choice is
				// not stored.
				if (SingletonGlobal.g_curSleepBaseData != null) {
					SingletonGlobal.g_curSleepBaseData.setSMGS(iSMGS);
					SingletonGlobal.saveSleepBaseData(TabFragmentSleep.this.getActivity(), SingletonGlobal.g_curSleepBaseData);
				}
			}
		});
		SingletonAudioRecorder.init(this.getParent(), false);
		reSetImageViewSleepAction();
		// The first call starts the one-second clock loop.
		reSetTextViewTime();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Stops the clock loop so it no longer updates this fragment's views after they are gone.
		requestTimeHandler.removeCallbacks(requestTimeTimer);
		super.onDestroyView();
	}
	
	private RadioGroup radioGroupSMGS;
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_menu: // 侧滑栏
			openSlidingMenu();
			break;
		case R.id.imageView_clock: // 闹钟
			SingletonGlobal.toActivity(this.getActivity(), SettingNZSZActivity.class, "");
			break;
		case R.id.imageViewSleepAction:
			doActionSleep();
			break;
		case R.id.textViewMoreRight: // 更多模式，编辑模式
			Intent intent = new Intent(this.getActivity(), SleepSQZTActivity.class);
			// Request code 1010 is the one onActivityResult checks before calling updateGrid.
			this.startActivityForResult(intent, 1010);
			this.getActivity().overridePendingTransition(R.anim.base_activity_fade_in, R.anim.base_activity_fade_out);
			break;
		default:
			break;
		}
	}

	public void reSetTextViewTime() {
    	long timer = System.currentTimeMillis();    
    	SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");    
    	Date curDate = new Date (timer);//获取当前时间         
    	String str = formatter.format(curDate);
    	timeShow.setText(formatter.format(curDate));
    	SimpleDateFormat formatter2 = new SimpleDateFormat ("HH");    
    	// Hours 12 to 23 show pm, e.g. 13:05 gives 13 > 11, so pm, and 11:59 gives am.
    	int h = Integer.parseInt(formatter2.format(curDate));
    	if (h > 11) {
    		timeAMPM.setText("pm");
    	} else {
    		timeAMPM.setText("am");
    	}
    	// 每秒刷新一次时间
    	requestTimeHandler.postDelayed(requestTimeTimer, 1000);
	}
	
	/**
	 * State 0 asks the user to start, 1 hides the hint while recording, and any other value shows
	 * the report prompt and the sleep-mode choice in place of the SQZT row.
	 */
	public void reSetImageViewSleepAction() {
		if (SingletonGlobal.g_iSleepAction == 0) {
			sleepActionHint.setVisibility(View.VISIBLE);
			sleepActionHint.setText(R.string.sleep_click_to_sleep);
			sleepActionTitle.setText(R.string.sleep_start);
			moreZone.setVisibility(View.VISIBLE);
			smztZone.setVisibility(View.VISIBLE);
			smgsZone.setVisibility(View.GONE);
		} else if (SingletonGlobal.g_iSleepAction == 1) {
			sleepActionHint.setVisibility(View.INVISIBLE);
			sleepActionTitle.setText(R.string.sleep_end);
			moreZone.setVisibility(View.VISIBLE);
			smztZone.setVisibility(View.VISIBLE);
			smgsZone.setVisibility(View.GONE);
		} else {
			sleepActionHint.setVisibility(View.VISIBLE);
			sleepActionHint.setText(R.string.sleep_click_to_report);
			sleepActionTitle.setText(R.string.sleep_record);
			moreZone.setVisibility(View.GONE);
			smztZone.setVisibility(View.GONE);
			smgsZone.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each tap advances the state: 0→1 starts recording, 1→2 stops it, and 2→3 opens the Record tab. A
	 * negative value turns taps off.
	 */
	public void doActionSleep() {
		if (SingletonGlobal.g_iSleepAction < 0) {
			return;
		}
		// The counter moves before the view refresh, so the labels already show the new state when
		// recording starts or stops.
		SingletonGlobal.g_iSleepAction++;
		reSetImageViewSleepAction();
		if (SingletonGlobal.g_iSleepAction==1) {
			SingletonAudioRecorder.Start_Record(this.getActivity());
		} else if (SingletonGlobal.g_iSleepAction==2) {
			SingletonAudioRecorder.Stop_Record(this.getActivity());
		} else {
			SingletonGlobal.g_bSleepToRecordTAB = true;
			this.switchTab(6); // MainActivity 的第 7 个 tab：睡眠记录
			// The reset to 0 waits one second, after which the button shows the start state again.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					SingletonGlobal.g_iSleepAction = 0;
					reSetImageViewSleepAction();
				}
			}, 1000);
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SleepSQZTActivity sets RESULT_OK whenever it closes via back, so any other result leaves
        // the grid as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010: {
                	// 更新表格布局
                	updateGrid();
                    break;
                }
            }
        }

    }
	
	/**
	 * Clears every flag before applying the stored indexes, so entries deselected on the edit
	 * screen are unchecked here too.
	 */
	private void updateGrid() {
		List<Integer> sqztList = SingletonGlobal.getSqztList();
		for (int i = 0; i < dataList.size(); i++) {
			SQZTEntity sqzt = dataList.get(i);
			sqzt.setSelected(false);
		}
		for (Integer s : sqztList) {
			SQZTEntity sqzt = dataList.get(s);
			sqzt.setSelected(true);
		}
		refreshing = true;
		adapter.notifyDataSetChanged();
		// The reset is posted to the UI thread, so it runs after work already queued there and
		// callbacks raised during the redraw still see refreshing as true.
		grid.post(new Runnable() {
			public void run() {
				refreshing = false;
			}
		});
	}
	
	/**
	 * True only from notifyDataSetChanged until the posted reset runs.
	 */
	private boolean refreshing = false;
}
