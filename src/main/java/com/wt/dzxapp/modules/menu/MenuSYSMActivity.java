/*
 * Builds a fixed list of help entries from resource arrays, pairing titles, contents and picture
 * ids by index into SYSMEntity objects, and shows them through MenuSYSMAdapter. A row tap only
 * shows a short message, and the title-bar back icon leaves the screen.
 */
package com.wt.dzxapp.modules.menu;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.modules.menu.entity.SYSMEntity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class MenuSYSMActivity extends SleepActivity implements View.OnClickListener {

	private ListView listView;
	
	private MenuSYSMAdapter adapter;
	
	private List<SYSMEntity> dataList = new ArrayList<SYSMEntity>();
	
	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_menu_sysm);
	}
	
	@Override
	public void onInitDatas() {
		String titles[] = getResources().getStringArray(R.array.menu_sysm_item_title);
		String contents[] = getResources().getStringArray(R.array.menu_sysm_item_content);
		// Each TypedArray is copied into a plain int array and recycled before the next one is
		// obtained; entries that are not resources become 0.
		TypedArray ta = getResources().obtainTypedArray(R.array.menu_sysm_item_pic);
		int picId[] = new int[ta.length()];
		for (int i = 0; i < ta.length(); i++) {
			picId[i] = ta.getResourceId(i, 0);
		}
		ta.recycle();
		ta = getResources().obtainTypedArray(R.array.menu_sysm_item_movie);
		int movieId[] = new int[ta.length()];
		for (int i = 0; i < ta.length(); i++) {
			movieId[i] = ta.getResourceId(i, 0);
		}
		ta.recycle();
		
		SYSMEntity syEntity;
		// The loop is bounded by titles, so the contents and picture arrays need at least as many
		// entries or indexing throws.
		for (int i = 0; i < titles.length; i++) {
			syEntity = new SYSMEntity();
			syEntity.setTitle(titles[i]);
			syEntity.setContent(contents[i]);
			syEntity.setPic(picId[i]);
			dataList.add(syEntity);
		}
	}

	@Override
	public void onInitViews() {
		View view_titlebar_imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		TextView view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		view_titlebar_imgViBack.setOnClickListener(this);
		view_titlebar_txtTitle.setText(R.string.menu_sysm);
		
		listView = (ListView) findViewById(R.id.list);
		// The adapter shares dataList, which onInitDatas fills, so the data must be built before
		// this runs.
		adapter = new MenuSYSMAdapter(this, R.layout.adapter_menu_sysm, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onLisViewItemClickListener);
	}

	private AdapterView.OnItemClickListener onLisViewItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position is zero-based, so the first row reports 1.
			showShortMessage("播放视频:"+(position+1));
		}
	}; 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_titlebar_imgViBack: {//返回
			onBackPressed();
		}
		default:
			break;
		}
		
	}
}
