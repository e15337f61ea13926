/*
 * Keeps one shared, static list of camera groups and two selection indexes. It uses the indexes to
 * find the selected group and the selected camera inside that group. Callers write
 * iSelectIndexCameraGroup and iSelectIndexCameraInCameraGroup directly. getSelectedCamera goes
 * through getSelectedArrayListCamera and then getSelectedCameraGroup, and an index outside its
 * list gives null rather than an exception. Groups enter the list through addItem, which skips
 * nulls and duplicates and can notify a Handler. clearArrayListCameraGroup empties the list and
 * then puts one default group back.
 */
package com.wt.data;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.wt.dzxapp.SingletonGlobal;

import java.util.ArrayList;

public class CameraGroupList {

    private static final String TAG = "CameraGroupList";

    /**
     * Counts whatever the shared list holds at this moment; right after clearArrayListCameraGroup
     * the count is 1, the default group.
     */
    public static int getCountCameraGroup(int iCallComeFrom) {
        String TAG = CameraGroupList.TAG + "-getCountCameraGroup-<" + iCallComeFrom + ">-";
        int iCountCameraGroup = getArrayListCameraGroup().size();
        SingletonGlobal.showMSG(false, TAG + "iCountCameraGroup=" + iCountCameraGroup);
        return iCountCameraGroup;
    }

    /**
     * 当前CameraGroup的容器
     */
    private static ArrayList<CameraGroup> arrayListCameraGroup = new ArrayList<>();

    /**
     * Returns the live static list itself, so anything a caller adds through it skips the
     * duplicate check in addItem.
     */
    public static ArrayList<CameraGroup> getArrayListCameraGroup() {
        return arrayListCameraGroup;
    }

    /**
     * 根据位置得到Camera组
     */
    public static CameraGroup getSelectedCameraGroup(int iCallComeFrom) {
        String TAG = CameraGroupList.TAG + "-getSelectedCameraGroup-<" + iCallComeFrom + ">-";
        int iCountCameraGroup = getArrayListCameraGroup().size();
        // The valid range is 0 to count-1, so the initial -1, or an index left over after the list
        // shrank, falls through to the null return; for example, a count of 1 with an index of 1
        // fails the upper bound.
        if ((iSelectIndexCameraGroup >= 0) && (iSelectIndexCameraGroup <= (iCountCameraGroup - 1))) {
            CameraGroup theCameraGroup = getArrayListCameraGroup().get(iSelectIndexCameraGroup);
            if (theCameraGroup == null) {
                SingletonGlobal.showMSG(false, TAG + "theCameraGroup==null");
                return null;
            }
            return theCameraGroup;
        }
        SingletonGlobal.showMSG(false, TAG + "iSelectIndexCameraGroup=" + iSelectIndexCameraGroup);
        SingletonGlobal.showMSG(false, TAG + "iCountCameraGroup=" + iCountCameraGroup);
        return null;
    }

    /**
     * 当前Camera组的Camera的容器
     */
    public static ArrayList<Camera> getSelectedArrayListCamera(int iCallComeFrom) {
        String TAG = CameraGroupList.TAG + "-getSelectedArrayListCamera-<" + iCallComeFrom + ">-";
        // A null group here means there is no valid group selection, so the camera list lookup is
        // skipped and null is passed on.
        CameraGroup theCameraGroup = getSelectedCameraGroup(10010);
        if (theCameraGroup == null) {
            SingletonGlobal.showMSG(false, TAG + "theCameraGroup==null");
            return null;
        }
        // Hands back the selected group's live camera list, taken through its CameraList.
        return theCameraGroup.getCameraList(10010).getArrayListCamera();
    }

    /**
     * 根据位置得到Camera
     */
    public static Camera getSelectedCamera(int iCallComeFrom) {
        String TAG = CameraGroupList.TAG + "-getSelectedCamera-<" + iCallComeFrom + ">-";
        ArrayList<Camera> listCamera = getSelectedArrayListCamera(10010);
        if (listCamera == null) {
            SingletonGlobal.showMSG(false, TAG + "listCamera==null");
            return null;
        }
        int iCountCamera = listCamera.size();
        // This uses the same bounds rule as the group index, checked against the currently
        // selected group's camera count, so a camera index chosen for one group is tested against
        // whichever group is selected now.
        if ((iSelectIndexCameraInCameraGroup >= 0) && (iSelectIndexCameraInCameraGroup <= (iCountCamera - 1))) {
            Camera theCamera = listCamera.get(iSelectIndexCameraInCameraGroup);
            if (theCamera == null) {
                SingletonGlobal.showMSG(false, TAG + "theCamera==null");
                return null;
            }
            return theCamera;
        }
        SingletonGlobal.showMSG(false, TAG + "iCountCamera=" + iCountCamera);
        SingletonGlobal.showMSG(false, TAG + "iSelectIndexCameraInCameraGroup=" + iSelectIndexCameraInCameraGroup);
        return null;
    }

