/*
 * Holds a photo's name and thumbnail string, both set once by the constructor; each getter logs
 * its value, tagged with the caller code, through SingletonGlobal.showMSG before returning it.
 */
package com.wt.data;

import com.wt.dzxapp.SingletonGlobal;

public class Photo {
    private static final String TAG = "Photo";
    /**
     * 图片名字
     */
    private String strName = "";
    public String getName(int iCallComeFrom) {
        String TAG = Photo.TAG + "-getName-<" + iCallComeFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "strName=" + strName);
        return strName;
    }

    public String getThumb(int iCallComeFrom) {
        String TAG = Photo.TAG + "-getThumb-<" + iCallComeFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "strThumb=" + strThumb);
        return strThumb;
    }

    /**
     * 图片路径
     */
    private String strThumb = "";

    public Photo(int iCallComeFrom, String strName11, String strThumb11) {
        this.strName = strName11;
        this.strThumb = strThumb11;
    }

}
