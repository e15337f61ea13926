/*
 * Holds one instance's list of Camera objects, with duplicate-free insertion and an optional
 * Handler message after each insertion. Two cameras are equal when their code and name match
 * ignoring case, and a null camera is treated as already present. Each read of the count resets it
 * from the list size, so a value given to setCountCamera lasts only until the next getCountCamera.
 */
package com.wt.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.wt.dzxapp.SingletonGlobal;

import java.util.ArrayList;

public class CameraList {

    private static final String TAG = "CameraList";

    /**
     * @param iCallComeFrom 调用来源的程序编号
     * @param iValue
     */
    public void setCountCamera(int iCallComeFrom, int iValue) {
        String TAG = CameraList.TAG + "-setCountCamera-<" + iCallComeFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "iCountCamera=" + iCountCamera);
        SingletonGlobal.showMSG(false, TAG + "iValue=" + iValue);
        iCountCamera = iValue;
        SingletonGlobal.showMSG(false, TAG + "iCountCamera=" + iCountCamera);
    }

    /**
     * @param iCallComeFrom 调用来源的程序编号
     */
    public int getCountCamera(int iCallComeFrom) {
        String TAG = CameraList.TAG + "-getCountCamera-<" + iCallComeFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "iCountCamera=" + iCountCamera);
        // Example: after setCountCamera(x, 5) with 3 cameras stored, this returns 3 and leaves the
        // field at 3.
        iCountCamera = arrayListCamera.size();//容错处理，修正数据
        return iCountCamera;
    }

    private ArrayList<Camera> arrayListCamera = new ArrayList<>();

    /**
     * Returns the live list, so anything added through it skips the duplicate check in addItem.
     */
    public ArrayList<Camera> getArrayListCamera() {
        return arrayListCamera;
    }

    public void clearArrayListCamera() {
        arrayListCamera.clear();
    }

    /**
     * 摄像机列表总数量
     */
    private int iCountCamera = 0;
    private Context contextApp = null;

    public void init(Context contextApp11, Handler handler, int iMsg) {
        // Empties this instance's list before keeping the context, so each call starts again from
        // an empty list.
        clearArrayListCamera();
        this.contextApp = contextApp11;
    }

    /**
     * 判断两个摄像机摄像头实例对象是否相同，采用其编号和名称来判断
     *
     * @param iCallComeFrom 调用来源的标记
     * @param theCamera1    第一个Camera实例
     * @param theCamera2    第二个Camera实例
     */
    public static boolean isSameCamera(int iCallComeFrom, Camera theCamera1, Camera theCamera2) {
        String TAG = CameraList.TAG + "-isSameCamera-<" + iCallComeFrom + ">-";
        if (theCamera1 == null) {
            if (theCamera2 == null) {
                SingletonGlobal.showMSG(false, TAG + "theCamera1==theCamera2==null");
                return true;
            }
            SingletonGlobal.showMSG(false, TAG + "theCamera1==null theCamera2!=null");
            return false;
        }
        if (theCamera2 == null) {
            SingletonGlobal.showMSG(false, TAG + "theCamera1!=null theCamera2==null");
            return false;
        }

        //获取摄像机编号  并与要添加的摄像机摄像头信息进行 对比 获取编号
        if (!theCamera1.getCode(1003).equalsIgnoreCase(theCamera2.getCode(10030))) {
            return false;
        }
        //获取摄像机名称 并与要添加的摄像机摄像头信息进行 对比 获取摄像机名称
        if (!theCamera1.getName(1003).equalsIgnoreCase(theCamera2.getName(10030))) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前的摄像机是否已在集合中
     *
     * @param iCallComeFrom 调用来源的标记
     * @param theCamera11
     */
    public boolean itemIsInListCamera(int iCallComeFrom, Camera theCamera11) {
        // Returning true for null makes addItem drop a null camera as if it were a duplicate.
        if (theCamera11 == null) {
            LogUtil.debugLog("WT", "theCamera==null");
            return true;
        }

        //并一一获取摄像机摄像头进行对比
        int iCount = getArrayListCamera().size();
        for (int i = 0; i < iCount; i++) {
            if (isSameCamera(10010, theCamera11, getArrayListCamera().get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param iCallComeFrom 调用来源的标记
     * @param theCamera     摄像机实例对象
     * @param handler       当需要执行修改的handler不为空时，通过handle进行修改
     * @param iMSG          当需要执行修改的消息值不为空且大于0时，通过MSG进行修改
     */
    public void addItem(int iCallComeFrom, Camera theCamera, Handler handler, int iMSG) {
        String TAG = CameraList.TAG + "-addItem-<" + iCallComeFrom + ">-";
        //判断当前的摄像机是否已在集合中
        if (itemIsInListCamera(10010, theCamera)) {
            SingletonGlobal.showMSG(false, TAG + "item is already in list, not need add again!");
            return;
        }
        //获取摄像机并且添加至集合
        getArrayListCamera().add(theCamera);
        // The message is sent only after the camera was appended and only for a positive code;
        // Message.obtain takes the message from the platform's pool.
        if ((handler != null) && (iMSG > 0)) {
            Message message = Message.obtain();
            message.what = iMSG;
            handler.sendMessage(message);
        }
    }
}
