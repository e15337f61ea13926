/*
 * Keeps photos in insertion order. getArrayListPhoto returns the live list, so changes made
 * through it show in getCountPhoto. The iCallComeFrom arguments do not affect any result.
 */
package com.wt.data;

import java.util.ArrayList;

/**
 * Per-group list of photos, the photo twin of CameraList.
 */
public class PhotoList {

    private static final String TAG = "PhotoList";

    private ArrayList<Photo> arrayListPhoto = new ArrayList<>();

    public ArrayList<Photo> getArrayListPhoto() {
        return arrayListPhoto;
    }

    public int getCountPhoto(int iCallComeFrom) {
        return arrayListPhoto.size();
    }

    public void addItem(int iCallComeFrom, Photo thePhoto) {
        arrayListPhoto.add(thePhoto);
    }
}
