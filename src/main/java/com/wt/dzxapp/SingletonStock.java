/*
 * Keeps an app-wide set of stocks to poll, fetches current quote data for them one at a time, and
 * reports results to the UI through an outside Handler. doBindService binds StockService, and once
 * it connects, mHandler starts executeActionRunnable. That runnable reschedules itself on
 * executeActionHandler and sends each queued StockAction to a JUHE or QQ request routine. The
 * results are compared with the database record, and changed records are saved and posted as
 * MSG_CurStockBaseDataChange. The do_getSelectStock* methods read recently priced records from the
 * database and filter them for list screens.
 */
package com.wt.dzxapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.net.RequestTask;
import com.wt.dzxapp.net.SignHelper;
import com.wt.dzxapp.parse.ParseACTION_STOCK_QQ_DOWNLOAD_STOCKCURRENTDATA;
import com.wt.framework.net.RequestListener;
import com.wt.framework.net.TaskData;

import java.util.ArrayList;
import java.util.Stack;

public class SingletonStock {
    private static final String TAG = "SingletonStock"; // 标签
    /**
     * Only gates Logcat output in addLog; posting to the outside handler happens either way.
     */
    private static final boolean SHOW_DEBUG_LOG = true;  // 开关

    /**
     * Shared log prefix; each method overwrites it on entry, so it holds the name of whichever
     * routine ran last.
     */
    private static String m_strMSGH = "";
    public static final int MSG_LOG = 1000;
    public static final int MSG_TOAST = 1001;

    /**
     * Posted with the changed StockBaseData as msg.obj whenever a fetch changes a record.
     */
    public static final int MSG_CurStockBaseDataChange = 1002;

    public static final boolean SAVE_BATCH = false;
    /**
     * When true, changed records from the JUHE path are written to the database as soon as they
     * are parsed.
     */
    public static final boolean SAVE_REAL_TIME = true;

    private SingletonStock() {}
    private static final SingletonStock INSTANCE = new SingletonStock();
    public static SingletonStock getInstance() {
        return INSTANCE;
    }

    /**
     * Receives all MSG_LOG, MSG_TOAST and data-change messages; while it is null, every send
     * method returns without doing anything.
     */
    private static Handler g_handlerOUT = null;
    public static void setHandlerOUT(Handler handlerOUT){
        g_handlerOUT = handlerOUT;
    }

    /**
     * Logs to Logcat when enabled, then forwards the text as MSG_LOG so the UI can show it too.
     */
    public static void addLog(String strLog) {
        if(SHOW_DEBUG_LOG) {
            Log.i(TAG, strLog);
        }

        if(g_handlerOUT == null) {
            return;
        }

        Message msg = new Message();
        msg.what = SingletonStock.MSG_LOG;
        msg.obj = strLog;
        g_handlerOUT.sendMessage(msg);
    }

    /**
     * Posts MSG_TOAST with the duration in arg1, then calls addLog, so one toast also produces a
     * MSG_LOG message.
     */
    public static void showToast(String strToast, int iTime) {
        if(g_handlerOUT == null) {
            return;
        }

        Message msg = new Message();
        msg.what = SingletonStock.MSG_TOAST;
        msg.arg1 = iTime;
        msg.obj = strToast;
        g_handlerOUT.sendMessage(msg);

        addLog(strToast);
    }

    /**
     * Overloads differ only in the payload put in msg.obj; none is sent without a handler.
     */
    public static void sendMSG_OUT(int iWhat, StockBaseData theStockBaseData) {
        if(g_handlerOUT == null) {
            return;
        }

        Message msg = new Message();
        msg.what = iWhat;
        msg.obj = theStockBaseData;
        g_handlerOUT.sendMessage(msg);
    }

    public static void sendMSG_OUT(int iWhat, String strMSG) {
        if(g_handlerOUT == null) {
            return;
        }

        Message msg = new Message();
        msg.what = iWhat;
        msg.obj = strMSG;
        g_handlerOUT.sendMessage(msg);
    }

    public static void sendMSG_OUT(int iWhat) {
        if(g_handlerOUT == null) {
            return;
        }

        Message msg = new Message();
        msg.what = iWhat;
        g_handlerOUT.sendMessage(msg);
    }

