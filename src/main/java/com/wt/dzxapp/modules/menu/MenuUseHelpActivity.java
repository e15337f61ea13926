/*
 * Shows a help list of question and answer entries and, on tapping one, a detail pane in the same
 * screen. Entries come from one string-array resource parsed in onInitDatas into dataList, which
 * the list adapter and the item click handler both read by position. A ViewSwitcher holds the list
 * and the detail pane, and currentIsList records which is showing so that onBackPressed returns
 * from detail to the list before leaving the activity. The title bar shows the entry count on the
 * list and the position out of the count on the detail pane.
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
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class MenuUseHelpActivity extends SleepActivity implements OnClickListener {

	private boolean currentIsList = true;
	private ListView listView;
	private MenuUseHelpAdapter adapter;
	private List<MenuUseHelpEntity> dataList = new ArrayList<MenuUseHelpEntity>();
	private ViewSwitcher switcher;
	private TextView detailTitle;
	private TextView detailContent;
	private TextView view_titlebar_txtTitle;

	private OnItemClickListener onListItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			MenuUseHelpEntity en = dataList.get(position);
			// Numbering matches the list rows, which also show position plus one, so position 2
			// gives Q-3.
			detailTitle.setText("Q-" + (1 + position) + ": " + en.getTitle());
			detailContent.setText("    " + en.getContent());
			currentIsList = false;
			switcher.showNext();
			// With 5 entries and position 2 this reads "(3/5)".
			view_titlebar_txtTitle.setText(getResources().getString(R.string.menu_usehelp) + "(" + (position + 1) + "/"
					+ dataList.size() + ")");
		}
	};

	@Override
	public void onInitActivity() {

		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_menu_usehelp);
	}

	@Override
	public void onInitDatas() {

		String[] titleAndContents = getResources().getStringArray(R.array.menu_usehelp_item_title_and_content);

		for (int i = 0; i < titleAndContents.length; i++) {
			// Each item is title/content: with "A/B/C" the title is A, the content is B and the
			// rest is dropped, while an item with no slash is skipped.
			String[] spl = titleAndContents[i].split("/");
			if (spl.length > 1) {
				MenuUseHelpEntity en = new MenuUseHelpEntity();
				en.setTitle(spl[0]);
				en.setContent(spl[1]);
				dataList.add(en);
			}
		}
	}

	@Override
	public void onInitViews() {

		View imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);

		imgViBack.setOnClickListener(this);

		// The count is whatever dataList holds at this point, so it relies on onInitDatas having
		// run first.
		view_titlebar_txtTitle.setText(getResources().getString(R.string.menu_usehelp) + "(" + dataList.size() + ")");

		switcher = (ViewSwitcher) findViewById(R.id.switcher);
		listView = (ListView) findViewById(R.id.list);

		adapter = new MenuUseHelpAdapter(this, R.layout.adapter_menu_usehelp, dataList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(onListItemClickListener);

		detailTitle = (TextView) findViewById(R.id.detail_title);
		detailContent = (TextView) findViewById(R.id.detail_content);
	}

	@Override
	public void onClick(View v) {

		if (R.id.view_titlebar_imgViBack == v.getId()) {

			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {

		if (currentIsList) {
			super.onBackPressed();
		} else {
			switcher.showPrevious();
			currentIsList = true;
			view_titlebar_txtTitle.setText(getResources().getString(R.string.menu_usehelp) + "(" + dataList.size() + ")");
		}
	}

	public void onDismissContentClick(View view) {

		onBackPressed();
	}

	public void onShareClick(View view) {
		
		SingletonGlobal.shareScreen(this);
	}
}
