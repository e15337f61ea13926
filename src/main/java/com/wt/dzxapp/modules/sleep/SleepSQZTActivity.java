/*
 * Shows every SQZT entry in a grid of checkboxes and lets the user pick several, sharing the
 * picked entries with other screens as a list of indexes kept in SingletonGlobal. onInitDatas
 * loads the entries from SleepService and marks the stored indexes as selected. The adapter
 * callback flips an entry on each checkbox change. On back, the selected indexes are written back
 * to SingletonGlobal and RESULT_OK is set for the caller.
 */
package com.wt.dzxapp.modules.sleep;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.modules.sleep.entity.SQZTEntity;
import com.wt.dzxapp.modules.sleep.service.SleepService;
import com.wt.dzxapp.modules.sleep.service.SleepServiceImpl;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class SleepSQZTActivity extends SleepActivity implements View.OnClickListener {
	
public static final String TAG = SleepSQZTActivity.class.getSimpleName();
	
	private GridView gridViewSQZT;
	private SleepSQZTAdapter adapter;
	
	private List<SQZTEntity> dataList = new ArrayList<SQZTEntity>();
	
	private SleepService service;
	
	@Override
	public void onInitActivity() {
		// 初始化滑动返回
		new SlidingActivityLayout(this);
		// 初始化页面
		this.setContentView(R.layout.activity_sleep_sqzt);
	}

	@Override
	public void onInitDatas() {
		service = new SleepServiceImpl(this);
		List<SQZTEntity> datas = service.getAllSQZT();
		if (datas != null && datas.size() > 0) {
			dataList.clear();
			dataList.addAll(datas);
		}
		List<Integer> sqztList = SingletonGlobal.getSqztList();
		for (Integer s : sqztList) {
			// Each stored index must be below the number of loaded entries, since get throws
			// otherwise.
			dataList.get(s).setSelected(true);
		}
	}

	@Override
	public void onInitViews() {
		((TextView) this.findViewById(R.id.view_titlebar_txtTitle)).setText(this.getString(R.string.sleep_sqzt_title));
		((ImageView) this.findViewById(R.id.view_titlebar_imgViBack)).setOnClickListener(this);
		
		// 初始化布局对象
		gridViewSQZT = (GridView) this.findViewById(R.id.gridViewSQZT);
		
		// 初始化适配器对象
		adapter = new SleepSQZTAdapter(this, R.layout.adapter_sleep_sqzt, dataList);
		adapter.setCallback(adapterCallback);
		
		// 绑定布局对象
		gridViewSQZT.setAdapter(adapter);
	}
	
	private SleepSQZTAdapter.Callback adapterCallback = new SleepSQZTAdapter.Callback() {
		@Override
		public void onCheckedChange(int position, boolean state) {
			SQZTEntity sqzt = dataList.get(position);
			// The state argument is not read; each callback flips the flag.
			sqzt.setSelected(!sqzt.isSelected()); // 自反转逻辑
		}
	};
	
	@Override
	public void onBackPressed() {
		// Collects the position of every selected entry, e.g. entries 0 and 2 selected gives [0,
		// 2].
		List<Integer> sqztList = new ArrayList<Integer>();
		for (int i = 0; i < dataList.size(); i++) {
			SQZTEntity sqzt = dataList.get(i);
			if (sqzt.isSelected()) {
				sqztList.add(i);
			}
		}
		SingletonGlobal.setSqztList(sqztList);
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// gets no RESULT_OK.
		this.setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_titlebar_imgViBack: // 返回键
				// Routed through onBackPressed so the title bar button saves the selection as the
				// system back key does.
				this.onBackPressed();
				break;
	
			default:
				break;
		}
	}

}
