/*
 * Turns a list of wrapper records, each holding up to three cloud recording segments, into one
 * flat list of segments and shows each segment as a list row labelled with its start time as
 * hour:minute. When there are no segments, it shows a single placeholder row reading "无录像"
 * instead. Outside code highlights one row by setting iSelectedPosition. It refreshes the rows
 * through addLoacalFileExAll or clear, and both of these call notifyDataSetChanged.
 */
package com.wt.dzxapp.ui.playback.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.list.bean.CloudPartInfoFileEx;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示录像Adapter
 */
public class PlayBackListActivityListViewAdapter extends BaseAdapter {
    private static final String TAG = "PlayBackListActivityListViewAdapter";

    Context mContext = null;
    Handler mHandler = null;	//消息回调

    /**
     * Holds the flattened segments, and each list position indexes straight into this list. The
     * constructor creates it through addLoacalFileExAll, so it is non-null once construction
     * finishes.
     */
    private List<CloudPartInfoFile> localFileAll = null;

    /**
     * A value of -1 means no row is selected. getView compares this value with each row position
     * to pick the highlighted background.
     */
    public int iSelectedPosition = -1;

    public PlayBackListActivityListViewAdapter(Context context, Handler handler, List<CloudPartInfoFileEx> objLocalFileAll) {
        mContext = context;
        mHandler = handler;

        iSelectedPosition = -1;

        addLoacalFileExAll(objLocalFileAll);
    }

    /**
     * Replaces the contents rather than appending to them: it clears the list, then adds the
     * non-null slots of each wrapper in the order One, Two, Three. For example, wrappers (a, null,
     * b) and (c, null, null) produce the rows a, b, c.
     */
    public void addLoacalFileExAll(List<CloudPartInfoFileEx> objLocalFileAll) {
        if(null == localFileAll) {
            localFileAll = new ArrayList<>();
        }

        localFileAll.clear();
        for(CloudPartInfoFileEx item : objLocalFileAll) {
            if(item.getDataOne() != null) {
                localFileAll.add(item.getDataOne());
            }
            if(item.getDataTwo() != null) {
                localFileAll.add(item.getDataTwo());
            }
            if(item.getDataThree() != null) {
                localFileAll.add(item.getDataThree());
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Resets the selection because old positions no longer refer to any row once the list is
        // emptied.
        iSelectedPosition = -1;
        localFileAll.clear();
        notifyDataSetChanged();
    }

    //是否为空
    public boolean isEmpty() {
        if((null == localFileAll) || (localFileAll.size()<=0)) {
            return true;
        }
        return false;
    }

    //重写BaseAdapter中的四个函数

    @Override
    public int getCount() {
        if (isEmpty()) {
            // Reports one row when empty so that the placeholder can be drawn, and getView detects
            // that case through isEmpty.
            return 1;	//为空时显示一项“无录像”
        } else {
            return localFileAll.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return localFileAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_playbacklist_listview_item, parent, false);
        }

        TextView textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
        LinearLayout linearLayoutStatus = (LinearLayout) convertView.findViewById(R.id.linearLayoutStatus);
        ImageView imageViewStatus = (ImageView) convertView.findViewById(R.id.imageViewStatus);
        TextView textViewStatus = (TextView) convertView.findViewById(R.id.textViewStatus);

        // Sets the background in both branches because a recycled convertView may still carry the
        // highlight from another row.
        if(iSelectedPosition >= 0 && iSelectedPosition == position) {
            linearLayoutStatus.setBackgroundResource(R.drawable.background_shape_rect_fill_graydark_line_redcustom);
        }
        else {
            linearLayoutStatus.setBackgroundResource(R.drawable.background_shape_rect_fill_graydark);
        }

        // Sets visibility explicitly in each branch because a recycled view may come from the
        // other state.
        if (isEmpty()) {
            textViewTime.setVisibility(View.GONE);
            imageViewStatus.setVisibility(View.GONE);
            textViewStatus.setVisibility(View.VISIBLE);
            textViewStatus.setText("无录像");
            textViewStatus.setTextColor(mContext.getResources().getColor(R.color.red_custom));
        } else {
            textViewTime.setVisibility(View.VISIBLE);
            imageViewStatus.setVisibility(View.VISIBLE);
            textViewStatus.setVisibility(View.VISIBLE);
            textViewStatus.setText("");

            textViewTime.setText(getStartTime(localFileAll.get(position)));
        }

        return convertView;
    }

    /**
     * Returns the first non-null slot in the order One, Two, Three, or null if all three are
     * empty.
     */
    public static CloudPartInfoFile getCloudPartInfoFile(CloudPartInfoFileEx item) {
        if(item.getDataOne() != null) {
            return item.getDataOne();
        }
        else if(item.getDataTwo() != null) {
            return item.getDataTwo();
        }
        else if(item.getDataThree() != null) {
            return item.getDataThree();
        }
        else {
            return null;
        }
    }

    public static String getStartTime(CloudPartInfoFile item) {
        if(null == item) {
            return "--:--";
        }
        String strStartTime = item.getStartTime();
        String strShowTime = "--:--";
        // Accepts only 14-character values and reads characters 8–9 as the hour and 10–11 as the
        // minute. For example, a value whose characters 8–11 are "0930" yields "09:30"; any other
        // length yields "--:--".
        if(strStartTime.length() != 14) {
            return strShowTime;
        }
        else {
            strShowTime = strStartTime.substring(8, 10) + ":" + strStartTime.substring(10, 12);
            return strShowTime;
        }
    }

}
