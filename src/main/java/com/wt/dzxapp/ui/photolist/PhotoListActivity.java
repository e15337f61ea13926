/*
 * Shows the photos of one group from PhotoGroupList in a grid, with the group chosen by an index
 * passed in the launching intent. onCreate looks the group up, stores it in the static mPhotoGroup
 * that the grid adapter reads directly, sets the title bar from it, and then attaches the adapter.
 * Tapping a cell opens PhotoActivity with that photo's thumb string as an extra.
 */
package com.wt.dzxapp.ui.photolist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.wt.data.Photo;
import com.wt.data.PhotoGroup;
import com.wt.data.PhotoGroupList;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

public class PhotoListActivity extends BaseActivity
{
    private static final String TAG = "PhotoListActivity";
    /**
     * Intent extra holding the group's position in PhotoGroupList's list. A missing extra reads as
     * -1, and then no group is looked up.
     */
    public static final String EXTRA_PHOTO_GROUP_INDEX = "com.wt.EXTRA_PHOTO_GROUP_INDEX";

    /**
     * Static so the grid adapter can read the current group without holding the activity. It keeps
     * the last group loaded until a later onCreate replaces it.
     */
    public static PhotoGroup mPhotoGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolist);
        //=============================================
        //状态栏颜色
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window=getWindow();
            // setStatusBarColor only takes effect when the translucent status flag is off and the
            // window draws the system bar background itself, so both flags are set first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_custom));
        }
        //=============================================
        if (mHandler == null)
        {
            SingletonGlobal.showMSG(false, TAG + "-onCreate-"+ "mHandler==null");
        }
        Intent intent = getIntent();
        if(intent != null){
            // For example, an extra of 2 selects the third group, while -1 skips the lookup.
            int iPosition = intent.getIntExtra(EXTRA_PHOTO_GROUP_INDEX, -1);
            SingletonGlobal.showMSG(false,TAG + "-onCreate-iPosition=" + iPosition );
            if(iPosition >= 0){
                mPhotoGroup = PhotoGroupList.getArrayListPhotoGroup().get(iPosition);
                if(mPhotoGroup != null)
                {
                    initView();
                }
            }
        }
        // Done after the lookup so that the adapter's first getCount and getView calls see the
        // group chosen above.
        initGridView();
    }

    private void initGridView()
    {
        GridView gridView = findViewById(R.id.gridViewPhotoList);
        gridView.setAdapter(new PhotoListActivityGridViewAdapter(this, mHandler));
        //设置item的点击监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position is the tapped cell, used directly as an index into the group's photo
                // list.
                Photo photo=mPhotoGroup.getPhotoList(10030).getArrayListPhoto().get(position);
                Intent intent=new Intent(PhotoListActivity.this, PhotoActivity.class);
                intent.putExtra("com.wt.EXTRA_PHOTO_URL", photo.getThumb(10030));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initView()
    {
        // With no group loaded, the title bar keeps whatever title it already had.
        if(mPhotoGroup != null){
            setTitleBarTitle(mPhotoGroup.getName(10020));
        }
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
