/*
 * Hosts the live-play fragment in R.id.layout_content under a title bar whose back button finishes
 * the activity. The fragment gets the channel id under "RESID" and this activity's handler. When
 * it sends MSG_UI_UPDATE, the title becomes the code of the selected camera. When the activity is
 * re-created, the fragment the fragment manager restores is reused and handed the new handler; no
 * second one is added.
 */
package com.wt.sdk.lc.mediaplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.wt.data.Camera;
import com.wt.data.CameraGroupList;
import com.wt.data.MSG;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.sdk.lc.mediaplay.fragment.MediaPlayOnlineFragment;
import com.raldalor.dzxapp.R;

/**
 * Live view of a LeChange channel: hosts MediaPlayOnlineFragment with the channel it is sent
 * (extra "UUID", handed on as the fragment's "RESID"). The title is MEDIA_TITLE, then the code of
 * the camera the fragment shows.
 */
public class MediaPlayActivity extends FragmentActivity {
	private static final String TAG = "MediaPlayActivity";

	private MediaPlayOnlineFragment mMediaPlayFragment;
	private TextView mTitleBarTitleTxt;

	/**
	 * Bound to the thread that builds the activity, the main thread, so handleMessage can touch
	 * the title view.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG.MSG_UI_UPDATE) {
				// With no selected camera the title stays as it is.
				Camera theCamera = CameraGroupList.getSelectedCamera(10010);
				if (theCamera != null) {
					mTitleBarTitleTxt.setText(theCamera.getCode(10010));
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SingletonGlobal.setContextCUR(this);
		setContentView(R.layout.activity_media_play_com_wt_sdk_lc);

		mTitleBarTitleTxt = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		// MEDIA_TITLE holds a string resource id; without it the default live-play name is shown.
		mTitleBarTitleTxt.setText(getIntent().getIntExtra("MEDIA_TITLE", R.string.live_play_name));
		findViewById(R.id.view_titlebar_imgViBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String strUUID = getIntent().getStringExtra("UUID");
		SingletonGlobal.showMSG(false, TAG + "-onCreate-UUID=" + strUUID + "-TYPE=" + getIntent().getIntExtra("TYPE", 0));
		// After a configuration change or a restore the fragment manager has already re-added the
		// fragment, and adding another would stack two play fragments.
		if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof MediaPlayOnlineFragment) {
			mMediaPlayFragment = (MediaPlayOnlineFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
			// The activity and its handler are new objects after re-creation, so the handler is
			// passed again.
			mMediaPlayFragment.setHandlerParent(10010, mHandler);
			return;
		}
		Bundle arguments = new Bundle();
		arguments.putString("RESID", strUUID);
		mMediaPlayFragment = new MediaPlayOnlineFragment();
		mMediaPlayFragment.setArguments(arguments);
		mMediaPlayFragment.setHandlerParent(10010, mHandler);
		getSupportFragmentManager().beginTransaction().add(R.id.layout_content, mMediaPlayFragment).commit();
	}
}
