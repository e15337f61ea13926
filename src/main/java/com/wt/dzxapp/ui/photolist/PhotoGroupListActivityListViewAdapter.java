/*
 * Adapts the shared PhotoGroupList store to a ListView, showing each group's name and photo count
 * with a forward arrow. getCount takes the count from getCountPhotoGroup(10020), while getView
 * reads rows from getArrayListPhotoGroup by position, so both must describe the same groups.
 */
package com.wt.dzxapp.ui.photolist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.data.PhotoGroup;
import com.wt.data.PhotoGroupList;
import com.raldalor.dzxapp.R;

/*
 * 列表显示界面:相册分组列表
 */
public class PhotoGroupListActivityListViewAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGroupListActivityListViewAdapter";
    Context mContext;
    Handler mHandler;

    public PhotoGroupListActivityListViewAdapter(Context context, Handler mHandler) {
        this.mContext = context;
        this.mHandler = mHandler;
    }

    @Override
    public int getCount() {
        return PhotoGroupList.getCountPhotoGroup(10020);
    }

    @Override
    public long getItemId(int iPos) {
        return iPos;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads its row straight from the store instead.
        return null;
    }

    @Override
    public View getView(int iPos, View convertView, ViewGroup parent) {// 得到View
        if (convertView == null) {
            // Inflated against the parent without attaching so the row gets the list's layout
            // params; reused rows skip inflation but still look up their child views on each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_photogrouplist_listview_item, parent, false);
        }

        PhotoGroup mPhotoGroup = (PhotoGroup) PhotoGroupList.getArrayListPhotoGroup().get(iPos);

        TextView textViewGroupCount  = convertView.findViewById(R.id.textViewGroupCount);
        textViewGroupCount.setText("" + mPhotoGroup.getCount(10020));

        TextView textViewGroupName = convertView.findViewById(R.id.textViewGroupName);
        textViewGroupName.setText(mPhotoGroup.getName(10020));

        ImageView imageViewParentRight = convertView.findViewById(R.id.imageViewParentRight);
        imageViewParentRight.setImageResource(R.drawable.arrow_next);
        return convertView;
    }
}
