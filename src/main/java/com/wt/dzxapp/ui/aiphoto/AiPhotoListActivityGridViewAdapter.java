/*
 * Grid adapter that renders the photos of AiPhotoListActivity.mPhotoGroup. It reads that static
 * field on every call instead of holding its own list, so the activity must set it before the grid
 * asks for counts or views. Each cell reuses or inflates a layout and loads the photo's thumb URL
 * with Glide, falling back to the placeholder image.
 */
package com.wt.dzxapp.ui.aiphoto;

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

public class AiPhotoListActivityGridViewAdapter extends BaseAdapter{
    private static final String TAG = "AiPhotoListActivityGridViewAdapter";
    
    Context mContext;
    Handler mHandler;
    public AiPhotoListActivityGridViewAdapter(Context context,Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null mPhotoGroup throws NullPointerException here, because nothing checks it.
        return AiPhotoListActivity.mPhotoGroup.getCount(10020);
    }

    @Override
    public Object getItem(int position) {
        // Returns null; callers reach photos through mPhotoGroup rather than through the adapter.
        return null;  
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so the image load below must always overwrite its
        // previous content.
        if (convertView == null) {      
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_aiphotolist_gridview_item, parent, false);
        }
        Photo photo = (Photo)AiPhotoListActivity.mPhotoGroup.getPhotoList(10020).getArrayListPhoto().get(position);
        ImageView imageViewThumb = (ImageView)convertView.findViewById(R.id.imageViewThumb);
        String strThumb = photo.getThumb(10030);
        // With an empty URL, a recycled view shows the placeholder instead of its last image.
        if(!TextUtils.isEmpty(strThumb)){
            Glide.with(mContext).load(strThumb).placeholder(R.drawable.device_other).into(imageViewThumb);
            imageViewThumb.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.device_other).into(imageViewThumb);
        }
        return convertView;
    }
}
