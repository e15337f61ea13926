/*
 * Syncs a user's sleep-device readings with a server and stores direct inserts of several record
 * types in local databases. A sync reads the stored upload time, turns newer local pillow and head
 * rows into items and posts them one request at a time. It then downloads rows above the stored
 * server id and writes them to the local pillow and head tables. Each step starts the next from a
 * callback, and the steps share static context, time, index and state fields and the instance's
 * buffers. A single SyncDataListener hears the final success or failure.
 */
package com.wt.dzxapp.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wt.dzxapp.CDbData;
import com.wt.dzxapp.CDbDataItem;
import com.wt.dzxapp.data.HeadData;
import com.wt.dzxapp.data.MySetting;
import com.wt.dzxapp.data.PillowData;
import com.wt.dzxapp.data.PillowSyncData;
import com.wt.dzxapp.data.PillowUploadData;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.data.StockBillData;
import com.wt.dzxapp.data.StockHistroyData;
import com.wt.dzxapp.data.StockShopPlanData;
import com.wt.dzxapp.database.HeadDBUtils;
import com.wt.dzxapp.database.MySettingDBUtils;
import com.wt.dzxapp.database.PillowDBUtils;
import com.wt.dzxapp.database.PillowSyncDBUtils;
import com.wt.dzxapp.database.SleepBaseDataDBUtils;
import com.wt.dzxapp.database.SleepVolumeDataDBUtils;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.database.StockBillDataDBUtils;
import com.wt.dzxapp.database.StockHistroyDataDBUtils;
import com.wt.dzxapp.database.StockShopPlanDataDBUtils;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.dzxapp.net.RequestTask;
import com.wt.framework.net.RequestListener;
import com.wt.framework.net.TaskData;
import com.wt.framework.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Meant to be used through getInstance, because the mHandler field initializer reads the static
 * mContext, which must already be set when an instance is built.
 */
public class SyncDataHelper {

    private final String TAG = "SyncDataHelper";

    /**
     * Values for mCurrentState; the download and local-write steps set them as the chain moves on.
     */
    public static final int STATE_UPDATE_FROM_BLUETOOTH = 1;
    public static final int STATE_UPLOADING =2;
    public static final int STATE_UPLOAD_DONE = 3;
    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_DOWNLOAD_DONE = 5;
    public static final int STATE_SYNCING_DATA = 6;
    public static final int STATE_SYNC_DATA_DONE =7;
    public static final int STATE_UPLOAD_FAILURE = 8;
    public static final int STATE_DOWNLOAD_FAILURE = 9;
    /**
     * Static, so every caller of the class shares one state value.
     */
    private static int mCurrentState = STATE_UPDATE_FROM_BLUETOOTH; // sync data status

    // handler messages
    public static final int UPLOAD_DATA = 10;
    /**
     * Both message codes are handled in mHandler.dispatchMessage; UPLOAD_DATA carries the last
     * upload time as a Long in msg.obj.
     */
    public static final int START_DOWNLOAD_DATA = 11;

    /**
     * Volatile so the double-checked creation in getInstance does not publish a partly built
     * object.
     */
    private volatile static SyncDataHelper instance = null;
    /**
     * Replaced on every getInstance call, so the handler, the download start and the add...ToDB
     * methods use the context given most recently.
     */
    private static Context mContext;
    private static Context m_theContext;
    /**
     * Stored by setAllupdatelisten; the sync chain reports through mDataListener instead.
     */
    SyncDataListener mSyncDataListenerForAllData;
    /**
     * Lower time bound for the rows uploadDataTask reads; set just before that task starts.
     */
    private static long m_lLastTimeUpload=-1;
    /**
     * Index in m_dbData of the item being uploaded; it counts down from the last index, and once
     * it goes below 0 the upload loop ends.
     */
    private static int m_iUploadIndex;

    //----------------------
    private CDbData m_dbData;

    /**
     * m_dbData is built once and cleared at the start of each upload pass.
     */
    public SyncDataHelper() {
        m_dbData = new CDbData();
    }

