/*
 * Caches a list of EZDeviceInfo devices in memory and in the default SharedPreferences. It keeps
 * two parallel modes chosen by whether the search value is empty: a full pair and a search pair,
 * each with an all-items list and a shown list. Every getter, clear and count accessor picks its
 * pair from strSearchValue at the moment of the call, so changing the search value changes which
 * lists all later calls touch. init clears the active pair, stores the context and loads saved
 * devices through addItem. save writes the full list back as Base64 strings of parcelled devices,
 * plus a count and a date-based version that needUpdateData compares to decide whether to refresh.
 */
package com.wt.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;

import java.util.ArrayList;

public class MyCameraList {

    private static final String TAG = "MyCameraList";

    /**
     * @param iCallComeFrom 调用来源的程序编号
     * @param iValue
     */
    public static void setCountCamera(int iCallComeFrom, int iValue) {
        // Writes either the full-mode counter or the search-mode counter, depending on whether a
        // search is active; the other counter keeps its value.
        String TAG = MyCameraList.TAG + "-setCountCamera-<" + iCallComeFrom + ">-";
        if (strSearchValue.isEmpty()) {
            SingletonGlobal.showMSG(false, TAG + "iCountCameraAll_All=" + iCountCameraAll_All);
            SingletonGlobal.showMSG(false, TAG + "iValue=" + iValue);
            iCountCameraAll_All = iValue;
            SingletonGlobal.showMSG(false, TAG + "iCountCameraAll_All=" + iCountCameraAll_All);
        } else {
            SingletonGlobal.showMSG(false, TAG + "iCountCameraSearch_All=" + iCountCameraSearch_All);
            SingletonGlobal.showMSG(false, TAG + "iValue=" + iValue);
            iCountCameraSearch_All = iValue;
            SingletonGlobal.showMSG(false, TAG + "iCountCameraSearch_All=" + iCountCameraSearch_All);
        }
    }

    /**
     * @param iCallComeFrom 调用来源的程序编号
     */
    public static int getCountCamera(int iCallComeFrom) {
        String TAG = MyCameraList.TAG + "-getCountCamera-<" + iCallComeFrom + ">-";
        // These counters change only through setCountCamera; nothing here derives them from list
        // sizes.
        if (strSearchValue.isEmpty()) {
            SingletonGlobal.showMSG(false, TAG + "iCountCameraAll_All=" + iCountCameraAll_All);
            return iCountCameraAll_All;
        } else {
            SingletonGlobal.showMSG(false, TAG + "iCountCameraSearch_All=" + iCountCameraSearch_All);
            return iCountCameraSearch_All;
        }
    }

    /**
     * 摄像机列表全部数据 所有的
     */
    private static ArrayList<EZDeviceInfo> arrayListAll_All = new ArrayList<>();

    /**
     * 摄像机列表全部数据 搜索的
     */
    private static ArrayList<EZDeviceInfo> arrayListSearch_All = new ArrayList<>();

    /**
     * 摄像机列表显示数据 所有的
     */
    private static ArrayList<EZDeviceInfo> arrayListAll_Show = new ArrayList<>();
    /**
     * 摄像机列表显示数据 搜索的
     */
    private static ArrayList<EZDeviceInfo> arrayListSearch_Show = new ArrayList<>();

    /**
     * 摄像机搜索存储数量 所有的
     */
    private static int iCountCameraAll_All = 0;

    /**
     * 摄像机搜索存储数量 搜索的
     */
    private static int iCountCameraSearch_All = 0;

    /**
     * Set by init and needed by load, save and needUpdateData; while it is null, the settings
     * helpers return their defaults or false.
     */
    private static Context contextApp = null;
    /**
     * Holds the search value used by the last reSearch; while it equals strSearchValue, reSearch
     * does nothing.
     */
    private static String strSearchValueLast = "";
    /**
     * Holds the stored version after load and the newly written version after save.
     */
    private static String strVersion = "20181029";
    /**
     * An empty value selects the full lists and counter; any other value selects the search lists
     * and counter.
     */
    private static String strSearchValue = "";

