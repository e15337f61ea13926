/*
 * Adapts the shared static list TabFragmentRecordHSHF.listSleepAudio, reading it on every call
 * instead of keeping a copy. Any change to that list needs notifyDataSetChanged so the count and
 * the rows agree. The row at TabFragmentRecordHSHF.iPositionPlaying shows a stop icon; the others
 * show a play icon.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows of TabFragmentRecordHSHF.listSleepAudio: the left part (play/stop, start time, length)
 * fills the row, the right part (delete, share) of rightWidth pixels lies beyond it until the row
 * is swiped. Each of the three buttons reports to the listener with the row's position.
 */
public class SleepAudioAdapter extends BaseAdapter {

	public interface IOnItemRightClickListener {
		void onRightClick(View v, int position);
	}

	private final Context mContext;
	private final int mRightWidth;
	private final IOnItemRightClickListener mListener;

	public SleepAudioAdapter(Context context, int rightWidth, IOnItemRightClickListener listener) {
		mContext = context;
		mRightWidth = rightWidth;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return TabFragmentRecordHSHF.listSleepAudio.size();
	}

	@Override
	public Object getItem(int position) {
		return TabFragmentRecordHSHF.listSleepAudio.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sleep_audio, parent, false);
			// The right part's width is set only when a row is first inflated. Recycled rows keep
			// it, and every row uses the same mRightWidth.
			view.findViewById(R.id.item_right).setLayoutParams(new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Every call rebinds the time, length and icon, so a recycled view keeps nothing from its
		// old position. The length is in ms and the integer division truncates, e.g. 2500 shows as
		// 2秒.
		SleepAudio sleepAudio = TabFragmentRecordHSHF.listSleepAudio.get(position);
		((TextView) view.findViewById(R.id.textViewTime)).setText(new SimpleDateFormat("HH:mm:ss").format(new Date(sleepAudio.getTime())));
		((TextView) view.findViewById(R.id.textViewDuration)).setText(sleepAudio.getDuration() / 1000 + "秒");
		ImageView imageViewLeft = (ImageView) view.findViewById(R.id.imageViewLeft);
		imageViewLeft.setImageResource(position == TabFragmentRecordHSHF.iPositionPlaying ? R.drawable.record_hshf_stop : R.drawable.record_hshf_play);
		// One listener serves all three buttons. The callback gets the clicked view, whose id
		// tells which button it was, plus the position captured for this binding. Rebinding a
		// recycled row replaces the listeners, so a click never reports a stale position.
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onRightClick(v, position);
			}
		};
		imageViewLeft.setOnClickListener(onClick);
		view.findViewById(R.id.imageViewDel).setOnClickListener(onClick);
		view.findViewById(R.id.imageViewShare).setOnClickListener(onClick);
		return view;
	}
}
