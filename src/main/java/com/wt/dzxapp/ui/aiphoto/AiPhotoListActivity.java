/*
 * Shows the photos of one photo group in a grid and opens AiPhotoActivity for a tapped photo. The
 * group is picked from PhotoGroupList by the index in EXTRA_PHOTO_GROUP_INDEX and kept in the
 * static mPhotoGroup. AiPhotoListActivityGridViewAdapter reads that field directly for its count
 * and cells, so it must be set before the adapter is attached. A tap passes that photo's thumb URL
 * on as EXTRA_PHOTO_URL.
 */
package com.wt.dzxapp.ui.aiphoto;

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

public class AiPhotoListActivity extends BaseActivity {
    private static final String TAG = "AiPhotoListActivity";
    public static final String EXTRA_PHOTO_GROUP_INDEX = "com.wt.EXTRA_PHOTO_GROUP_INDEX";
    /**
     * Static and read by the adapter. When no intent or no valid index arrives, the group from an
     * earlier launch stays in place.
     */
    public static PhotoGroup mPhotoGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiphotolist);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_custom));
        }
        if (mHandler == null) {
            SingletonGlobal.showMSG(false,TAG+"-"+"onCreate-"+"mHandler==null");
        }
        Intent intent = getIntent();
        if (null != intent) {
            // The default of -1 marks a missing extra. Any index of 0 or more is used as is, with
            // no upper-bound check before get().
            int iPosition = intent.getIntExtra(EXTRA_PHOTO_GROUP_INDEX, -1);
            SingletonGlobal.showMSG(false,TAG+"-"+"onCreate-"+"iPosition="+iPosition);
            if (iPosition >= 0) {
                mPhotoGroup = (PhotoGroup)PhotoGroupList.getArrayListPhotoGroup().get(iPosition);
                if(mPhotoGroup!=null){
                    setTitleBarTitle(mPhotoGroup.getName(10020));
                }
            }
        }
        GridView gridView = (GridView) findViewById(R.id.gridViewPhotoList);
        // The adapter holds this activity as its context for inflating cells and loading thumbs
        // with Glide.
        gridView.setAdapter(new AiPhotoListActivityGridViewAdapter(this,mHandler));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped position indexes the list returned by getPhotoList(10030), and that
                // photo's thumb URL, not a separate full-size URL, is what AiPhotoActivity loads
                // and shares.
                Photo photo = (Photo)mPhotoGroup.getPhotoList(10030).getArrayListPhoto().get(position);
                Intent i = new Intent(AiPhotoListActivity.this,AiPhotoActivity.class);
                i.putExtra(AiPhotoActivity.EXTRA_PHOTO_URL,photo.getThumb(10030));
                startActivity(i);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    //重写按键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initView() {
        // Guarded because mPhotoGroup stays null until an intent has carried a valid index.
        if(mPhotoGroup!=null){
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