    public static void setSearchValue(int iCallComeFrom, String strSearchValue11) {
        // Setting the same value again does nothing, so the search lists survive; a new value
        // empties both search lists but leaves the full lists and both counters untouched.
        if (strSearchValue.equals(strSearchValue11)) {
            return;
        }
        strSearchValue = strSearchValue11;
        arrayListSearch_All.clear();
        arrayListSearch_Show.clear();
    }

    public static String getSearchValue(int iCallComeFrom) {
        return strSearchValue;
    }

    /**
     * Each device is stored under KEY_I_CAMERALIST_VALUE, a "-" and its index, for example
     * "KEY_I_CAMERALIST_VALUE-0", and the count key tells load how many indexes to read.
     */
    private static final String KEY_S_CAMERALIST_VERSION = "KEY_S_CAMERALIST_VERSION";
    private static final String KEY_I_CAMERALIST_COUNT = "KEY_I_CAMERALIST_COUNT";
    private static final String KEY_I_CAMERALIST_VALUE = "KEY_I_CAMERALIST_VALUE";

    /**
     * 判断是否需要更新数据
     *
     * @param iCalledFrom
     */
    public static boolean needUpdateData(int iCalledFrom) {
        String TAG = MyCameraList.TAG + "-needUpdateData-<" + iCalledFrom + ">-";
        // This reads through the context stored by init; without that context getSettingString
        // returns "" and the method reports true.
        String strVersionOld = getSettingString(contextApp, KEY_S_CAMERALIST_VERSION, "");
        if (strVersionOld.isEmpty()) {
            SingletonGlobal.showMSG(false, TAG + "true-strVersionOld=" + strVersionOld);
            return true;
        }
        String strVersionNow = SingletonGlobal.getCurrentDateYYMMDD();
        // Both strings must be plain decimal integers for parseInt; a stored version lower than
        // the current getCurrentDateYYMMDD value forces an update.
        int iVersionOld = Integer.parseInt(strVersionOld);
        int iVersionNow = Integer.parseInt(strVersionNow);
        if (iVersionOld < iVersionNow) {
            SingletonGlobal.showMSG(false, TAG + "true-strVersionOld=" + strVersionOld + "-iVersionNow=" + iVersionNow);
            return true;
        }

        // A missing count, which gives the default -1, or a saved count of 0 forces an update.
        int iCountOld = getSettingInt(contextApp, KEY_I_CAMERALIST_COUNT, -1);
        if (iCountOld < 1) {
            SingletonGlobal.showMSG(false, TAG + "true-iCountOld=" + iCountOld);
            return true;
        }

        // Any saved count below 3800 also forces an update, so a false result needs a version that
        // is not older than the current one and at least 3800 stored devices.
        if (iCountOld < 3800) {
            SingletonGlobal.showMSG(false, TAG + "true-iCountOld=" + iCountOld + "-iCountNow=" + 3800);
            return true;
        }

        SingletonGlobal.showMSG(false, TAG + "false");
        return false;
    }

    /**
     * @return 返回摄像机列表 的原始数据
     */
    public static ArrayList<EZDeviceInfo> getArrayListAll() {
        // Here "All" means the unfiltered list of the active mode, which in search mode is
        // arrayListSearch_All.
        if (strSearchValue.isEmpty()) {
            return arrayListAll_All;
        } else {
            return arrayListSearch_All;
        }
    }

    /**
     * 摄像机列表 的数据，该集合中保存的就是当前应该显示的数据，进行界面显示时调用此方法
     */
    public static ArrayList<EZDeviceInfo> getArrayListShow() {
        // Returns the live list, so UI code sees later additions without calling this again.
        if (strSearchValue.isEmpty()) {
            return arrayListAll_Show;
        } else {
            return arrayListSearch_Show;
        }
    }

    /**
     * 清空原始数据
     */
    public static void clearArrayListAll() {
        // Clears only the active mode's list; the other mode's list is not touched.
        if (strSearchValue.isEmpty()) {
            arrayListAll_All.clear();
        } else {
            arrayListSearch_All.clear();
        }
    }

