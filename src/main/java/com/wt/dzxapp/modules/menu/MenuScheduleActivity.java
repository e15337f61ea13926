/*
 * Lists plan entries parsed from a string array whose items read type/title/content, shows them
 * with MenuScheduleAdapter and puts their count in the title. Entries numbered above 900 are kept
 * only for a user whose phone equals one fixed number string, and are lowered by 800 before
 * becoming a type. onInitViews reads the list size, so onInitDatas must have filled the list
 * first.
 */
package com.wt.dzxapp.modules.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：计划书列表界面
 */
public class MenuScheduleActivity extends SleepActivity implements
		View.OnClickListener {

	private static final String TAG = "MenuScheduleActivity";

	private ListView listSchedule;

	private MenuScheduleAdapter adapter;

	private List<MenuScheduleEntity> dataList = new ArrayList<>();

	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_menu_schedule);
	}

	@Override
	public void onInitDatas() {
		String titles[] = getResources().getStringArray(
				R.array.menu_schedule_item_type_and_title_and_content);

		MenuScheduleEntity entity;
		String result[];
		String strConstantUserDataPhone1 = Constant.mUserData.getPhone();
		SingletonGlobal.ShowLog(0, TAG, "onInitDatas-" + "strConstantUserDataPhone1=" + strConstantUserDataPhone1);
		for (int i = 0; i < titles.length; i++) {
			// Items with fewer than three parts are dropped; since the content is result[2], text
			// after a further slash is cut off. The first part must parse as an integer or
			// parseInt throws.
			result = titles[i].split("/");
			if (result.length > 2) {
				int iCaseIndex = Integer.parseInt(result[0]);
				// For example, 901 becomes 101 for the matching user; a user with no phone, or any
				// other phone, skips the entry.
				if (iCaseIndex > 900) {// 在这些数值里就是用户权限数值
					String strConstantUserDataPhone2 = strConstantUserDataPhone1;
					if (strConstantUserDataPhone2 == null) {
						SingletonGlobal.ShowLog(0, TAG, "onInitDatas-" + "strConstantUserDataPhone2==null");
						continue;
					}
					if (strConstantUserDataPhone2.compareToIgnoreCase("13000000000") == 0)// 针对这个用户可以发送的消息
					{
						iCaseIndex -= 800;
					} else {
						SingletonGlobal.ShowLog(0, TAG, "onInitDatas-" + "strConstantUserDataPhone3=" + strConstantUserDataPhone2);
						continue;
					}
				}
				entity = new MenuScheduleEntity();
				// MenuScheduleEntity.getType turns the number into the type the adapter picks the
				// header image by.
				entity.setType(entity.getType(iCaseIndex));
				entity.setTitle(result[1]);
				entity.setContent(result[2]);
				dataList.add(entity);
			}
		}
	}

	@Override
	public void onInitViews() {
		View view_titlebar_imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		TextView view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		view_titlebar_imgViBack.setOnClickListener(this);
		// The count is taken after filtering, so it matches the rows shown.
		view_titlebar_txtTitle.setText(getResources().getString(
				R.string.menu_schedule)
				+ "(" + dataList.size() + ")");

		listSchedule = (ListView) findViewById(R.id.listSchedule);
		adapter = new MenuScheduleAdapter(this, R.layout.adapter_menu_schedule,
				dataList);
		listSchedule.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listSchedule.setOnItemClickListener(onListItemClickListener);
	}

	private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_titlebar_imgViBack: {// 返回
			onBackPressed();
		}
			break;
		}
	}

	public void onShareClick(View v) {
		SingletonGlobal.shareScreen(this);
	}
}
