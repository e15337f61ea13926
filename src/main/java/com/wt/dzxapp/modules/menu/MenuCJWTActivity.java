/*
 * Shows a list of question-and-answer entries built from two string-array resources and, when an
 * entry is tapped, flips a ViewSwitcher to a detail pane for that entry. onInitDatas fills
 * dataList, and onInitViews gives that same list instance to MenuCJWTAdapter, so list positions
 * and dataList indexes match. The flag currentIsList tracks which pane is visible. The title-bar
 * back button, the system back key and onDismissContentClick all pass through onBackPressed, which
 * returns from the detail pane to the list before it lets the activity close.
 */
package com.wt.dzxapp.modules.menu;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.modules.menu.entity.CJWTEntity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class MenuCJWTActivity extends SleepActivity implements OnClickListener {

	private ViewSwitcher         switcher;
	private TextView             detailTitle;
	private TextView             detailContent;
	private ListView             listView;
	private MenuCJWTAdapter      adapter;
	/**
	 * True while the list pane is showing. The item click sets it false after showNext, and
	 * onBackPressed sets it true again after showPrevious.
	 */
	private boolean              currentIsList = true;
	private List<CJWTEntity>     dataList      = new ArrayList<CJWTEntity>();

	/**
	 * The tapped position indexes dataList directly, because the adapter shows that same list. The
	 * detail text uses the same "Q: " prefix and four-space indent as the adapter rows.
	 */
	private OnItemClickListener onListItemClickListener  = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CJWTEntity item = dataList.get(position);
			detailTitle.setText("Q: " + item.getTitle());
			detailContent.setText("    " + item.getContent());
			currentIsList = false;
			switcher.showNext();
		}
	};

	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_menu_cjwt);
	}

	@Override
	public void onInitDatas() {
		String[] title = getResources().getStringArray(R.array.menu_cjwt_item_title);
		String[] content = getResources().getStringArray(R.array.menu_cjwt_item_content);
		// Titles and contents are paired by index, so title[0] goes with content[0]. The loop runs
		// for the number of titles, so the content array must be in the same order and be at least
		// as long.
		for (int i = 0; i < title.length; i++) {
			CJWTEntity item = new CJWTEntity();
			item.setTitle(title[i]);
			item.setContent(content[i]);
			dataList.add(item);
		}
	}

	@Override
	public void onInitViews() {
		View backView = findViewById(R.id.view_titlebar_imgViBack);
		TextView txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		backView.setOnClickListener(this);
		txtTitle.setText(R.string.menu_cjwt);
		switcher = (ViewSwitcher) findViewById(R.id.switcher);
		listView = (ListView) findViewById(R.id.list);
		adapter = new MenuCJWTAdapter(this, R.layout.adapter_menu_cjwt, dataList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(onListItemClickListener);
		detailTitle = (TextView) findViewById(R.id.detail_title);
		detailContent = (TextView) findViewById(R.id.detail_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_titlebar_imgViBack:
			onBackPressed();
			break;
		}
	}

	/**
	 * From the detail pane this only steps back to the list and does not finish the activity. Only
	 * when the list is already showing does the call reach the base class.
	 */
	@Override
	public void onBackPressed() {
		if (currentIsList) {
			super.onBackPressed();
		} else {
			switcher.showPrevious();
			currentIsList = true;
		}
	}

	/**
	 * It is public and takes a single View, which is the form Android needs for a handler named in
	 * a layout's onClick attribute. It behaves like a back press.
	 */
	public void onDismissContentClick(View view) {
		onBackPressed();
	}

	public void onShareClick(View view) {
		SingletonGlobal.shareScreen(this);
	}
	
}
