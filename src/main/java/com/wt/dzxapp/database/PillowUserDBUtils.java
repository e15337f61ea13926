/*
 * Writes user profile rows through the pillow_user provider URI, and each row is found by its
 * phone number. insertUserDataToDB creates a row holding only the phone. The three update methods
 * each change a different group of columns in the row whose user_phone matches, and each returns
 * how many rows changed.
 */
package com.wt.dzxapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class PillowUserDBUtils {
    private static final String TAG = "PillowUserDBUtils";

    /**
     * Only the phone column is set, which leaves the profile, sleep-time and habit columns for the
     * update methods to fill.
     */
    public static Uri insertUserDataToDB(Context pContext, String userPhone) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(PillowUserDataImpl.COLUMN_USER_PHONE, userPhone);
        Uri insetUri = pContext.getContentResolver().insert(PillowUserDataImpl.CONTENT_URI, contentValues);
        Log.v(TAG, "insertUserDataToDB() insetUri:" + insetUri);
        return insetUri;
    }

    /**
     * Writes the sleep begin and end times together with the five habit settings in one update.
     * updateUserSleepTimeSet writes just the two times, to the same columns.
     */
    public static int updateUserHabitData(Context pContext, String userPhone, String pUserSleepTimeBegin, String pUserSleepTimeEnd,
                                          int pHabitSleepLight, int pHabitSleepMusic, int pHabitWakeLight, int pHabitWakeMusic,
                                          int pHabitNightLight) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(PillowUserDataImpl.COLUMN_USER_SLEEP_TIME_BEGIN, pUserSleepTimeBegin);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_SLEEP_TIME_END, pUserSleepTimeEnd);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_HABITSET_SLEEP_LIGHT, pHabitSleepLight);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_HABITSET_SLEEP_MUSIC, pHabitSleepMusic);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_HABITSET_WAKE_LIGHT, pHabitWakeLight);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_HABITSET_WAKE_MUSIC, pHabitWakeMusic);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_HABITSET_NIGHT_LIGHT, pHabitNightLight);

        String args[] = {userPhone};
        // Returns 0 when no row has this phone, so the row must first be created with
        // insertUserDataToDB; nothing is inserted here.
        int updateResult = pContext.getContentResolver().update(PillowUserDataImpl.CONTENT_URI,
                contentValues, PillowUserDataImpl.COLUMN_USER_PHONE + "=?", args);
        Log.v(TAG, "updateUserData() updateResult:" + updateResult);
        return updateResult;
    }

    public static int updateUserSleepTimeSet(Context pContext, String userPhone, String pUserSleepTimeBegin, String pUserSleepTimeEnd) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(PillowUserDataImpl.COLUMN_USER_SLEEP_TIME_BEGIN, pUserSleepTimeBegin);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_SLEEP_TIME_END, pUserSleepTimeEnd);
        String args[] = {userPhone};
        int updateResult = pContext.getContentResolver().update(PillowUserDataImpl.CONTENT_URI,
                contentValues, PillowUserDataImpl.COLUMN_USER_PHONE + "=?", args);
        Log.v(TAG, "updateUserData() updateResult:" + updateResult);
        return updateResult;
    }

    /**
     * Updates the device name and the profile fields but not the phone itself, which remains the
     * match key. Weight is stored as a double.
     */
    public static int updateUserData(Context pContext, String userPhone, String userDevice, String userNick, int userGender, String userBirthday, double userWeight, String userProfession) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(PillowUserDataImpl.COLUMN_DEVICE_NAME, userDevice);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_NICK_NAME, userNick);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_GENDER, userGender);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_BIRTHDAY, userBirthday);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_WEIGHT, userWeight);
        contentValues.put(PillowUserDataImpl.COLUMN_USER_PROFESSION, userProfession);
        String args[] = {userPhone};
        // As with the other updates, the count is 0 for an unknown phone and can exceed 1 when
        // several rows share the same phone.
        int updateResult = pContext.getContentResolver().update(PillowUserDataImpl.CONTENT_URI,
                contentValues, PillowUserDataImpl.COLUMN_USER_PHONE + "=?", args);
        Log.v(TAG, "updateUserData() updateResult:" + updateResult);
        return updateResult;
    }
}
