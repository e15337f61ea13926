/*
 * Grid adapter that draws each photo of PhotoListActivity.mPhotoGroup as a thumbnail loaded with
 * Glide. It keeps no data of its own: the count and each cell's photo are read from that static
 * group on every call. The group must therefore be set before the grid first asks for them. Cells
 * are reused through convertView.
 */
package com.wt.dzxapp.ui.photolist;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wt.data.Photo;
import com.raldalor.dzxapp.R;

public class PhotoListActivityGridViewAdapter extends BaseAdapter {

    private static final String TAG = "PhotoListActivityGridViewAdapter";
    Context mContext;
    Handler mHandler;

    public PhotoListActivityGridViewAdapter(Context context, Handler h) {
        mContext = context;
        mHandler = h;
    }

    @Override
    public int getCount() {
        return PhotoListActivity.mPhotoGroup.getCount(10020);
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView finds the photo by position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_photolist_gridview_item, parent, false);
        }
        // Read again on every call, so the cell always reflects the group's current photo list.
        Photo photo = PhotoListActivity.mPhotoGroup.getPhotoList(10020).getArrayListPhoto().get(position);

        ImageView imageViewThumb = convertView.findViewById(R.id.imageViewThumb);
        String uri = photo.getThumb(10030);
        // An empty thumb loads nothing and shows the placeholder instead of the view's current image.
        if(!TextUtils.isEmpty(uri)){
            Glide.with(mContext).load(uri).placeholder(R.drawable.device_other).into(imageViewThumb);
            imageViewThumb.setVisibility(View.VISIBLE);
        } else {
            // Loading null instead of skipping the call lets Glide drop any request a reused cell
            // still holds.
            Glide.with(mContext).load((String) null).placeholder(R.drawable.device_other).into(imageViewThumb);
        }
        return convertView;
    }
}
