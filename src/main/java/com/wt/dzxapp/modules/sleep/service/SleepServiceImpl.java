/*
 * Builds the SQZT entries from two Android array resources that are read in parallel: a string
 * array of titles and a typed array of image resource ids. Each title is paired by index with an
 * image id, and every entry starts unselected.
 */
package com.wt.dzxapp.modules.sleep.service;

import android.content.res.TypedArray;

import com.wt.dzxapp.base.BaseServiceImpl;
import com.wt.dzxapp.modules.sleep.entity.SQZTEntity;
import com.wt.framework.mvc.IActivity;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class SleepServiceImpl extends BaseServiceImpl implements SleepService {
    @Override
    public List<SQZTEntity> getAllSQZT() {
        String[] aStrings=getContext().getResources().getStringArray(R.array.sleep_sqzt_item_title);
        TypedArray imgs=getContext().getResources().obtainTypedArray(R.array.sleep_sqzt_item_img);
        int[]imgsId=new int[imgs.length()];
        for (int i = 0; i < imgs.length(); i++) {
            // A slot that holds no resource id gives 0, and that 0 is stored as it is.
            int ret = imgs.getResourceId(i,0);
            imgsId[i]=ret;
        }
        // The TypedArray is recycled only after every id has been copied into imgsId, because it
        // must not be read after recycle.
        imgs.recycle();

        List<SQZTEntity> list=new ArrayList<SQZTEntity>();
        // Entries are built only when both arrays are non-empty and have the same length.
        // Otherwise an empty list is returned, not null; for example, 5 titles with 4 images give
        // no entries.
        if(aStrings!=null && aStrings.length>=1 && imgsId.length>=1 && aStrings.length==imgsId.length){
            for(int i=0;i<aStrings.length;i++){
                SQZTEntity entity=new SQZTEntity();
                entity.setTitle(aStrings[i]);
                entity.setImg(imgsId[i]);
                entity.setSelected(false);
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public List<Integer> getSQZTByDate() {

        return null;
    }

    public SleepServiceImpl(IActivity activity) {
        super(activity);
    }
}
