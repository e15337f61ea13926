/*
 * Pairs a group name with its own PhotoList, which callers fill through getPhotoList; getCount
 * reads that list's size. getName also logs the name, tagged with the caller id.
 */
package com.wt.data;

import com.wt.dzxapp.SingletonGlobal;

/**
 * A group of photos (the screenshots of one camera), the photo twin of CameraGroup.
 */
public class PhotoGroup {
    private static final String TAG = "PhotoGroup";

    private String strName = "";
    private PhotoList thePhotoList = new PhotoList();

    public PhotoGroup(int iCallerId, String strName) {
        this.strName = strName;
    }

    public String getName(int iCallerId) {
        String strThisLog = TAG + "-getName-<" + iCallerId + ">-";
        SingletonGlobal.showMSG(false, strThisLog + "strName=" + strName);
        return strName;
    }

    public int getCount(int iCallerId) {
        return thePhotoList.getCountPhoto(iCallerId);
    }

    public PhotoList getPhotoList(int iCallerId) {
        return thePhotoList;
    }
}
