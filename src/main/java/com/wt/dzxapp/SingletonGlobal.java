package com.wt.dzxapp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.database.SleepBaseDataDBUtils;
import com.wt.dzxapp.database.SleepVolumeDataDBUtils;
import com.wt.dzxapp.modules.record.ChartSleepDataDay;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.dzxapp.util.Constant;
import com.wt.framework.base.BaseSingletonGlobal;
import com.wt.framework.util.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's global helpers: what BaseSingletonGlobal holds, plus the app's own logging, login
 * data, stock times and settings.
 */
public class SingletonGlobal extends BaseSingletonGlobal {

	private static final String TAG = "SingletonGlobal";

	private static final String SET_LOGIN_USER_DATA = "SET_LOGIN_USER_DATA";

	/** The system property that names the server (scheme, host and port) that stands in for every URL's own. */
	public static final String SERVER_PROPERTY = "dzxapp.server";

	// Years of the daily-history download (TabFragmentHome).
	public static int g_iYearCur = Calendar.getInstance().get(Calendar.YEAR);
	public static int g_iYearHistroy = g_iYearCur - 1;
	public static int g_iYearHistroyCount = 0;
	public static int g_iYearHistroyDayCount = 0;
	public static String g_sYearHistroyQQ = "";
	public static final int g_iYearHistroyDefault = g_iYearCur - 1;
	public static final int g_iYearHistroyDefaultMin = g_iYearCur - 1;
	public static final int g_iYearHistroyCountDefault = 0;
	public static final int g_iYearHistroyCountDefaultMax = 3;
	public static final int g_iYearHistroyDayCountDefault = 250;

	protected SingletonGlobal() {
		super();
	}

	/** Logs at info level; iLevel 9 and above as errors. */
	public static void ShowLog(int iLevel, String strTag, String strMSG) {
		if (iLevel >= 9) {
			Log.e(strTag, strMSG);
		} else if (g_bShowLog) {
			Log.i(strTag, strMSG);
		}
	}

	private static long g_lTimeHS = System.currentTimeMillis();
	private static long g_lTimeHS1 = System.currentTimeMillis();

	/** Time taken: a step of 0 or less starts the clock, later steps log the time since. */
	public static void HS(int iStep, String strTag, String strMSG) {
		g_lTimeHS = logHS(g_lTimeHS, iStep, strTag, strMSG);
	}

	/** A second clock, as HS. */
	public static void HS1(int iStep, String strTag, String strMSG) {
		g_lTimeHS1 = logHS(g_lTimeHS1, iStep, strTag, strMSG);
	}

	private static long logHS(long lTimeStart, int iStep, String strTag, String strMSG) {
		long lTimeCur = System.currentTimeMillis();
		if (iStep <= 0) {
			lTimeStart = lTimeCur;
		}
		ShowLog(0, strTag, strMSG + "-" + iStep + "-" + getHS(lTimeCur - lTimeStart));
		return lTimeStart;
	}

	/** A duration in ms as seconds, e.g. "1.50秒". */
	public static String getHS(long lTime) {
		return getDecimalFormat0_00(lTime / 1000.0) + "秒";
	}

	// ---- login user: Constant.mUserData kept as JSON in the settings ----

	public static void saveLoginUserData() {
		if (Constant.mUserData != null) {
			// the avatar bitmap stays out; its base64 copy is kept by UserServiceImpl
			setSettingString(BaseApplication.getInstance(), SET_LOGIN_USER_DATA, JSON.toJSONString(Constant.mUserData,
					(PropertyFilter) (object, name, value) -> !(value instanceof Bitmap)));
		}
	}

	/** Removes the stored copy; Constant.mUserData stays as it is. */
	public static void clearLoginUserData() {
		setSettingString(BaseApplication.getInstance(), SET_LOGIN_USER_DATA, "");
	}

