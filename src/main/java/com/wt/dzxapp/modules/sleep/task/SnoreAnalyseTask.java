/*
 * Processes one recorded snore file in the background. It calls checkMatFile for "mat" and
 * "mfccdata", then gets snore times for the file from SingletonSnoreJNI.jniGetSnoreTimes as a
 * string of "offset,decibel;" pairs. snoreAnalyse parses those pairs, adds each offset to
 * lStartTime and saves each decibel value. The count of saved entries is added to
 * SingletonAudioRecorder.g_lSleepDataCount. Unless the setting SET_I_HSSZ_LZMH is 1, a file that
 * yields no saved entry is deleted.
 */
package com.wt.dzxapp.modules.sleep.task;

import android.content.Context;
import android.os.AsyncTask;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.SingletonSnoreJNI;
import com.wt.dzxapp.modules.sleep.SingletonAudioRecorder;

import java.io.File;

/**
 * 鼾声数据处理
 */
public class SnoreAnalyseTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "SnoreAnalyseTask";
    private Context context = null;
    private String strFileSnore = "";
    /**
     * Base time that is added to every offset in the parsed result to get the time that is stored.
     */
    private long lStartTime = 0;

    public SnoreAnalyseTask(Context context, String strFileSnore,
                            long lStartTime) {
        this.context = context;
        this.strFileSnore = strFileSnore;
        this.lStartTime = lStartTime;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SingletonGlobal.showMSG(false, TAG
                + "-doInBackground-strFileSnore=" + strFileSnore);
        SingletonGlobal.showMSG(false, TAG + "-doInBackground-lStartTime="
                + lStartTime);
        String strMatFile = SingletonGlobal.getPathSleepMat();
        SingletonGlobal.checkMatFile(context, "mat");
        SingletonGlobal.checkMatFile(context, "mfccdata");

        SingletonGlobal.showMSG(false, TAG
                + "-doInBackground-strFileSnore=" + strFileSnore);
        SingletonGlobal.showMSG(false, TAG
                + "-doInBackground-strMatFile=" + strMatFile);

        // The returned string is parsed by snoreAnalyse below, and its format is shown in the
        // comment there.
        String strSnore = SingletonSnoreJNI.jniGetSnoreTimes(strFileSnore,
                strMatFile, 20, 0);
        SingletonGlobal.showMSG(false, TAG + "-doInBackground-strSnore="
                + strSnore);
        int iSnoreCount = snoreAnalyse(strSnore);

        // Only entries that saveFenBei accepted are counted, so the global counter grows by stored
        // readings, not by parsed ones.
        if (iSnoreCount > 0) {
            SingletonAudioRecorder.g_lSleepDataCount += iSnoreCount;
        }

        // With the setting unset (read as 0) or set to any value other than 1, a file without
        // stored snores is removed; a value of 1 keeps every file.
        if (SingletonGlobal
                .getSettingInt("SET_I_HSSZ_LZMH", 0) != 1) {
            if (iSnoreCount < 1) {
                File fileSnore = new File(strFileSnore);
                if (fileSnore.exists()) {
                    fileSnore.delete();
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    /**
     * Returns how many pairs were saved successfully. Pairs that are empty, that have the wrong
     * number of fields or that have an empty field are logged and skipped, not counted.
     */
    public int snoreAnalyse(String strSnore) {
        // 格式解析：
        // 1,73.24;31,73.24;41,73.24;51,73.24;
        int iSnoreCount = 0;

        // split drops trailing empty strings, so the final ';' adds no item. An empty input gives
        // one empty item, which the loop skips.
        String[] aSnore = strSnore.split(";");

        int iCountSnore = aSnore.length;

        // Reached only when the input is nothing but separators, such as ";;", which split turns
        // into an empty array.
        if (iCountSnore < 1) {
            return iSnoreCount;
        }

        SingletonGlobal.showMSG(false, TAG
                + "-doInBackground-iCountSnore=" + iCountSnore);

        for (int i = 0; i < iCountSnore; i++) {
            String tmpSnore = aSnore[i];
            if (tmpSnore.isEmpty()) {
                SingletonGlobal.showMSG(false, TAG + "-doInBackground"
                        + "-tmpSnore.isEmpty()");
                continue;
            }
            SingletonGlobal.showMSG(false, TAG + "-doInBackground"
                    + "-tmpSnore=" + tmpSnore);

            // An item without exactly one comma, such as "31" or "1,2,3", is skipped.
            String[] sSnore = tmpSnore.split(",");
            if (sSnore.length != 2) {
                SingletonGlobal.showMSG(false, TAG + "-doInBackground"
                        + "-sSnore.length=" + sSnore.length);
                continue;
            }

            String theTime = sSnore[0];
            String theSnore = sSnore[1];

            SingletonGlobal.showMSG(false, TAG + "-doInBackground"
                    + "-theTime=" + theTime);
            SingletonGlobal.showMSG(false, TAG + "-doInBackground"
                    + "-theSnore=" + theSnore);

            if (theTime.isEmpty() || theSnore.isEmpty()) {
                SingletonGlobal.showMSG(false, TAG + "-doInBackground"
                        + "-theTime.isEmpty() || theSnore.isEmpty()");
                continue;
            }
            // For example, with lStartTime 1000 and the item "31,73.24", the stored time is 1031
            // and fenbei is 73, because the cast cuts off the fraction. Non-numeric text makes
            // parseLong or parseFloat throw NumberFormatException.
            long lTime = lStartTime + Long.parseLong(theTime);
            int fenbei = (int) Float.parseFloat(theSnore);
            // Only a true return from saveFenBei counts toward the result.
            if (SingletonGlobal.saveFenBei(context, lTime, fenbei, true)) {
                iSnoreCount++;
            }

        }

        SingletonGlobal.showMSG(false, TAG + "-doInBackground"
                + "-iSnoreCount=" + iSnoreCount);

        return iSnoreCount;
    }
}
