/*
 * Lists entries built from three parallel resource arrays of titles, contents and type numbers,
 * shown through MenuZHZXAdapter in one ListView. onInitDatas fills dataList, which onInitViews
 * hands to the adapter. Item taps and the right-hand title bar text only show a short message, and
 * the back image leaves the activity.
 */
package com.wt.dzxapp.modules.menu;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.modules.menu.entity.ZHZXEntity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class MenuZHZXActivity extends SleepActivity implements OnClickListener {

	private ListView listView;
	private MenuZHZXAdapter adapter;
	private List<ZHZXEntity> dataList = new ArrayList<ZHZXEntity>();

	private OnItemClickListener onListItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			showShortMessage("点击" + position);
		}
	};

	@Override
	public void onInitActivity() {

		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_menu_zhzx);
	}

	@Override
	public void onInitDatas() {

		String[] titles = getResources().getStringArray(R.array.menu_zhzx_item_title);
		String[] contents = getResources().getStringArray(R.array.menu_zhzx_item_content);
		int[] types = getResources().getIntArray(R.array.menu_zhzx_item_type);

		// Only titles sets the count, so the content and type arrays need at least as many entries
		// or the index runs past their end.
		for (int i = 0; i < titles.length; i++) {

			ZHZXEntity en = new ZHZXEntity();
			en.setTitle(titles[i]);
			en.setContent(contents[i]);
			// The entity's own getType(int) turns the raw number into the entity's type, which the
			// adapter later reads to choose a header background.
			en.setType(en.getType(types[i]));
			dataList.add(en);
		}
	}

	@Override
	public void onInitViews() {

		View imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		TextView title = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		TextView more = (TextView) findViewById(R.id.view_titlebar_txtRightTitle);

		more.setVisibility(View.VISIBLE);
		imgViBack.setOnClickListener(this);
		more.setOnClickListener(this);
		title.setText(R.string.menu_info);
		more.setText(R.string.menu_zhzx_more);

		listView = (ListView) findViewById(R.id.list);

		adapter = new MenuZHZXAdapter(this, R.layout.adapter_menu_zhzx, dataList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(onListItemClickListener);
	}

	@Override
	public void onClick(View v) {

		if (R.id.view_titlebar_imgViBack == v.getId()) {

			onBackPressed();
		}

		// Checked separately from the back id rather than as an else; a view matches at most one
		// of the two ids.
		if (R.id.view_titlebar_txtRightTitle == v.getId()) {
			showShortMessage("更多");
		}
	}
}
