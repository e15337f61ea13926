package com.wt.data;

import com.wt.dzxapp.SingletonGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Static list of photo groups, the photo twin of CameraGroupList. The groups are read from the
 * screenshot folder: one group per sub-folder (a camera's code), holding its .jpg files, newest
 * first.
 */
public class PhotoGroupList {

    private static final String TAG = "PhotoGroupList";

    private static ArrayList<PhotoGroup> arrayListPhotoGroup = new ArrayList<>();

    public static ArrayList<PhotoGroup> getArrayListPhotoGroup() {
        return arrayListPhotoGroup;
    }

    public static int getCountPhotoGroup(int iCallComeFrom) {
        return arrayListPhotoGroup.size();
    }

    public static void clearArrayListPhotoGroup() {
        arrayListPhotoGroup.clear();
    }

    /**
     * Refills the list from the folder strPath. With a search value, a photo is kept when its
     * group's name or its own name contains it; groups left empty are not listed.
     */
    public static void reGetPhotoGroupListFromPath(int iCallComeFrom, String strPath, String strSearchValue) {
        String TAG = PhotoGroupList.TAG + "-reGetPhotoGroupListFromPath-<" + iCallComeFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "strPath=" + strPath + "-strSearchValue=" + strSearchValue);
        ArrayList<PhotoGroup> arrayListNew = new ArrayList<>();
        String strSearch = strSearchValue == null ? "" : strSearchValue.trim();
        File[] dirs = new File(strPath).listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                File[] files = dir.listFiles();
                if (!dir.isDirectory() || files == null) {
                    continue;
                }
                Arrays.sort(files, Collections.reverseOrder());
                PhotoGroup thePhotoGroup = new PhotoGroup(10010, dir.getName());
                for (File file : files) {
                    if (file.getName().endsWith(".jpg")
                            && (dir.getName().contains(strSearch) || file.getName().contains(strSearch))) {
                        thePhotoGroup.getPhotoList(10010).addItem(10010, new Photo(10010, file.getName(), file.getPath()));
                    }
                }
                if (thePhotoGroup.getCount(10010) > 0) {
                    arrayListNew.add(thePhotoGroup);
                }
            }
        }
        arrayListPhotoGroup.clear();
        arrayListPhotoGroup.addAll(arrayListNew);
        SingletonGlobal.showMSG(false, TAG + "iCountPhotoGroup=" + arrayListPhotoGroup.size());
    }
}