    /**
     * The context is stored before the null check because the new instance's Handler is built from
     * mContext's main looper.
     */
    public static SyncDataHelper getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            synchronized (SyncDataHelper.class) {
                if (instance == null) {
                    instance = new SyncDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * sync data, 3 steps: 1.upload case data 2.download case data 3.sync data
     *
     * @param context
     */
    public void syncData(Context context) {
        // updateData has an empty body, so the real work starts in uploadData, and download and
        // local sync follow from its callbacks.
        updateData(context);
        uploadData(context);
    }

    private void updateData(Context context) {

    }

    /**
     * Reads the stored upload time off the main thread, then hands it to mHandler so the next step
     * starts on the main looper.
     */
    private void uploadData(Context context) {

        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                // The key ends with the user id, so each user keeps a separate upload time; 0 is
                // the default when none is stored yet.
                long lastTimeUpload = (long) SharePreferenceUtils.getParam(context, "com.tuwan.rabit.pillow.uploadtime" + Constant.mUserData.getUID(), (Long) 0l);
                Message uploadtimemessage=new Message();
                uploadtimemessage.what = UPLOAD_DATA;
                uploadtimemessage.obj=lastTimeUpload;
                // doInBackground returns 0 and onPostExecute does nothing; this message is the
                // only way the chain continues.
                mHandler.sendMessage(uploadtimemessage);
                return 0l;
            }

            @Override
            protected void onPostExecute(Long lMaxServerId) {
            }
        }.execute();
    }

    /**
     * Keeps the stored highest server id from going down: with 120 stored, a call with 95 returns
     * early, while 130 replaces it.
     */
    public void saveMAX_SERVER_ID(Context context,long lMaxServerID)
    {
        long lOldMax_Server_ID = (long) SharePreferenceUtils.getParam(context, "com.tuwan.rabit.pillow.maxServerId" + Constant.mUserData.getUID(), (Long) 0l);
        if(lOldMax_Server_ID>lMaxServerID)
        {
            return;
        }
        SharePreferenceUtils.setParam(context, "com.tuwan.rabit.pillow.maxServerId" + Constant.mUserData.getUID(),  lMaxServerID);
    }

    /**
     * Reads the stored highest server id and asks the server for rows after it; a user with no id
     * fails at once.
     */
    private void startDownloadData(Context context) {

        Log.i(TAG,"Constant.mUserData.getUID() : "+ Constant.mUserData.getUID());

        // An empty user id would make a shared key with no user part, so the sync stops here and
        // reports failure.
        if (TextUtils.isEmpty(Constant.mUserData.getUID())) {
            if(mDataListener != null){
                mDataListener.onSyncDataFail();
            }
            return;
        }

        long lastServerMaxId = (long) SharePreferenceUtils.getParam(context, "com.tuwan.rabit.pillow.maxServerId" + Constant.mUserData.getUID(), (Long) 0l);
        downloadData(context,lastServerMaxId);
    }