    /**
     * 清空显示数据
     */
    public static void clearArrayListShow() {
        if (strSearchValue.isEmpty()) {
            arrayListAll_Show.clear();
        } else {
            arrayListSearch_Show.clear();
        }
    }

    /**
     * 初始化
     *
     * @param contextApp
     */
    public static void init(Context contextApp, Handler handler, int iMsg) {
        // Clears only the active mode's pair; in search mode strSearchValueLast is kept, so
        // reSearch still compares against the last search it ran.
        clearArrayListAll();
        clearArrayListShow();
        if (strSearchValue.isEmpty()) {
            strSearchValueLast = "";
        }
        MyCameraList.contextApp = contextApp;
        // Loading goes through addItem, so saved devices land in whichever pair the current search
        // value selects.
        load(10010, handler, iMsg);
    }

    /**
     * 從本地获取摄像机列表
     */
    private static void load(int iCallComeFrom, Handler handler, int iMsg) {
        String TAG = MyCameraList.TAG + "-load-<" + iCallComeFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "Start" + "-CrashApplication.bCameraListALL=" + CrashApplication.bCameraListALL);
        // When the global flag is off, nothing is loaded and the lists stay empty after init.
        if (!CrashApplication.bCameraListALL) {
            return;
        }
        if (contextApp == null) {
            SingletonGlobal.showMSG(false, TAG + "contextApp==null");
            return;
        }
        strVersion = getSettingString(contextApp, KEY_S_CAMERALIST_VERSION, "");//版本
        // With no saved count, the default -1 makes the loop below run zero times.
        int iCountOld = getSettingInt(MyCameraList.contextApp, KEY_I_CAMERALIST_COUNT, -1);//摄像机数量
        String strValue;
        for (int i = 0; i < iCountOld; i++) {
            strValue = getSettingString(MyCameraList.contextApp, KEY_I_CAMERALIST_VALUE + "-" + i, "");
            // Empty entries are skipped; each decoded device passes the duplicate check in addItem
            // and may post one Handler message, so loading n new devices sends up to n messages.
            if (!strValue.isEmpty()) {
                EZDeviceInfo theEZDeviceInfo = (EZDeviceInfo) unmarshall(strValue, (Parcelable.Creator<EZDeviceInfo>) EZDeviceInfo.CREATOR);//创建摄像机信息表
                addItem(10010, theEZDeviceInfo, false, handler, iMsg);
            }
        }
        SingletonGlobal.showMSG(false, TAG + "arrayListShow.size() = " + getArrayListShow().size());
        SingletonGlobal.showMSG(false, TAG + "arrayListAll.size() = " + getArrayListAll().size());
        SingletonGlobal.showMSG(false, TAG + "End");
    }

    //保存摄像机列表
    public static void save(int iCallComeFrom) {
        String TAG = MyCameraList.TAG + "-save-<" + iCallComeFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "Start" + "-CrashApplication.bCameraListALL=" + CrashApplication.bCameraListALL);
        if (!CrashApplication.bCameraListALL) {
            return;
        }
        if (contextApp == null) {
            SingletonGlobal.showMSG(false, TAG + "contextApp==null");
            return;
        }
        int iCountOld = getSettingInt(contextApp, KEY_I_CAMERALIST_COUNT, -1);//摄像机数量
        SingletonGlobal.showMSG(false, TAG + "iCountOld=" + iCountOld);
        // Always saves arrayListAll_All, the full-mode list, even while a search is active.
        int iCount = arrayListAll_All.size();
        SingletonGlobal.showMSG(false, TAG + "iCount=" + iCount);
        // Rewrites every entry of the full device list and stores its size as the count, so a
        // list that shrank or changed replaces what was stored before.
        if (iCountOld != iCount || iCount > 0) {
            int iStart = 0;
            SingletonGlobal.showMSG(false, TAG + "iStart=" + iStart);
            String strValue;
            for (int i = iStart; i < iCount; i++) {
                strValue = object2String(arrayListAll_All.get(i));
                setSettingString(MyCameraList.contextApp, KEY_I_CAMERALIST_VALUE + "-" + i, strValue);
            }
            SingletonGlobal.showMSG(false, TAG + "save iCount=" + iCount);
            setSettingInt(MyCameraList.contextApp, KEY_I_CAMERALIST_COUNT, iCount);
        }
        // The version is written even when no entries were rewritten; for example, with a stored
        // count of 0 and an empty list the condition fails but the version is still updated.
        strVersion = SingletonGlobal.getCurrentDateYYMMDD();
        SingletonGlobal.showMSG(false, TAG + "save strVersion=" + strVersion);
        setSettingString(MyCameraList.contextApp, KEY_S_CAMERALIST_VERSION, strVersion);//摄像机列表的版本
        SingletonGlobal.showMSG(false, TAG + "End");
    }

    /**
     * Object转换为String
     *
     * @param p
     * @return
     */
    private static String object2String(Parcelable p) {
        String str = null;
        Parcel parcel = Parcel.obtain();
        // Writes the parcelable into a pooled Parcel; marshall copies its bytes out into an array,
        // so the parcel can be recycled before encoding.
        p.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        // Encoding uses Base64.DEFAULT, the same flag unmarshall uses to decode, so stored strings
        // round-trip.
        str = Base64.encodeToString(bytes, Base64.DEFAULT);
        return str;
    }


    /**
     * @param bytes
     * @return
     */
    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so this rewinds it; without
        // it, createFromParcel would start reading past the data.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static <T> T unmarshall(String strObject, Parcelable.Creator<T> creator) {
        // Decodes the Base64 string, rebuilds a Parcel from the bytes and lets the creator read
        // the object from it.
        return (T) creator.createFromParcel(MyCameraList.unmarshall(Base64.decode(strObject, Base64.DEFAULT)));
    }

    public static String getSettingString(Context contextApp, String sName, String strVal) {
        // A null context or null preferences return the supplied default instead of reading.
        if (contextApp == null) return strVal;
        SharedPreferences theSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextApp);
        if (theSharedPreferences == null) return strVal;
        return theSharedPreferences.getString(sName, strVal);
    }

    public static int getSettingInt(Context contextApp, String sName, int iVal) {
        if (contextApp == null) return iVal;
        SharedPreferences theSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextApp);
        if (theSharedPreferences == null) return iVal;
        return theSharedPreferences.getInt(sName, iVal);
    }

    public static boolean setSettingInt(Context contextApp, String sName, int iVal) {
        if (contextApp == null) return false;
        SharedPreferences theSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextApp);
        if (theSharedPreferences == null) {
            return false;
        }
        SharedPreferences.Editor edit = theSharedPreferences.edit();
        edit.putInt(sName, iVal);
        // commit writes synchronously and reports whether the value reached storage, which becomes
        // this method's result.
        if (edit.commit()) {
            return true;
        }
        return false;
    }

    public static boolean setSettingString(Context contextApp, String sName, String strVal) {
        if (contextApp == null) return false;
        SharedPreferences theSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextApp);
        if (theSharedPreferences == null) return false;
        SharedPreferences.Editor edit = theSharedPreferences.edit();
        edit.putString(sName, strVal);
        if (edit.commit()) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个摄像机摄像头实例对象是否相同，采用其序列号、名称和通道数来判断
     *
     * @param iCallComeFrom     调用来源的标记
     * @param theEZDeviceInfo11 第一个EZDeviceInfo实例
     * @param theEZDeviceInfo22 第二个EZDeviceInfo实例
     */
    public static boolean isSameEZDeviceInfo(int iCallComeFrom, EZDeviceInfo theEZDeviceInfo11, EZDeviceInfo theEZDeviceInfo22) {
        String TAG = MyCameraList.TAG + "-isSameEZDeviceInfo-<" + iCallComeFrom + ">-";
        if (theEZDeviceInfo11 == null) {
            if (theEZDeviceInfo22 == null) {
                SingletonGlobal.showMSG(false, TAG + "theEZDeviceInfo1==theEZDeviceInfo2==null");
                return true;
            }
            SingletonGlobal.showMSG(false, TAG + "theEZDeviceInfo1==null theEZDeviceInfo2!=null");
            return false;
        }
        if (theEZDeviceInfo22 == null) {
            SingletonGlobal.showMSG(false, TAG + "theEZDeviceInfo1!=null theEZDeviceInfo2==null");
            return false;
        }

        // Devices match only if serial and name agree ignoring case and their camera counts are
        // equal; for example, the same serial with a different name counts as a new device.
        if (!theEZDeviceInfo11.getDeviceSerial().equalsIgnoreCase(theEZDeviceInfo22.getDeviceSerial())) {
            return false;
        }
        if (!theEZDeviceInfo11.getDeviceName().equalsIgnoreCase(theEZDeviceInfo22.getDeviceName())) {
            return false;
        }
        return (theEZDeviceInfo11.getCameraNum() == theEZDeviceInfo22.getCameraNum());
    }

    /**
     * 判断当前的摄像机是否已在集合中
     */
    public static boolean itemIsInListAll(int iCallComeFrom, EZDeviceInfo theEZDeviceInfo) {
        if (theEZDeviceInfo == null) {
            LogUtil.debugLog("WT", "theEZDeviceInfo==null");
            return true;
        }
        // Checks only the active mode's full list, so a device held only in the other mode's lists
        // is not seen as present.
        int iCount = getArrayListAll().size();
        for (int i = 0; i < iCount; i++) {
            if (isSameEZDeviceInfo(10010, theEZDeviceInfo, getArrayListAll().get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param iCallComeFrom     调用来源的标记
     * @param theEZDeviceInfo   摄像头的信息
     * @param bNotFromCallApi   仅用于日志输出的标记
     * @param handler           当需要执行修改的handler不为空时，通过handle进行修改
     * @param iMsg              当需要执行修改的消息值不为空且大于0时，通过MSG进行修改
     */
    public static void addItem(int iCallComeFrom, EZDeviceInfo theEZDeviceInfo, boolean bNotFromCallApi, Handler handler, int iMsg) {
        String TAG = MyCameraList.TAG + "-addItem-<" + iCallComeFrom + ">-<" + bNotFromCallApi + ">-";
        //判断当前的摄像机是否已在集合中
        if (itemIsInListAll(10010, theEZDeviceInfo)) {
            SingletonGlobal.showMSG(false, TAG + "item is already in listAll, not need add again!");
            return;
        }
        // inSearch returns true for every device, so each added device is appended to the shown
        // list and then to the full list.
        if (inSearch(theEZDeviceInfo)) {
            getArrayListShow().add(theEZDeviceInfo);
        }
        getArrayListAll().add(theEZDeviceInfo);
        if ((handler != null) && (iMsg > 0)) {
            Message message = Message.obtain();
            message.what = iMsg;
            handler.sendMessage(message);
        }
    }

    public static boolean reSearch(int iCalledFrom) {
        String TAG = MyCameraList.TAG + "-reSearch-<" + iCalledFrom + ">-";
        SingletonGlobal.showMSG(false, TAG + "strSearchValueLast = " + strSearchValueLast);
        // Example: after a search for "a" has been applied once, calling again while the value is
        // still "a" returns false; changing the value to "b" rebuilds the list.
        if (strSearchValueLast.equals(strSearchValue)) {
            SingletonGlobal.showMSG(false, TAG + "strSearchValue = " + strSearchValue);
            return false;
        }
        //重新进行搜索
        int iCount = getArrayListAll().size();
        getArrayListShow().clear();
        EZDeviceInfo theEZDeviceInfo;
        for (int i = 0; i < iCount; i++) {
            theEZDeviceInfo = getArrayListAll().get(i);
            if (inSearch(theEZDeviceInfo)) {
                getArrayListShow().add(theEZDeviceInfo);
            }
        }
        // The value is remembered only after the rebuild, so a later call with the same value does
        // nothing.
        strSearchValueLast = strSearchValue;
        return true;
    }

    // 目前所有设备都符合搜索条件
    public static boolean inSearch(EZDeviceInfo theEZDeviceInfo) {
        return true;
    }
}
