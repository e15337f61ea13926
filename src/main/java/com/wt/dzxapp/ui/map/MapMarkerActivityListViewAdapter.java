/*
 * Renders the rows of the map screen's clicked-camera list directly from MapMarkerActivity's
 * static arrayListCameraClicked and iCameraIndexClicked. Its count and content therefore follow
 * whatever the activity last stored before calling notifyDataSetChanged. Each row shows the camera
 * name, a background marking the selected row, and a right-hand image chosen by position.
 */
package com.wt.dzxapp.ui.map;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wt.data.Camera;
import com.raldalor.dzxapp.R;

public class MapMarkerActivityListViewAdapter extends BaseAdapter {
    private static final String TAG="MapMarkerActivityListViewAdapter";

    Context mContext;
    Handler mHandler;


    public MapMarkerActivityListViewAdapter(Context context,Handler theHandler){
        this.mContext=context;

        // The activity passes null for this handler.
        this.mHandler=theHandler;
    }


    @Override
    public int getCount() {
        return MapMarkerActivity.arrayListCameraClicked.size();
    }

    /**
     * Returns null rather than the camera; the activity's click handler works from the row
     * position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int iIndex, View view, ViewGroup viewGroup) {
        // Reuses the row view when the ListView supplies one, and inflates a new row otherwise.
        if(view==null){
            view= LayoutInflater.from(this.mContext).inflate(R.layout.activity_mapmarker_listview_item,viewGroup,false);
        }

        Camera theCamera=MapMarkerActivity.arrayListCameraClicked.get(iIndex);

        LinearLayout linearLayoutBackGround=(LinearLayout)view.findViewById(R.id.linearLayoutBackGround);
        // Uses one of three backgrounds: the default while no row is chosen, otherwise the
        // selected style for the matching row and the unselected style for the rest.
        if(MapMarkerActivity.iCameraIndexClicked<0){
            linearLayoutBackGround.setBackground(mContext.getResources().getDrawable(R.drawable.background_shape_mapmarker_listview_item_default));
        }else{
            if(MapMarkerActivity.iCameraIndexClicked==iIndex) {
                linearLayoutBackGround.setBackground(mContext.getResources().getDrawable(R.drawable.background_shape_mapmarker_listview_item_select_yes));
            }else{
                linearLayoutBackGround.setBackground(mContext.getResources().getDrawable(R.drawable.background_shape_mapmarker_listview_item_select_no));
            }
        }




        TextView textViewTitle=(TextView)view.findViewById(R.id.textViewTitle);
        textViewTitle.setText(theCamera.getName(10010));

        ImageView imageViewRight=(ImageView)view.findViewById(R.id.imageViewRight);
        // Positions 0 to 3 each get their own image, and positions 4 and beyond reuse the first
        // one.
        if(iIndex==0) {
            imageViewRight.setImageResource(R.drawable.green3335_1);
        }else if(iIndex==1) {
            imageViewRight.setImageResource(R.drawable.green3335_2);
        }else if(iIndex==2) {
            imageViewRight.setImageResource(R.drawable.green3335_3);
        }else if(iIndex==3) {
            imageViewRight.setImageResource(R.drawable.green3335_4);
        }else{
            imageViewRight.setImageResource(R.drawable.green3335_1);
        }



        return view;
    }
}
