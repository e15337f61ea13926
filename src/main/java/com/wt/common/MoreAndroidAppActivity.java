/*
 * Shows a titled list of app names read from the more_android_app_name string array and, when a
 * row is tapped, opens a market search for that name. initView looks up listViewApp, so it needs
 * the layout that onCreate sets.
 */
package com.wt.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wt.common.ui.base.BaseFragementActivity;
import com.raldalor.dzxapp.R;

/**
 * 更多应用：列出其它安卓应用，点一项到应用市场中搜索它
 */
public class MoreAndroidAppActivity extends BaseFragementActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_android_app);
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}

	@Override
	public void initView() {
		setTitleBarTitle(R.string.more_android_app);
		final String[] names = getResources().getStringArray(R.array.more_android_app_name);
		ListView listView = (ListView) findViewById(R.id.listViewApp);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.listitem_more_android_app, R.id.textViewApp, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name is URI-encoded so spaces or symbols stay inside the q parameter. The
				// position indexes the same array the adapter shows, which is why names is final
				// and captured.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(names[position]))));
			}
		});
	}
}