    /**
     * Set only while the service is connected; mIsBind records whether bindService reported
     * success.
     */
    private static StockService mStockService = null;
    private static boolean mIsBind = false;

    /**
     * On connect it takes the service from its local binder, initialises it with the context
     * stored by doBindService, and signals mHandler so polling begins only once the service
     * exists.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            StockService.LocalBinder binder = (StockService.LocalBinder)service;
            mStockService = binder.getService();
            if(mStockService != null) {
                mStockService.init(mContext);
                mHandler.sendEmptyMessage(SERVICE_BIND);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mStockService = null;
            mIsBind = false;
        }
    };

    public static final int SERVICE_BIND = 1;
    public static final int SERVICE_SHOW = 2;
    /**
     * Handles only SERVICE_BIND; other message codes are ignored.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SERVICE_BIND) {
                // Removing pending callbacks first keeps a single polling chain alive if the
                // service reconnects; the first run waits one full time step.
                executeActionHandler.removeCallbacks(executeActionRunnable);
                executeActionHandler.postDelayed(executeActionRunnable, getExecuteActionTimeStep());
            }
        }
    };

    private static Context mContext = null;

    // 绑定并启动服务
    public static void doBindService(Context paramContext) {
        // Stored for later use by the service callbacks and every request routine, so it must be
        // set before any polling starts.
        mContext = paramContext;

        // 启动并绑定服务
        Intent serviceIntent = new Intent(mContext, StockService.class);
        // BIND_AUTO_CREATE creates the service if needed; the boolean result decides whether
        // doUnBindService will unbind.
        mIsBind = mContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE );
    }

    // 解绑服务
    public static void doUnBindService() {
        // Polling is stopped before unbinding, so no new request starts after this call.
        executeActionHandler.removeCallbacks(executeActionRunnable);
        if(mIsBind) {
            mContext.unbindService(serviceConnection);
            mStockService = null;
            mIsBind = false;
        }
    }

    /**
     * Poll list read by index in a round-robin, not popped; iLocationStock is the next index to
     * run and -1 means nothing has been added since the last clear.
     */
    private static Stack<StockAction> g_StackStockAction = new Stack<>();
    private static int iLocationStock = -1;

    /**
     * Resetting the cursor to -1 together with the list keeps the runnable from indexing into an
     * empty stack.
     */
    public static void clearStackStockAction() {
        iLocationStock = -1;
        g_StackStockAction.clear();
    }

    /**
     * Always queues a QQ current-data task for the stock's region and code; null input is ignored.
     */
    public static void addStackStockAction(StockBaseData theStockBaseData) {
        if(theStockBaseData == null) return;

        int iSize = g_StackStockAction.size();

        StockAction theStockAction = new StockAction(theStockBaseData.getStockDiQu(),
                theStockBaseData.getStockCode(),
                "stock.qq.download.stockcurrentdata");
        addStackStockAction(theStockAction);
    }

    private static void addStackStockAction(StockAction theStockAction) {
        // Returns without pushing when this action object is already in the stack.
        if(g_StackStockAction.contains(theStockAction)) return;

        Log.d(TAG, "addStackStockAction -" + theStockAction.toString());
        g_StackStockAction.push(theStockAction);
        // The first push moves the cursor from -1 to 0; later pushes leave it where it is.
        if(iLocationStock < 0) iLocationStock = 0;
    }

    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that first loads
     * this class.
     */
    private static Handler executeActionHandler = new Handler();
    // 轮流执行栈中的任务，每次一个
    private static Runnable executeActionRunnable = new Runnable() {
        @Override
        public void run() {
            m_strMSGH = TAG + "-executeActionRunnable-";
            try {
                int iSize = g_StackStockAction.size();
                if(iSize > 0) {
                    // Items are read by index from the bottom of the stack upward; a cursor
                    // outside the range skips this tick.
                    if(iLocationStock >= 0 && iLocationStock < iSize) {
                        StockAction theStockAction = g_StackStockAction.get(iLocationStock);

                        // The cursor moves before the request starts. With 3 items and cursor 2,
                        // item 2 runs and the cursor wraps from 3 to 0. If a request for that
                        // source is still in flight, the routine returns at once and that stock
                        // waits a full round.
                        iLocationStock ++;
                        if(iLocationStock >= iSize) {
                            iLocationStock = 0;
                        }

                        // The task string is matched case-insensitively; an unknown task is
                        // skipped but still uses up its tick.
                        if(theStockAction.getTask().compareToIgnoreCase("stock.juhe.download.stockbasedata_cur.hs") == 0) {
                            doAction_RequestTask_download_StockBaseData_Cur_JUHE(mContext,
                                    "stock.juhe.download.stockbasedata_cur.hs",
                                    theStockAction.getStockDiQu(),
                                    theStockAction.getStockCode());
                        } else if(theStockAction.getTask().compareToIgnoreCase("stock.qq.download.stockcurrentdata") == 0) {
                            doAction_RequestTask_download_StockBaseData_Cur_QQ(mContext,
                                    "stock.qq.download.stockcurrentdata",
                                    theStockAction.getStockDiQu(),
                                    theStockAction.getStockCode());
                        }
                    }
                }

                // Rescheduling happens after every tick, including when nothing was run, so the
                // loop keeps going until doUnBindService removes it.
                Thread.sleep(10);
                executeActionHandler.postDelayed(this, getExecuteActionTimeStep());
            } catch (InterruptedException e) {
                e.printStackTrace();
                executeActionHandler.postDelayed(this, getExecuteActionTimeStep());
            }
        }
    };

