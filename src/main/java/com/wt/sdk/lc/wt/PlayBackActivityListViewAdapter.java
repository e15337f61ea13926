/*
 * Supplies a ListView with playback records taken straight from the static
 * PlayBackActivity.mRecordList, so the adapter holds no list of its own and shows whatever that
 * list holds when rows are drawn. getView reuses a recycled row when one is given. It picks one of
 * two backgrounds by comparing the row's position with iSelectedPosition, then writes the start
 * and end times as hour-minute-second text.
 */
package com.wt.sdk.lc.wt;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lechange.demo.business.entity.RecordInfo;
import com.lechange.demo.business.util.TimeHelper;
import com.raldalor.dzxapp.R;

/**
 * 显示录像Adapter: the rows of PlayBackActivity.mRecordList, read anew on every call because each
 * query replaces that list. A row shows the record's start and end time.
 */
public class PlayBackActivityListViewAdapter extends BaseAdapter {
    private static final String TAG = "PlayBackActivityListViewAdapter";

    Context mContext = null;
    Handler mHandler = null;

    /**
     * Index of the highlighted row. The default -1 matches no position, so no row is highlighted.
     * getView reads it each time it draws a row, so a new value appears only when rows are
     * redrawn.
     */
    public int iSelectedPosition = -1;

    public PlayBackActivityListViewAdapter(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getView for a row of it.
        return PlayBackActivity.mRecordList == null ? 0 : PlayBackActivity.mRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check. It relies on the ListView asking only for
        // positions below getCount.
        return PlayBackActivity.mRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old background and texts until the steps below overwrite all
        // three.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_playbacklist_listview_item, parent, false);
        }
        LinearLayout linearLayoutStatus = (LinearLayout) convertView.findViewById(R.id.linearLayoutStatus);
        TextView textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
        TextView textViewStatus = (TextView) convertView.findViewById(R.id.textViewStatus);

        // Both branches set a background, so a recycled row that was highlighted at its old
        // position loses the red line here.
        if (iSelectedPosition == position) {
            linearLayoutStatus.setBackgroundResource(R.drawable.background_shape_rect_fill_graydark_line_redcustom);
        } else {
            linearLayoutStatus.setBackgroundResource(R.drawable.background_shape_rect_fill_graydark);
        }

        RecordInfo recordInfo = PlayBackActivity.mRecordList.get(position);
        textViewTime.setText(TimeHelper.getTimeHMS(recordInfo.getStartTime()));
        textViewStatus.setText(TimeHelper.getTimeHMS(recordInfo.getEndTime()));
        return convertView;
    }
}