	/** The stored user, or an empty one when none is stored. */
	public static PillowUserData loadLoginUserData() {
		String strJson = getSettingString(BaseApplication.getInstance(), SET_LOGIN_USER_DATA);
		return strJson.isEmpty() ? new PillowUserData() : PillowUserData.parse(strJson);
	}

	// ---- settings ----

	public static boolean getSettingBoolean(Context context, String strType, boolean bDefault) {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(strType, bDefault);
	}

	public static long getSettingValueLong(String strType, long lDefault) {
		return getSettingLong(strType, lDefault);
	}

	public static boolean setSettingValueLong(String strType, long lValue) {
		return setSettingLong(strType, lValue);
	}

	/** The URL with its scheme and host replaced by the server that SERVER_PROPERTY names, when it is set. */
	public static String getServerUrl(String strUrl) {
		String strServer = System.getProperty(SERVER_PROPERTY, "");
		if (strServer.isEmpty()) {
			return strUrl;
		}
		int iHost = strUrl.indexOf("://") + 3;
		int iPath = strUrl.indexOf('/', iHost);
		return strServer + (iPath < 0 ? "/" : strUrl.substring(iPath));
	}

	// ---- stock market times ----

	/** Open on weekdays 9:30-11:30 and 13:00-15:00. */
	public static boolean isStockMarketOpen() {
		Calendar c = Calendar.getInstance();
		int iDay = c.get(Calendar.DAY_OF_WEEK);
		if (iDay == Calendar.SATURDAY || iDay == Calendar.SUNDAY) {
			return false;
		}
		int iMinute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return (iMinute >= 9 * 60 + 30 && iMinute < 11 * 60 + 30) || (iMinute >= 13 * 60 && iMinute < 15 * 60);
	}