    /**
     * The polling interval is 1000 ms while SingletonSlobal reports the market open and 20000 ms
     * otherwise; it is read again before each reschedule.
     */
    private static long getExecuteActionTimeStep() {
        boolean bStockMarketOpen = SingletonGlobal.isStockMarketOpen();
        if(bStockMarketOpen) {
            return 1000;
        } else {
            return 20000;
        }
    }

    /**
     * Allows only one JUHE request at a time; it is cleared when the listener finishes, on
     * failure, or when no database record exists for the stock.
     */
    private static boolean g_b_doAction_RequestTask_download_StockBaseData_Cur_JUHE = false;
    private static void doAction_RequestTask_download_StockBaseData_Cur_JUHE(final Context context,
                                                 String strTask,
                                                 final String strStockDiQu,
                                                 final String strStockCode) {
        m_strMSGH = TAG + "-doAction_RequestTask_download_StockBaseData_Cur_JUHE";

        // If a request is already running, this call is dropped rather than queued.
        if(g_b_doAction_RequestTask_download_StockBaseData_Cur_JUHE) return;
        g_b_doAction_RequestTask_download_StockBaseData_Cur_JUHE = true;

        RequestListener requestListener = new RequestListener() {
            @Override
            public void execute(TaskData taskData) {
                m_strMSGH = TAG + "-doAction_RequestTask_download_StockBaseData_Cur_JUHE";

                // The response data is expected to be a JSONArray of objects, each holding a
                // "data" string that SignHelper.parseResult_API_NEW turns into one quote object.
                JSONArray theJSONArray = (JSONArray) taskData.getData();
                Log.i(TAG, m_strMSGH + "-size=" + theJSONArray.size());

                int iSize = theJSONArray.size();
                for(int i = 0; i < iSize; i ++) {
                    final JSONObject objectData = (JSONObject)theJSONArray.get(i);
                    Log.i(TAG, m_strMSGH + "-objectData=" + objectData.toString());

                    String strData = objectData.getString("data");
                    Log.i(TAG, m_strMSGH + "-strData=" + strData);
                    JSONObject theMessage = SignHelper.parseResult_API_NEW(strData);
                    Log.i(TAG, m_strMSGH + "-object=" + theMessage.toString());

                    String strSZSH = "";
                    String strCodeSZSH = "";
                    String strCode = "";
                    if(theMessage.containsKey("code")) {
                        strCode = theMessage.getString("code");
                    }

                    // The region and code can come from "gid": for a gid such as "sh600000",
                    // strCodeSZSH becomes "sh" and, if "code" was missing, strCode becomes
                    // "600000". A gid of two characters or fewer gives neither value, and the
                    // entry is skipped.
                    if(theMessage.containsKey("gid")) {
                        strSZSH = theMessage.getString("gid");
                        if(strSZSH.length() > 2) {
                            strCodeSZSH = strSZSH.substring(0, 2);
                            if(strCode.isEmpty()) strCode = strSZSH.substring(2, strSZSH.length());
                        }
                    }

                    // 数据有效性检测
                    if(strCodeSZSH.isEmpty()) continue;
                    if(strCode.isEmpty()) continue;

                    // 查询数据库
                    StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context,
                            strCodeSZSH.toUpperCase(), strCode);
                    // bUpdate is set as soon as any field differs from the stored record;
                    // bKeyChange marks a record that did not exist in the database.
                    boolean bKeyChange = false;
                    boolean bUpdate = false;
                    if(theStockBaseData == null) {
                        // 没有，新的数据，赋值KEY值，更新UPDATE标志，更新KEYCHANGE标志
                        theStockBaseData = new StockBaseData();
                        theStockBaseData.setStockCode(strCode);
                        theStockBaseData.setStockDiQu(strCodeSZSH);
                        bUpdate = true;
                        bKeyChange = true;
                    } else {
                        // 本地已经有数据了
                        Log.i(TAG, m_strMSGH + "-theStockBaseData=" + theStockBaseData.toString());
                    }

                    // A non-empty gid fills the symbol only when the record has none. When gid is
                    // empty, an empty symbol is filled from getCodeSZ002244 instead.
                    if(strSZSH != null && !strSZSH.isEmpty() && !strSZSH.equals(theStockBaseData.getStockSymbol())){
                        // 从消息里面分析获得StockSymbol
                        if(theStockBaseData.getStockSymbol().isEmpty()){
                            theStockBaseData.setStockSymbol(strSZSH);
                            bUpdate = true;
                        }
                    } else {
                        if(strSZSH.isEmpty()){
                            if(theStockBaseData.getStockSymbol().isEmpty()){
                                theStockBaseData.setStockSymbol(theStockBaseData.getCodeSZ002244());
                                bUpdate = true;
                            }
                        }
                    }


                    if(theMessage.containsKey("name")) {
                        String strValue = theMessage.getString("name");
                        // The name is compared case-insensitively, so a change only in letter case
                        // does not count as an update.
                        if(strValue.compareToIgnoreCase(theStockBaseData.getStockName()) != 0) {
                            theStockBaseData.setStockName(strValue);
                            bUpdate = true;
                        }
                    }

                    // Each price field is copied only when it differs from the stored float, and
                    // every difference sets bUpdate.
                    if(theMessage.containsKey("todayStartPri")) {
                        float fValue = theMessage.getFloat("todayStartPri");
                        if(fValue != theStockBaseData.getOpen()) {
                            theStockBaseData.setOpen(fValue);
                            bUpdate = true;
                        }
                    }

                    if(theMessage.containsKey("yestodEndPri")) {
                        float fValue = theMessage.getFloat("yestodEndPri");
                        if(fValue != theStockBaseData.getZRSP()) {
                            theStockBaseData.setZRSP(fValue);
                            bUpdate = true;
                        }
                    }

                    if(theMessage.containsKey("nowPri")) {
                        float fValue = theMessage.getFloat("nowPri");
                        if(fValue != theStockBaseData.getClose()) {
                            theStockBaseData.setClose(fValue);
                            bUpdate = true;
                        }
                    }

                    if(theMessage.containsKey("todayMax")) {
                        float fValue = theMessage.getFloat("todayMax");
                        if(fValue != theStockBaseData.getHigh()) {
                            theStockBaseData.setHigh(fValue);
                            bUpdate = true;
                        }
                    }

                    if(theMessage.containsKey("todayMin")) {
                        float fValue = theMessage.getFloat("todayMin");
                        if(fValue != theStockBaseData.getLow()) {
                            theStockBaseData.setLow(fValue);
                            bUpdate = true;
                        }
                    }

                    // Values with a decimal point are read as float and truncated, so "12345.6"
                    // becomes 12345; others are read directly as long. Amount below is handled the
                    // same way.
                    if(theMessage.containsKey("traNumber")) {
                        long lValue = 0;
                        String strValue = theMessage.getString("traNumber");
                        if(strValue.indexOf(".") > 0) {
                            float fValue = theMessage.getFloat("traNumber");
                            lValue = (long)fValue;
                        } else {
                            lValue = theMessage.getLong("traNumber");
                        }

                        if(lValue != theStockBaseData.getCJL()) {
                            theStockBaseData.setCJL(lValue);
                            bUpdate = true;
                        }
                    }

                    if(theMessage.containsKey("traAmount")) {
                        long lValue = 0;
                        String strValue = theMessage.getString("traAmount");
                        if(strValue.indexOf(".") > 0) {
                            float fValue = theMessage.getFloat("traAmount");
                            lValue = (long)fValue;
                        } else {
                            lValue = theMessage.getLong("traAmount");
                        }

                        if(lValue != theStockBaseData.getCJE()) {
                            theStockBaseData.setCJE(lValue);
                            bUpdate = true;
                        }
                    }

                    // Date and time are joined after removing "-" and ":" into a YYYYMMDDHHMMSS
                    // string; the stored price time is only moved forward, never back.
                    long lPriceTime = -1;
                    if(theMessage.containsKey("date") && theMessage.containsKey("time")) {
                        String strDate = theMessage.getString("date");
                        String strTime = theMessage.getString("time");

                        String strDataTime = (strDate + strTime).replace("-","").replace(":", "");
                        lPriceTime = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(strDataTime);
                        if(lPriceTime > theStockBaseData.getTimePrice()) {
                            theStockBaseData.setTimePrice(lPriceTime);
                        }
                    }

                    // Without both keys, or with a negative converted time, the price time is set
                    // to the current system time in milliseconds.
                    if(lPriceTime < 0) {
                        // 如果还是-1的话，用当前系统时间
                        theStockBaseData.setTimePrice(System.currentTimeMillis());
                    }

                    // A changed timestamp alone does not set bUpdate, so a record whose only
                    // change is its time is neither saved nor announced.
                    if(bUpdate) {
                        // 更新数据库
                        if(bKeyChange) {
                            // 新的数据，刷新数据
                            // 广播消息，StockBaseData发生变化，之后，界面刷新
                            Log.i(TAG, m_strMSGH + "-StockBaseDataChange-" + theStockBaseData.getStockDiQu() + "-" + theStockBaseData.getStockCode());
                            if(SAVE_REAL_TIME) StockBaseDataDBUtils.updateDataToDB(context, theStockBaseData);
                            // 处理消息传递
                            sendMSG_OUT(MSG_CurStockBaseDataChange, theStockBaseData);
                        } else {
                            // 当前StockBaseData有变化，发送广播消息
                            // 广播消息，StockBaseData发生变化，之后，界面刷新
                            Log.i(TAG, m_strMSGH + "-StockBaseDataChange-" + theStockBaseData.getStockDiQu() + "-" + theStockBaseData.getStockCode());
                            if(SAVE_REAL_TIME) StockBaseDataDBUtils.updateDataToDB(context, theStockBaseData);
                            // 处理消息传递
                            sendMSG_OUT(MSG_CurStockBaseDataChange, theStockBaseData);
                        }
                    } else {
                        // 没有数据更新，不做处理
                        continue;
                    }
                }

                m_strMSGH = TAG + "-doAction_RequestTask_download_StockBaseData_Cur_JUHE";
                // Clearing the guard here lets the next tick start a new JUHE request.
                g_b_doAction_RequestTask_download_StockBaseData_Cur_JUHE = false;
            }

            @Override
            public void onFailure(String error) {
                // Clearing the guard on failure keeps one failed request from blocking all later
                // JUHE polls.
                super.onFailure(error);
                Log.i(TAG, m_strMSGH + "-fail-error=" + error);
                g_b_doAction_RequestTask_download_StockBaseData_Cur_JUHE = false;
            }
        };