    /**
     * upload one item to server (new api), then continue with the next one
     */
    private void uploadDbData_API_NEW(final Context context,final CDbDataItem theCDbDataItem) {
        // On success the stored upload time moves forward, and the next item is sent from inside
        // this callback, so only one request is pending at a time.
        RequestListener mRequestListener = new RequestListener() {
            @Override
            public void execute(TaskData taskData) {

                Log.i(TAG,"taskData : "+taskData);

                // The time only rises, so an older item that finishes later cannot move the upload
                // time back.
                long lastTimeUpload = (long) SharePreferenceUtils.getParam(context, "com.tuwan.rabit.pillow.uploadtime" + Constant.mUserData.getUID(), (Long) 0l);
                if(lastTimeUpload<theCDbDataItem.getTime())
                {
                    SharePreferenceUtils.setParam(context, "com.tuwan.rabit.pillow.uploadtime" + Constant.mUserData.getUID(),  theCDbDataItem.getTime());
                }
                // Example: with 3 items the index starts at 2, so after each success it becomes 1,
                // 0 and then -1, and -1 moves on to the download.
                m_iUploadIndex--;
                if(m_iUploadIndex>=0)
                {
                    CDbDataItem theNextCDbDataItem=m_dbData.getData(m_iUploadIndex);
                    uploadDbData_API_NEW(m_theContext,theNextCDbDataItem);
                    return;
                }
                else
                {
                    // end to upload data, start download data.
                    startDownloadData(context);
                }
            }

            // A failure drops the rest of this upload pass and goes to the download; items not
            // sent stay newer than the stored time and are read again on the next sync.
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Log.w(TAG, "uploadDbData() fail, error msg:" + message);
                startDownloadData(context);
            }
        };
        // Each request carries the user's phone number, the reading time, the device name and the
        // four flag values built in uploadDataTask.
        JSONObject paramObject = new JSONObject();
        paramObject.put("mobile", Constant.mUserData.getPhone());
        paramObject.put("time", theCDbDataItem.getTime());
        paramObject.put("devid", theCDbDataItem.getDevid());
        paramObject.put("flag1", theCDbDataItem.getFlag1());
        paramObject.put("flag2", theCDbDataItem.getFlag2());
        paramObject.put("flag3", theCDbDataItem.getFlag3());
        paramObject.put("flag4", theCDbDataItem.getFlag4());
        new RequestTask(context).invoke("dataaction.uploaddata", paramObject, mRequestListener);
    }

    /**
     * Fills the static fields that uploadDataTask reads before it starts, so they must be set
     * before execute.
     */
    private void uploadDbData_API_NEW(final Context context, long lastTimeUpload) {
        m_theContext=context;
        m_lLastTimeUpload=lastTimeUpload;
        new uploadDataTask().execute();
    }

    /**
     * Gathers the rows to upload off the main thread, then starts the upload loop or skips to the
     * download when nothing is new.
     */
    class uploadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // -- read from pillow database
            m_dbData.clear();
            // The range runs from the stored upload time up to now, and only rows of the current
            // user are read.
            long lTimeEnd = System.currentTimeMillis();
            Log.d(TAG,"uploadDataTask-m_lLastTimeUpload="+ DateTimeUtil.formatTime(m_lLastTimeUpload));
            Log.d(TAG,"uploadDataTask-lTimeEnd="+DateTimeUtil.formatTime(lTimeEnd));
            List<PillowData> listPillowData=null;
            listPillowData=PillowDBUtils.getPillowDataFromDBByTime(m_theContext,m_lLastTimeUpload,lTimeEnd,Constant.mUserData.getUID());
            if(listPillowData!=null)
            {
                Log.d(TAG,"uploadDataTask-listPillowData.size ="+listPillowData.size());
                for (PillowData data : listPillowData) {
                    CDbDataItem theCDbDataItem = null;
                    if (data != null) {
                        // Pillow rows use flag1 to flag3 for snore count, intervention count and
                        // grade, with flag4 set to 0.
                        theCDbDataItem=new CDbDataItem();
                        theCDbDataItem.setDevid(data.getDeviceName());
                        theCDbDataItem.setFlag1(data.getSnoreCount());
                        theCDbDataItem.setFlag2(data.getInterventionCount());
                        theCDbDataItem.setFlag3(data.getGrade());
                        theCDbDataItem.setFlag4(0);
                        theCDbDataItem.setTime(data.getTime());
                        theCDbDataItem.setUid(data.getUid());
                        m_dbData.add(theCDbDataItem);
                    }
                }
            }
            // -- read from Head database
            List<HeadData> listHeadData=null;
            listHeadData=HeadDBUtils.getHeadDataFromDBByTime(m_theContext,m_lLastTimeUpload,lTimeEnd,Constant.mUserData.getUID());
            if(listHeadData!=null)
            {
                Log.d(TAG,"uploadDataTask-listHeadData.size ="+listHeadData.size());
                for (HeadData data : listHeadData) {
                    CDbDataItem theCDbDataItem = null;
                    if (data != null) {
                        // Head rows put the position in flag4 and leave flag1 to flag3 at 0; the
                        // download uses this same split to tell the two kinds apart.
                        theCDbDataItem=new CDbDataItem();
                        theCDbDataItem.setDevid(data.getDeviceName());
                        theCDbDataItem.setFlag1(0);
                        theCDbDataItem.setFlag2(0);
                        theCDbDataItem.setFlag3(0);
                        theCDbDataItem.setFlag4(data.getPosition());
                        theCDbDataItem.setTime(data.getTime());
                        theCDbDataItem.setUid(data.getUid());
                        m_dbData.add(theCDbDataItem);
                    }
                }
            }
            // -- sort
            m_dbData.SortDESC();
            // The sort runs before onPostExecute, which starts from the last index, so after the
            // descending sort the last item is sent first.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Log.d(TAG,"uploadDataTask-onPostExecute ="+ m_dbData.getDataCount());
            // With no new rows, no upload request is made and the chain goes straight to the
            // download.
            if(m_dbData.getDataCount()>0)
            {
                m_iUploadIndex=m_dbData.getDataCount()-1;
                CDbDataItem theCDbDataItem=m_dbData.getData(m_iUploadIndex);
                uploadDbData_API_NEW(m_theContext,theCDbDataItem);
                return;
            }
            startDownloadData(m_theContext);
        }
    }

    /**
     * upload to server
     *
     * @param context
     * @param results
     */
    private void uploadDbData(final Context context, final ArrayList<PillowUploadData> results) {
        // Uploads a whole list in one request; success or failure, the chain then goes on to the
        // download.
        RequestListener mRequestListener = new RequestListener() {
            @Override
            public void execute(TaskData taskData) {

                Log.i(TAG,"taskData : "+taskData);

                // The time of the first entry becomes the stored upload time; an empty list leaves
                // the stored time as it was.
                if (results.size() > 0) {
                    long time = results.get(0).getTime();
                    // a time in the future is stored as the current time
                    if(time > System.currentTimeMillis()){
                        // Example: a first entry an hour ahead of the clock is stored as the
                        // current time, so newer real rows are not skipped later.
                        time = System.currentTimeMillis();
                    }

                    SharePreferenceUtils.setParam(context, "com.tuwan.rabit.pillow.uploadtime" + Constant.mUserData.getUID(), time);
                }
                startDownloadData(context);

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Log.w(TAG, "uploadDbData() fail, error msg:" + message);
                startDownloadData(context);
            }
        };
        new RequestTask(context).invoke("dataaction.uploaddata", JSON.toJSON(results), mRequestListener);
    }

    /**
     * download from server
     *
     * @param context
     * @param lastServerMaxId
     */
    private void downloadData(final Context context, long lastServerMaxId) {
        // 從Server 上抓取數據
        downloadData_API_NEW(context, lastServerMaxId);
    }

    /**
     * Filled by a download and read by the local-write step; cleared each time a download starts,
     * so they hold only the latest results.
     */
    private ArrayList<PillowData> mSyncArrayListPillow = new ArrayList<PillowData>();
    private ArrayList<HeadData> mSyncArrayListHead = new ArrayList<HeadData>();
    /**
     * download from server (old api)
     * @param context
     * @param lastServerMaxId
     */
    private void downloadData_API_OLD(final Context context, long lastServerMaxId) {
        mSyncArrayListPillow.clear();
        mSyncArrayListHead.clear();
        // Reads pages: a page of 100 or more entries asks again from the last entry's id, reusing
        // this same listener, so the pages add up in the buffers.
        RequestListener mRequestListener = new RequestListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void execute(TaskData taskData) {
                JSONArray jsonArray =  (JSONArray)taskData.getData();
                ArrayList<PillowSyncData> arrayList = new ArrayList<PillowSyncData>();
                Log.d(TAG, "downloadData() data:"+jsonArray.size());
                for(int i = 0, size = jsonArray.size(); i < size; i ++){
                    arrayList.add((PillowSyncData) JSONObject.toJavaObject((JSONObject) jsonArray.get(i), PillowSyncData.class));
                }
                Log.d(TAG, "----------size : "+arrayList.size());
                for(int i = 0, size = arrayList.size(); i < size; i ++){
                    PillowData pillowData = new PillowData();
                    PillowSyncData pillowSyncData = arrayList.get(i);
                    pillowData.setDeviceName(pillowSyncData.getDevid());
                    pillowData.setUid(pillowSyncData.getUid());
                    // Server fields map to pillow fields as devid to device name, id to server id,
                    // and flag1 to flag3 to snore count, intervention count and grade.
                    pillowData.setServerId(pillowSyncData.getId());
                    pillowData.setSnoreCount(pillowSyncData.getFlag1());
                    pillowData.setInterventionCount(pillowSyncData.getFlag2());
                    pillowData.setGrade(pillowSyncData.getFlag3());
                    pillowData.setTime(pillowSyncData.getTime());

                    mSyncArrayListPillow.add(pillowData);
                }

                // A page with fewer than 100 entries counts as the last one and starts the local
                // write.
                if(arrayList.size()>=100)
                {
                    PillowSyncData lastdata = arrayList.get(arrayList.size()-1);
                    Log.d(TAG, "----------lastObject.getId() = : "+lastdata.getId());
                    new RequestTask(context).invoke("dataaction.downloaddata", lastdata.getId(), this);
                }
                else
                {
                    mCurrentState = STATE_UPLOAD_DONE;
                    Log.i(TAG,"mSyncArrayList : "+mSyncArrayListPillow.size());
                    syncDatabase(context);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Log.w(TAG, "downloadData() fail, error msg:" + message);
                // On failure the state becomes STATE_DOWNLOAD_FAILURE, no local write happens, and
                // the listener hears onSyncDataFail.
                mCurrentState = STATE_DOWNLOAD_FAILURE;
                if(mDataListener != null){
                    mDataListener.onSyncDataFail();
                }
            }
        };
        new RequestTask(context).invoke("dataaction.downloaddata", lastServerMaxId, mRequestListener);
    }

    /**
     * download from server (new api)
     * @param context
     * @param lastServerMaxId
     */
    private void downloadData_API_NEW(final Context context, long lastServerMaxId) {
        // Makes one request with no paging; each entry may become a pillow row, a head row, both
        // or neither.
        mSyncArrayListPillow.clear();
        mSyncArrayListHead.clear();
        RequestListener mRequestListener = new RequestListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void execute(TaskData taskData) {
                // Tracks the highest id in the response; with no entries it stays 0, which
                // saveMAX_SERVER_ID only stores when the stored value is also 0.
                long lLastObjectID_Max=0;
                // keeps the last seen id when an entry has none
                long lLastObjectID=0;
                JSONArray jsonArray =  (JSONArray)taskData.getData();
                Log.d(TAG, "downloadData() data:"+jsonArray.size());
                for(int i = 0, size = jsonArray.size(); i < size; i ++){
                    JSONObject jsonObjectAll = (JSONObject) jsonArray.get(i);
                    PillowData pillowData = new PillowData();
                    HeadData headData=new HeadData();
                    if (jsonObjectAll.containsKey("id"))
                    {
                        lLastObjectID=jsonObjectAll.getLongValue("id");
                        pillowData.setServerId(lLastObjectID);
                        headData.setServerId(lLastObjectID);
                    }
                    if (jsonObjectAll.containsKey("devid"))
                    {
                        pillowData.setDeviceName(jsonObjectAll.getString("devid"));
                        headData.setDeviceName(jsonObjectAll.getString("devid"));
                    }
                    if (jsonObjectAll.containsKey("uid"))
                    {
                        pillowData.setUid(jsonObjectAll.getLongValue("uid"));
                        headData.setUid(jsonObjectAll.getLongValue("uid"));
                    }
                    long lTime=0;
                    if (jsonObjectAll.containsKey("time"))
                    {
                        String time = jsonObjectAll.getString("time");
                        // The time string is parsed by DateTimeUtil into epoch milliseconds, and
                        // both row objects get the same value.
                        lTime = DateTimeUtil.getDateFromYYYYMMDDHHMMSS(time).getTime();
                        pillowData.setTime(lTime);
                        headData.setTime(lTime);
                    }
                    // Any of flag1 to flag3 above 0 marks a pillow row, and flag4 above 0 marks a
                    // head row; an entry with all four at 0 is dropped, but its id still counts.
                    boolean bPillowData=false;
                    boolean bHeadData=false;
                    int iFlag1=0;
                    if (jsonObjectAll.containsKey("flag1"))
                    {
                        iFlag1=jsonObjectAll.getIntValue("flag1");
                        if(iFlag1>0)
                        {
                            bPillowData=true;
                        }
                        pillowData.setSnoreCount(iFlag1);
                    }
                    int iFlag2=0;
                    if (jsonObjectAll.containsKey("flag2"))
                    {
                        iFlag2=jsonObjectAll.getIntValue("flag2");
                        if(iFlag2>0)
                        {
                            bPillowData=true;
                        }
                        pillowData.setInterventionCount(iFlag2);
                    }
                    int iFlag3=0;
                    if (jsonObjectAll.containsKey("flag3"))
                    {
                        iFlag3=jsonObjectAll.getIntValue("flag3");
                        if(iFlag3>0)
                        {
                            bPillowData=true;
                        }
                        pillowData.setGrade(iFlag3);
                    }
                    int iFlag4=0;
                    if (jsonObjectAll.containsKey("flag4"))
                    {
                        iFlag4=jsonObjectAll.getIntValue("flag4");
                        if(iFlag4>0)
                        {
                            bHeadData=true;
                        }
                        headData.setPosition(iFlag4);
                    }
                    if(bPillowData)
                    {
                        mSyncArrayListPillow.add(pillowData);
                    }
                    if(bHeadData)
                    {
                        mSyncArrayListHead.add(headData);
                    }
                    if(lLastObjectID_Max<lLastObjectID)
                    {
                        lLastObjectID_Max=lLastObjectID;
                    }
                }

                // The highest id is saved before the rows are written locally, so the next
                // download asks only for ids after it.
                saveMAX_SERVER_ID(context, lLastObjectID_Max);
                int iSizeAll=mSyncArrayListPillow.size()+mSyncArrayListHead.size();
                Log.d(TAG, "----------size : "+iSizeAll);
                Log.d(TAG, "----------lLastObjectID = : "+lLastObjectID);
                Log.d(TAG, "----------lLastObjectID_Max = : "+lLastObjectID_Max);

                mCurrentState = STATE_UPLOAD_DONE;
                Log.i(TAG,"mSyncArrayListPillow : "+mSyncArrayListPillow.size());
                Log.i(TAG,"mSyncArrayListHead : "+mSyncArrayListHead.size());
                // Writing to the local database happens off the main thread in
                // syncDatabase_API_NEW, which then reports success.
                syncDatabase(context);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Log.w(TAG, "downloadData() fail, error msg:" + message);
                // On failure the buffers keep what was already added, no local write happens, and
                // the listener hears onSyncDataFail.
                mCurrentState = STATE_DOWNLOAD_FAILURE;
                if(mDataListener != null){
                    mDataListener.onSyncDataFail();
                }
            }
        };
        new RequestTask(context).invoke("dataaction.downloaddata", lastServerMaxId, mRequestListener);
    }



    /**
     * sync to local db
     *
     * @param context
     */
    private void syncDatabase(final Context context) {
        syncDatabase_API_NEW(context);
    }

    /**
     * sync to local db
     * (old api)
     *
     * @param context
     */
    private void syncDatabase_API_OLD(final Context context) {
        // Inserts only the pillow buffer, then sets the done state and reports success.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                mCurrentState = STATE_SYNCING_DATA;
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (mSyncArrayListPillow != null && mSyncArrayListPillow.size() > 0) {
                    PillowDBUtils.insertDataListToDB(context, mSyncArrayListPillow);
                    PillowSyncDBUtils.updateAllDeviceData(context, mSyncArrayListPillow);
                }

                return null;
            }

            protected void onPostExecute(Void result) {
                // Runs on the main thread, so the listener's success callback does too.
                mCurrentState = STATE_SYNC_DATA_DONE;
                if(mDataListener != null){
                    mDataListener.onSyncDataSuccess();
                }
            }
        }.execute();
    }

    /**
     * sync to local db
     * (new api)
     * @param context
     */
    private void syncDatabase_API_NEW(final Context context) {
        // Logs and inserts both buffers off the main thread, then reports success on the main
        // thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                mCurrentState = STATE_SYNCING_DATA;
            }

            @Override
            protected Void doInBackground(Void... params) {

                if (mSyncArrayListPillow != null)
                {
                    Log.d(TAG, "syncDatabase_API_NEW-mSyncArrayListPillow.size ="+ mSyncArrayListPillow.size());
                    for (PillowData data : mSyncArrayListPillow) {
                        if (data != null) {
                            Log.d(TAG, "syncDatabase_API_NEW-0="+data.toString());
                        }
                    }
                }
                if (mSyncArrayListHead != null)
                {
                    Log.d(TAG, "syncDatabase_API_NEW-mSyncArrayListHead.size ="+ mSyncArrayListHead.size());
                    for (HeadData data : mSyncArrayListHead) {
                        if (data != null) {
                            Log.d(TAG, "syncDatabase_API_NEW-0="+data.toString());
                        }
                    }
                }

                // Pillow rows go into the pillow table and are also passed to
                // PillowSyncDBUtils.updateAllDeviceData; head rows are only inserted.
                if (mSyncArrayListPillow != null && mSyncArrayListPillow.size() > 0)
                {
                    PillowDBUtils.insertDataListToDB(context, mSyncArrayListPillow);
                    PillowSyncDBUtils.updateAllDeviceData(context, mSyncArrayListPillow);
                }
                if (mSyncArrayListHead != null && mSyncArrayListHead.size() > 0)
                {
                    HeadDBUtils.insertDataListToDB(context, mSyncArrayListHead);
                }

                return null;
            }

            protected void onPostExecute(Void result) {
                // Success is reported even when both buffers were empty, so an empty download
                // still ends with onSyncDataSuccess.
                mCurrentState = STATE_SYNC_DATA_DONE;
                if(mDataListener != null){
                    mDataListener.onSyncDataSuccess();
                }
            }
        }.execute();
    }

    /**
     * The only listener the sync chain calls; when it is null, results are not reported.
     */
    private SyncDataListener mDataListener = null;

    /**
     * Replaces any earlier listener, since a single listener is kept.
     */
    public void setSyncDataListener(SyncDataListener listener) {
        this.mDataListener = listener;
    }

    /**
     * onSyncDataFail comes from a missing user id or a failed download; a failed upload does not
     * call it, because the chain moves on to the download.
     */
    public interface SyncDataListener {
        public void onSyncDataSuccess();

        public void onSyncDataFail();
    }

    public void uploadAllData(Context context) {
        // A lower bound of 0 ignores the stored upload time, so every local row of the user from
        // epoch 0 to now is uploaded, and the download follows as in a normal sync.
        uploadDbData_API_NEW(context,0);
    }

    public void setAllupdatelisten(SyncDataListener mSyncDataListener) {
        this.mSyncDataListenerForAllData = mSyncDataListener;
    }
    /**
     * Built when the instance is created, from the main looper of the mContext set by getInstance,
     * so both messages run on the main thread.
     */
    private Handler mHandler = new Handler(mContext.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case START_DOWNLOAD_DATA:
                    startDownloadData(mContext);
                    break;
                case UPLOAD_DATA:
                    // msg.obj must hold a Long, as uploadData sends it, or the cast fails.
                    uploadDbData_API_NEW(mContext,(long)msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Returns false for null without touching the database; otherwise it returns the opposite of
     * the insert helper's result, using the latest mContext.
     */
    public boolean addSleepBaseDataToDB(SleepBaseData theSleepBaseData)
    {
        if(theSleepBaseData==null)
        {
            Log.i(TAG,"SyncDataHelper"+"-addSleepBaseDataToDB"+"-theSleepBaseData==null");
            return false;
        }
        Log.i(TAG,"SyncDataHelper-addSleepBaseDataToDB-theSleepBaseData="+theSleepBaseData.toString());
        // Example: when insertSleepBaseDataToDB returns false this method returns true, and when
        // it returns true this returns false.
        return !SleepBaseDataDBUtils.insertSleepBaseDataToDB(mContext,theSleepBaseData);
    }
    public boolean addSleepVolumeDataToDB(SleepVolumeData theSleepVolumeData)
    {
        if(theSleepVolumeData==null)
        {
            Log.i(TAG,"SyncDataHelper"+"-addSleepVolumeDataToDB"+"-theSleepVolumeData==null");
            return false;
        }
        Log.i(TAG,"SyncDataHelper-addSleepVolumeDataToDB-theSleepVolumeData="+theSleepVolumeData.toString());
        // Same null check and inverted return as addSleepBaseDataToDB, for sleep volume rows.
        return !SleepVolumeDataDBUtils.insertSleepVolumeDataToDB(mContext,theSleepVolumeData);
    }
    public boolean addStockBaseDataToDB(StockBaseData theStockBaseData)
    {
        if(theStockBaseData==null)
        {
            Log.i(TAG,"SyncDataHelper"+"-addStockBaseDataToDB"+"-theStockBaseData==null");
            return false;
        }
        Log.i(TAG,"SyncDataHelper-addStockBaseDataToDB-theStockBaseData="+theStockBaseData.toString());
        // Same null check and inverted return, for stock base rows.
        return !StockBaseDataDBUtils.insertStockBaseDataToDB(mContext,theStockBaseData);
    }
    public boolean addStockHistroyDataToDB(StockHistroyData theStockHistroyData)
    {
        if(theStockHistroyData==null)
        {
            Log.i(TAG,"SyncDataHelper"+"-addStockHistroyDataToDB"+"-theStockHistroyData==null");
            return false;
        }
        Log.i(TAG,"SyncDataHelper-addStockHistroyDataToDB-theStockHistroyData="+theStockHistroyData.toString());
        // Same null check and inverted return, for stock history rows.
        return !StockHistroyDataDBUtils.insertStockHistroyDataToDB(mContext,theStockHistroyData);
    }
    public boolean addMySettingToDB(MySetting theMySetting)
    {
        if(theMySetting==null)
        {
            Log.i(TAG,"SyncDataHelper"+"-addMySettingToDB"+"-theMySetting==null");
            return false;
        }
        Log.i(TAG,"SyncDataHelper-addMySettingToDB-theMySetting="+theMySetting.toString());
        // Same null check and inverted return, for setting rows.
        return !MySettingDBUtils.insertMySettingToDB(mContext,theMySetting);
    }
    public boolean addStockBillDataToDB(StockBillData theStockBillData)
    {
        if(theStockBillData==null)
        {
            Log.i(TAG,"SyncDataHelper"+"-addStockBillDataToDB"+"-theStockBillData==null");
            return false;
        }
        Log.i(TAG,"SyncDataHelper-addStockBillDataToDB-theStockBillData="+theStockBillData.toString());
        // Same null check and inverted return, for stock bill rows.
        return !StockBillDataDBUtils.insertStockBillDataToDB(mContext,theStockBillData);
    }
    public boolean addStockShopPlanDataToDB(StockShopPlanData theStockShopPlanData)
    {
        if(theStockShopPlanData==null)
        {
            Log.i(TAG,"SyncDataHelper"+"-addStockShopPlanDataToDB"+"-theStockShopPlanData==null");
            return false;
        }
        Log.i(TAG,"SyncDataHelper-addStockShopPlanDataToDB-theStockShopPlanData="+theStockShopPlanData.toString());
        // Same null check and inverted return, for stock shop plan rows.
        return !StockShopPlanDataDBUtils.insertStockShopPlanDataToDB(mContext,theStockShopPlanData);
    }
}