	/** Quotes older than this are out of date: now while the market is open, else the last close (15:00 of the last weekday). */
	public static long getTimePriceMax() {
		if (isStockMarketOpen()) {
			return System.currentTimeMillis();
		}
		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.HOUR_OF_DAY) < 15) {
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		c.set(Calendar.HOUR_OF_DAY, 15);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Stocks whose history is older than this take part in this year's download. */
	public static long getTimeHistroyNowMax() {
		return System.currentTimeMillis();
	}

	/** Stocks whose history is older than this take part in a past year's download: all of them. */
	public static long getTimeHistroyOldMax() {
		return System.currentTimeMillis() + TIME_LONG_DAY;
	}

	// ---- other ----

	public static boolean isTableExistInSqliteDB(SQLiteDatabase db, String strTableName) {
		Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[] { strTableName });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	public static boolean isCanDrawOverlays(Context context, int iCallId) {
		boolean bCan = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
		ShowLog(0, TAG, "isCanDrawOverlays-" + iCallId + "=" + bCan);
		return bCan;
	}

	/** Marks a database change in the log; no screen listens for it. */
	public static void sendMessageDataUpdate() {
		ShowLog(0, TAG, "sendMessageDataUpdate");
	}

	/** "男" is 1, "女" is 2, anything else 0. */
	public static int getSexInt(String strSex) {
		if ("男".equals(strSex)) return 1;
		if ("女".equals(strSex)) return 2;
		return 0;
	}

	// ---- sleep, record, music and setting tabs ----

	/** The sleep tab's action: 0 not started, 1 recording, 2 stopped (a tap opens the record tab). */
	public static int g_iSleepAction = 0;
	/** Set when the sleep tab opens the record tab, which then shows the current night. */
	public static boolean g_bSleepToRecordTAB = false;
	/** Set when the date picker closes, so the record tab shows the day picked. */
	public static boolean g_bRecordPickDate = false;
	/** The night being recorded or last recorded (SingletonAudioRecorder). */
	public static SleepBaseData g_curSleepBaseData = null;

	private static final ChartSleepDataDay g_ChartSleepDataDay = new ChartSleepDataDay();
	private static List<Integer> g_listSqzt = new ArrayList<Integer>();

	/** The day the record tab shows, shared by its screens. */
	public static ChartSleepDataDay getChartSleepDataDay() {
		return g_ChartSleepDataDay;
	}

	/**
	 * The day view's time for now: the midnight in the middle of the noon-to-noon window that holds
	 * now (today's before noon, tomorrow's after), so tonight's sleep shows as one day.
	 */
	public static long getCurrentTimeDayView() {
		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.HOUR_OF_DAY) >= 12) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** The snoring degree shown for a share of snoring time in sleep time (0 to 1). */
	public static String getDHCD(float fRatio) {
		String strLevel = fRatio <= 0 ? "无鼾声" : fRatio < 0.1f ? "轻度打鼾" : fRatio < 0.3f ? "中度打鼾" : "重度打鼾";
		return strLevel + " " + Math.round(fRatio * 100) + "%";
	}

	/** The length in ms of a PCM .wav file, from its header; 0 when it can't be read. */
	public static long getDuration(String strFile) {
		try (RandomAccessFile file = new RandomAccessFile(strFile, "r")) {
			file.seek(28);
			int iByteRate = Integer.reverseBytes(file.readInt());
			return iByteRate <= 0 ? 0 : (file.length() - 44) * 1000 / iByteRate;
		} catch (IOException e) {
			return 0;
		}
	}

	/** The selected pre-sleep states, as positions in the sleep_sqzt_item arrays. */
	public static List<Integer> getSqztList() {
		return g_listSqzt;
	}

	public static void setSqztList(List<Integer> list) {
		g_listSqzt = list;
	}

	/** Saves one volume sample of the logged-in user: its time, level in dB and whether it is a snore. */
	public static boolean saveFenBei(Context context, long lTime, int iFenBei, boolean bDaHan) {
		SleepVolumeData data = new SleepVolumeData();
		data.setUid(getLongFromString(Constant.mUserData.getUID(), 0));
		data.setTime(lTime);
		data.setFenbei(iFenBei);
		data.setDahan(bDaHan);
		SleepVolumeDataDBUtils.insertSleepVolumeDataToDB(context, data);
		return true;
	}

	public static void saveSleepBaseData(Context context, SleepBaseData data) {
		SleepBaseDataDBUtils.insertSleepBaseDataToDB(context, data);
	}

	/** Makes sure the snore model file is in the Mat folder, copying it from the app's assets; false when it is not there. */
	public static boolean checkMatFile(Context context, String strName) {
		File file = new File(getPathSleepMat() + strName);
		if (file.exists()) {
			return true;
		}
		try (InputStream in = context.getAssets().open(strName); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			ShowLog(0, TAG, "checkMatFile-" + strName + "-" + e);
			file.delete();
			return false;
		}
	}

	// ---- cameras: screenshots, dates, files, labels, messages ----

	/** The folder of the camera screenshots (one sub-folder per camera code). */
	public static String getPathScreenShot() {
		return getPathSleepScreenShot();
	}

	public static String getCurrentDateTimeYYMMDDHHMMSS() {
		return new java.text.SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date());
	}

	public static String getCurrentDateYYMMDD() {
		return new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date());
	}

	public static boolean fileDelete(String strFile) {
		return new java.io.File(strFile).delete();
	}

	/** A text size for a label of iLength characters: fSizeMax up to iLengthMin, fSizeMin from iLengthMax, linear between. */
	public static float getTextSize(int iCallId, int iLength, int iLengthMin, int iLengthMax, float fSizeMin, float fSizeMax) {
		if (iLength <= iLengthMin) {
			return fSizeMax;
		}
		if (iLength >= iLengthMax) {
			return fSizeMin;
		}
		return fSizeMax - (fSizeMax - fSizeMin) * (iLength - iLengthMin) / (iLengthMax - iLengthMin);
	}

	/** Sends what/arg1/obj to the handler, when there is one. */
	public static void sendMessage(int iCallId, android.os.Handler handler, int what, int arg1, Object obj) {
		if (handler == null) {
			ShowLog(0, TAG, "sendMessage-" + iCallId + "-handler==null");
			return;
		}
		handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
	}
}