        // The stock must already be in the database; its getCodeJUHE value is the symbol sent with
        // the request.
        StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context, strStockDiQu, strStockCode);
        if(theStockBaseData != null) {
            String strSymbol = theStockBaseData.getCodeJUHE();
            RequestTask theRequestTask = new RequestTask(context);
            theRequestTask.invoke(strTask, strSymbol, requestListener);
        } else {
            g_b_doAction_RequestTask_download_StockBaseData_Cur_JUHE = false;
        }
    }

    private static boolean g_b_doAction_RequestTask_download_StockBaseData_Cur_QQ = false;
    /**
     * Same single-request guard and flow as the JUHE routine, but the response is a raw string
     * passed to the QQ parser, and the request symbol comes from getCodeQQ.
     */
    private static void doAction_RequestTask_download_StockBaseData_Cur_QQ(final Context context, String strTask, final String strStockDiQu, final String strStockCode) {
        m_strMSGH = TAG + "-doAction_RequestTask_download_StockBaseData_Cur_QQ";

        if(g_b_doAction_RequestTask_download_StockBaseData_Cur_QQ) return;
        g_b_doAction_RequestTask_download_StockBaseData_Cur_QQ = true;

        RequestListener requestListener = new RequestListener() {
            @Override
            public void execute(TaskData taskData) {
                m_strMSGH = TAG + "-doAction_RequestTask_download_StockBaseData_Cur_QQ";

                String strQQStockResult = (String)taskData.getData();
                // The parser receives the requested region and code; when it returns true, the
                // record is read again from the database and posted as a data-change message.
                if(ParseACTION_STOCK_QQ_DOWNLOAD_STOCKCURRENTDATA.parse(context, strQQStockResult, strStockDiQu, strStockCode)) {
                    // 广播消息，StockBaseData发生变化，之后，界面刷新
                    sendMSG_OUT(MSG_CurStockBaseDataChange, StockBaseDataDBUtils.getStockBaseDataFromDB(context, strStockDiQu, strStockCode));
                }

                m_strMSGH = TAG + "-doAction_RequestTask_download_StockBaseData_Cur_QQ";
                g_b_doAction_RequestTask_download_StockBaseData_Cur_QQ = false;
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                Log.i(TAG, m_strMSGH + "-fail-error=" + error);
                g_b_doAction_RequestTask_download_StockBaseData_Cur_QQ = false;
            }
        };

        // With no stored record no request is made, and the guard is cleared right away.
        StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context, strStockDiQu, strStockCode);
        if(theStockBaseData != null) {
            String strSymbol = theStockBaseData.getCodeQQ();
            RequestTask theRequestTask = new RequestTask(context);
            theRequestTask.invoke(strTask, strSymbol, requestListener);
        } else {
            g_b_doAction_RequestTask_download_StockBaseData_Cur_QQ = false;
        }
    }

    /**
     * Returns every record whose price time falls in the window described below; the index
     * argument only affects the log prefix.
     */
    private static ArrayList<StockBaseData> do_getSelectStockCur(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockCur-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        // 放在24H，1个月之内的
        long lTimeMax = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        // lTimeMax is now plus 86,400,000 ms (24 hours); subtracting 30 days (2,592,000,000 ms,
        // which is beyond int range, hence the long cast) gives now minus 29 days.
        long lTimeMin = lTimeMax - (long)30 * 24 * 60 * 60 * 1000;

        // The result comes straight from the database query and may be null; the callers below
        // check for that.
        return StockBaseDataDBUtils.getStockBaseDataFromDBByTimePrice(context, lTimeMin, lTimeMax);
    }

    // DUAN JIAO SHAN DING WA DI
    public static ArrayList<StockBaseData> do_getSelectStockDJSDWD(int iLocationSelectItem, Context context) {
        // Like the other selectors, a null source list gives an empty result, and the index
        // argument is used only in the log prefix.
        m_strMSGH = TAG + "-do_getSelectStockDJSDWD-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        // Keeps only records for which StockBaseData reports isDJSDWD.
        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;
            if(!theItem.isDJSDWD()) continue;

            theArrayList.add(theItem);
        }
        return theArrayList;
    }

    // 1、2、3板连续涨停
    public static ArrayList<StockBaseData> do_getSelectStockZhangTingLX(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockZhangTing3-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();
        
        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;
            // All three limit-up checks must pass; any one failing drops the stock.
            if(!theItem.isZhangTing1()) continue;
            if(!theItem.isZhangTing2()) continue;
            if(!theItem.isZhangTing3()) continue;
            
            theArrayList.add(theItem);
        }

        return theArrayList;
    }

    // 1、2、3板连续涨停，且开板
    public static ArrayList<StockBaseData> do_getSelectStockZhangTingLXO(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockZhangTingLXO-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;
            if(!theItem.isZhangTing1()) continue;
            if(!theItem.isZhangTing2()) continue;
            if(!theItem.isZhangTing3()) continue;
            // Adds the open-board check to the three limit-up checks above.
            if(!theItem.isOpenBan()) continue;

            theArrayList.add(theItem);
        }

        return theArrayList;
    }

    // 1、2、3板连续跌停
    public static ArrayList<StockBaseData> do_getSelectStockDieTingLX(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockDieTing3-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;
            // All three limit-down checks must pass.
            if(!theItem.isDieTing1()) continue;
            if(!theItem.isDieTing2()) continue;
            if(!theItem.isDieTing3()) continue;

            theArrayList.add(theItem);
        }

        return theArrayList;
    }

    // 1、2、3板连续跌停，且开板
    public static ArrayList<StockBaseData> do_getSelectStockDieTingLXO(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockDieTingLXO-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;
            if(!theItem.isDieTing1()) continue;
            if(!theItem.isDieTing2()) continue;
            if(!theItem.isDieTing3()) continue;
            // Adds the open-board check to the three limit-down checks.
            if(!theItem.isOpenBan()) continue;

            theArrayList.add(theItem);
        }

        return theArrayList;
    }

    // 昨日涨停
    public static ArrayList<StockBaseData> do_getSelectStockYesterdayZhangTing(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockYesterdayZhangTing-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;
            // Only the first limit-up check is applied here.
            if(!theItem.isZhangTing1()) continue;

            theArrayList.add(theItem);
        }

        return theArrayList;
    }

    // 昨日跌停
    public static ArrayList<StockBaseData> do_getSelectStockYesterdayDieTing(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockYesterdayDieTing-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;
            // Only the first limit-down check is applied here.
            if(!theItem.isDieTing1()) continue;

            theArrayList.add(theItem);
        }

        return theArrayList;
    }

    // 自选股
    public static ArrayList<StockBaseData> do_getSelectStockOptional(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockOptional-" + iLocationSelectItem + "-";
        // Reads from the database query for favourites instead of the time window, and never
        // returns null.
        ArrayList<StockBaseData> theArrayList = StockBaseDataDBUtils.getStockBaseDataFromDBByZXG(context, 0);
        return theArrayList == null ? new ArrayList<StockBaseData>() : theArrayList;
    }

    // 按设置的流通股本范围筛选，并按流通股本排序
    public static ArrayList<StockBaseData> do_getSelectStockBySetting(int iLocationSelectItem, Context context) {
        m_strMSGH = TAG + "-do_getSelectStockBySetting-" + iLocationSelectItem + "-";
        ArrayList<StockBaseData> theArrayList = new ArrayList<>();
        theArrayList.clear();

        ArrayList<StockBaseData> orgArrayList = do_getSelectStockCur(0, context);
        if(orgArrayList == null) return theArrayList;

        // Each bound applies only when its setting switch is on; with both off, every non-null
        // record in the window is kept.
        boolean bLTGB_Min = SingletonGlobal.getSettingBoolean(context, "bLTGB_Min", false);
        boolean bLTGB_Max = SingletonGlobal.getSettingBoolean(context, "bLTGB_Max", false);
        // Settings are in units of 10,000,000 after the multiply, so the defaults 1 and 10 become
        // 10,000,000 and 100,000,000. The long cast comes first, so a setting of 300 gives
        // 3,000,000,000 without int overflow.
        long lLTGB_Min = (long)SingletonGlobal.getSettingInt(context, "iLTGB_Min", 1) * 1000 * 10000;
        long lLTGB_Max = (long)SingletonGlobal.getSettingInt(context, "iLTGB_Max", 10) * 1000 * 10000;

        for(StockBaseData theItem : orgArrayList) {
            if(theItem == null) continue;

            boolean bSelect = true;
            // Both bounds are inclusive: a value equal to the minimum or the maximum is kept.
            if(bSelect && bLTGB_Min && theItem.getLTGB() < lLTGB_Min) bSelect = false;
            if(bSelect && bLTGB_Max && theItem.getLTGB() > lLTGB_Max) bSelect = false;
            if(!bSelect) continue;

            theArrayList.add(theItem);
        }
        if(theArrayList.size() < 1) return theArrayList;

        // Sorting is skipped for a single item; the true flag is passed through to StockSort
        // unchanged.
        if(theArrayList.size() > 1) StockSort.StockBaseData_SortByLTGB(theArrayList, true);
        return theArrayList;
    }
}