    /**
     * A value of -1 means nothing is selected, and both getters return null until a caller stores
     * an index within range.
     */
    public static int iSelectIndexCameraGroup = -1;
    public static int iSelectIndexCameraInCameraGroup = -1;

    public static void clearArrayListCameraGroup() {
        arrayListCameraGroup.clear();
        // The default group is added back after every clear, so this method never leaves the list
        // empty.
        addDefaultCameraGroup();
    }

    //添加默认的分组
    private static void addDefaultCameraGroup() {
        // The group is routed through addItem, so it passes the same duplicate check; the list is
        // empty just before this call, so the group is always added.
        CameraGroup theCameraGroup = new CameraGroup(10010, "我的雪亮监控摄像头", "我的雪亮监控摄像头", 0, null, 0);
        addItem(10010, theCameraGroup, null, 0);
    }

    private static boolean isSameCameraGroup(int iCallComeFrom, CameraGroup theCameraGroup1, CameraGroup theCameraGroup2) {
        String TAG = CameraGroupList.TAG + "-isSameCameraGroup-<" + iCallComeFrom + ">-";
        if (theCameraGroup1 == null) {
            if (theCameraGroup2 == null) {
                SingletonGlobal.showMSG(false, TAG + "theCameraGroup1==theCameraGroup2==null");
                return true;
            }
            SingletonGlobal.showMSG(false, TAG + "theCameraGroup1==null theCameraGroup2!=null");
            return false;
        }
        if (theCameraGroup2 == null) {
            SingletonGlobal.showMSG(false, TAG + "theCameraGroup1!=null theCameraGroup2==null");
            return false;
        }

        // Two non-null groups match only when the real name and the name agree ignoring case and
        // their getCountByAPI values are equal; the first difference returns false.
        if (!theCameraGroup1.getNameReal(10030).equalsIgnoreCase(theCameraGroup2.getNameReal(10030))) {
            return false;
        }
        if (!theCameraGroup1.getName(10030).equalsIgnoreCase(theCameraGroup2.getName(10030))) {
            return false;
        }
        if (theCameraGroup1.getCountByAPI(10030) != theCameraGroup2.getCountByAPI(10030)) {
            return false;
        }
        return true;
    }

    public static boolean itemIsInCameraGroupList(int iCallComeFrom, CameraGroup theCameraGroup11) {
        // A null group counts as already present, so addItem never stores null.
        if (theCameraGroup11 == null) {
            LogUtil.debugLog("WT", "theCameraGroup==null");
            return true;
        }

        int iCount = getArrayListCameraGroup().size();
        // This is a linear scan, so each addItem costs one comparison per stored group.
        for (int i = 0; i < iCount; i++) {
            if (isSameCameraGroup(10010, theCameraGroup11, getArrayListCameraGroup().get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param iCallComeFrom  调用来源的标记
     * @param theCameraGroup 相机组
     * @param handler        当需要执行修改的handler不为空时，通过handle进行修改
     * @param iMSG           当需要执行修改的消息值不为空且大于0时，通过MSG进行修改
     */
    public static void addItem(int iCallComeFrom, CameraGroup theCameraGroup, Handler handler, int iMSG) {
        String TAG = CameraGroupList.TAG + "-addItem-<" + iCallComeFrom + ">-";
        if (itemIsInCameraGroupList(10010, theCameraGroup)) {
            SingletonGlobal.showMSG(false, TAG + "item is already in list, not need add again!");
            return;
        }
        getArrayListCameraGroup().add(theCameraGroup);
        // The Handler is notified only after a group was actually appended and only for a positive
        // message code; a skipped duplicate sends nothing.
        if ((handler != null) && (iMSG > 0)) {
            Message message = Message.obtain();
            message.what = iMSG;
            handler.sendMessage(message);
        }
    }
}
