/*
 * Looks up the screenshots saved for the device code given as extra "sn", then opens
 * AiPhotoListActivity at that device's photo group or shows a no-photo message. The lookup runs in
 * an AsyncTask. The background step reloads PhotoGroupList from the screenshot path, filtered by
 * the code, and returns the index of the group named after it. The main-thread step opens the list
 * at that index and finishes this screen.
 */
package com.wt.sdk.lc.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.wt.data.PhotoGroupList;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.aiphoto.AiPhotoListActivity;
import com.raldalor.dzxapp.R;

/**
 * AI of a channel (extras sn, UUID, index): finds the pictures kept for the device sn and shows
 * them in AiPhotoListActivity, or says that there are none.
 */
public class AlarmMessageActivity extends BaseActivity {
	private static final String TAG = "AlarmMessageActivity";

	private String m_strDeviceCode = "";
	private TextView textViewTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_message);
		textViewTip = (TextView) findViewById(R.id.textViewTip);

		Intent intent = getIntent();
		// Null when the extra is missing; the title then reads "null AI".
		m_strDeviceCode = intent.getStringExtra("sn");
		SingletonGlobal.showMSG(false, TAG + "-onCreate-sn=" + m_strDeviceCode
				+ "-UUID=" + intent.getStringExtra("UUID") + "-index=" + intent.getIntExtra("index", 0));
		setTitleBarTitle(m_strDeviceCode + " AI");

		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				PhotoGroupList.reGetPhotoGroupListFromPath(10010, SingletonGlobal.getPathScreenShot(), m_strDeviceCode);
				for (int i = 0; i < PhotoGroupList.getCountPhotoGroup(10010); i++) {
					// Matched with equals, so only a group whose name is exactly the device code
					// counts.
					if (PhotoGroupList.getArrayListPhotoGroup().get(i).getName(10010).equals(m_strDeviceCode)) {
						return i;
					}
				}
				return -1;
			}

			@Override
			protected void onPostExecute(Integer iGroupIndex) {
				// -1 from the background step means that no group matched, so the screen stays
				// open with the tip.
				if (iGroupIndex < 0) {
					textViewTip.setText(R.string.alarm_message_no_photo);
					return;
				}
				Intent intentAiPhotoList = new Intent(AlarmMessageActivity.this, AiPhotoListActivity.class);
				intentAiPhotoList.putExtra(AiPhotoListActivity.EXTRA_PHOTO_GROUP_INDEX, iGroupIndex);
				startActivity(intentAiPhotoList);
				finish();
			}
		}.execute();
	}

	@Override
	public void initView() {
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}
}
