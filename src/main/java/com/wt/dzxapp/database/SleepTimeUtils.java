/*
 * Appends a user's sleep window as a new timestamped row and looks up which window applied at a
 * given moment. addSleepTime never updates an existing row, and getSleepTime reads the newest row
 * saved before the queried time, so older settings still answer for earlier times.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.wt.dzxapp.data.UserSleepTimeData;

public class SleepTimeUtils {

    private static final String TAG = "SleepTimeUtils";

    public static Uri addSleepTime(Context context, String userUid, long sleepTimeBegin, long sleepTimeEnd) {
        ContentValues values = new ContentValues();
        values.put(SleepTimeImpl.COLUMN_SETTING_TIME, System.currentTimeMillis());
        values.put(SleepTimeImpl.COLUMN_USER_UID, userUid);
        values.put(SleepTimeImpl.COLUMN_SLEEP_TIME_BEGIN, sleepTimeBegin);
        values.put(SleepTimeImpl.COLUMN_SLEEP_TIME_END, sleepTimeEnd);
        Uri insertUri = context.getContentResolver().insert(SleepTimeImpl.CONTENT_URI, values);
        Log.v(TAG, "addSleepTime() insetUri:" + insertUri);
        return insertUri;
    }

    /**
     * Returns null only for a null or empty userUid. Otherwise it returns a value, using the
     * default window when no setting was saved before time.
     */
    public static UserSleepTimeData getSleepTime(Context context, String userUid, long time) {
        if (TextUtils.isEmpty(userUid)) {
            return null;
        }
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        UserSleepTimeData userSleepTimeData = null;
        try {
            // The strict "<" means a setting saved at exactly time is not applied. The descending
            // sort puts the most recent earlier setting first, and only that row is read.
            cursor = cr.query(SleepTimeImpl.CONTENT_URI, null,
                    SleepTimeImpl.COLUMN_USER_UID + " = ? and " + SleepTimeImpl.COLUMN_SETTING_TIME + " < ?",
                    new String[]{userUid, time + ""},
                    SleepTimeImpl.COLUMN_SETTING_TIME + " desc");
            if ((null != cursor) && cursor.moveToFirst()) {
                long sleepTimeBegin = cursor.getLong(cursor.getColumnIndexOrThrow(SleepTimeImpl.COLUMN_SLEEP_TIME_BEGIN));
                long sleepTimeEnd = cursor.getLong(cursor.getColumnIndexOrThrow(SleepTimeImpl.COLUMN_SLEEP_TIME_END));
                userSleepTimeData = new UserSleepTimeData(sleepTimeBegin, sleepTimeEnd);
            } else {
                //默认时间 22:00 - 次日7:00
                userSleepTimeData = new UserSleepTimeData(79200000L, 25200000L);
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.v(TAG, "getSleepTime : " + userSleepTimeData);
        return userSleepTimeData;
    }

}
