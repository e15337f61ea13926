/*
 * Shows a list of data sets and, when a row's sync icon is tapped, imports the matching data into
 * the local stock tables. Bundled CSV assets are parsed into StockBaseData rows, a paged list
 * service is walked page by page, or current and history data are fetched stock by stock. A flow
 * that runs to completion ends in a sync step that stores the completion time under the settings
 * key m_strData (the tapped row's text), refreshes the list and hides the loading dialog. The
 * stock-by-stock flows share the static queue m_arrayListStockBaseDataCurQQ and the static
 * g_strStrockDiQuQQ and g_strStrockCodeQQ fields, which name the stock whose request is in flight.
 * Each listener callback handles one reply, pops the next stock and issues the next request, so
 * only one request is outstanding at a time. History downloads run in rounds, and the end of each
 * round schedules the next one.
 */
package com.wt.dzxapp.modules.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wt.dzxapp.BaseTabFragment;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.StockSort;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.data.StockHistroyData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.database.StockHistroyDataDBUtils;
import com.wt.dzxapp.net.RequestTask;
import com.wt.dzxapp.parse.ParseACTION_STOCK_QQ_DOWNLOAD_STOCKCURRENTDATA;
import com.wt.framework.net.RequestListener;
import com.wt.framework.net.TaskData;
import com.raldalor.dzxapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as the click listener for the two header images; list rows get their own listener through
 * the adapter. Every import flow runs its heavy part in an AsyncTask and reports progress through
 * showLoadingDialog, either directly or through the main-looper handler. Apart from the
 * empty-queue exits of the two request chains, the dialog is hidden only by the two syncDatabase
 * methods.
 */
public class TabFragmentHome extends BaseTabFragment implements View.OnClickListener {
    private static final String TAG = "TabFragmentHome";
    private static final boolean SHOW_DEBUG_LOG = true;
    private ImageView imageView_left, imageView_right;
    /**
     * Log prefix shared by every flow. Each step overwrites it, so a log line written from a
     * callback carries the prefix of whichever step last set it.
     */
    private String m_strMSGH = "";
    private ListView listViewDataVersion = null;
    /**
     * Adapter rows are backed by arrayListData, a list of string resource ids. The id of the
     * tapped row selects the import branch in the item listener and, resolved to text, becomes
     * m_strData.
     */
    private DataVersionAdapter listViewDataVersionAdapter = null;

    /**
     * Inflates the home layout, wires the two header images to onClick, and builds the
     * data-version list whose item listener starts one import per tapped sync icon. Nothing is
     * downloaded until a row is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_home, container, false);
        imageView_left = (ImageView) view.findViewById(R.id.imageView_left);
        imageView_left.setOnClickListener(this);
        imageView_right = (ImageView) view.findViewById(R.id.imageView_right);
        imageView_right.setOnClickListener(this);

        listViewDataVersion = (ListView) view.findViewById(R.id.listViewDataVersion);
        listViewDataVersionAdapter = new DataVersionAdapter(getActivity(), new DataVersionAdapter.IOnItemClickListener() {
            // Called by the adapter with the clicked child view and the row position. Only the
            // sync icon starts work; any other view id falls through without effect.
            @Override
            public void onClick(View view, int iPosition) {
                int iId = view.getId();
                if (iId == R.id.imageViewSync) {
                    // The current year is refreshed on every tap because the history flows compare
                    // SingletonGlobal.g_iYearHistroy against it to choose between the 12-hour rule
                    // and the per-year day-count rule. Calendar.YEAR is the Gregorian year even
                    // with the Chinese locale.
                    SingletonGlobal.g_iYearCur = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
                    Log.i(TAG, "onCreateView-listViewDataVersionAdapter-onClick-imageViewSync-position=" + iPosition);
                    Integer data = listViewDataVersionAdapter.arrayListData.get(iPosition);
                    int iData = data;
                    // The resolved row text becomes m_strData, which prefixes every dialog
                    // message. It is also the settings key under which the sync steps store the
                    // completion time, so the stored time follows the string's localized text, not
                    // its resource id.
                    m_strData = getActivity().getString(iData);
                    Log.i(TAG, "onCreateView-listViewDataVersionAdapter-onClick-imageViewSync-m_strData=" + m_strData);

                    //下载本数据
                    switch (iData) {
                        // Runs in two phases: the background step refills the static queue with
                        // SH/SZ stocks from the base table, then onPostExecute starts the
                        // per-stock request chain on the UI thread once the queue is complete.
                        case R.string.data_name_stock_current:{//实时交易数据
                            //更新股票当前数据
                            showLoadingDialog(m_strData);

                            //1、从StockBaseData获取交易数据，筛选上证、深圳
                            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    // The queue is static and shared with the history flow, so it
                                    // is emptied before refilling; any leftover entries would
                                    // otherwise be requested again.
                                    m_arrayListStockBaseDataCurQQ.clear();
                                    long lTimeCur = SingletonGlobal.getTimePriceMax();
                                    ArrayList<StockBaseData> arrayListStockBaseDataCur = new ArrayList<>();
                                    arrayListStockBaseDataCur = StockBaseDataDBUtils.getStockBaseDataFromDBByTimePrice(getActivity(), lTimeCur);
                                    // A null result leaves the queue empty. onPostExecute still
                                    // runs, and download_StockCurrenrData_QQ then sees size 0,
                                    // shows the 'latest data' toast and hides the dialog.
                                    if (arrayListStockBaseDataCur == null) {
                                        return null;
                                    }

                                    for (StockBaseData theStockBaseData : arrayListStockBaseDataCur) {
                                        if (theStockBaseData == null) {
                                            continue;
                                        }
                                        String strCode = theStockBaseData.getStockCode();
                                        if (strCode.isEmpty()) {
                                            continue;
                                        }
                                        String strDiQu = theStockBaseData.getStockDiQu();
                                        if (strDiQu.isEmpty()) {
                                            continue;
                                        }
                                        // The compare ignores case because the paging import
                                        // stores the market upper-cased while the GP and ZS asset
                                        // imports keep the case of the file's code prefix. HK and
                                        // USA rows never enter this queue.
                                        if (strDiQu.compareToIgnoreCase("sh") == 0 || strDiQu.compareToIgnoreCase("sz") == 0) {
                                            m_arrayListStockBaseDataCurQQ.add(theStockBaseData);
                                        }
                                    }
                                    return null;
                                }

                                // Runs on the UI thread after doInBackground has finished filling
                                // the queue, so the request chain never starts against a
                                // half-built queue.
                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    //2、下载股票实时交易数据
                                    download_StockCurrenrData_QQ(getActivity(),"stock.qq.download.stockcurrentdata");
                                }
                            };
                            asyncTask.execute();
                            break;
                        }
                        // Sets the day counter to 3. download_StockHistroyDataTaskNow decrements
                        // it before each round, and syncDatabase_StockHistroyData continues while
                        // it is still >= 0, so a full run has four rounds with counters 2, 1, 0
                        // and -1. A round whose queue comes out empty ends the loop early, because
                        // that exit skips the sync step.
                        case R.string.data_name_stock_history_now:{//交易历史数据
                            SingletonGlobal.g_iYearHistroyDayCount = 3;
                            download_StockHistroyDataTaskNow(SingletonGlobal.getTimeHistroyNowMax());
                            break;
                        }
                        // Runs one round for the persisted past-year cursor.
                        // download_StockHistroyDataTaskOld advances that cursor before the round,
                        // and each completed round schedules the next one from
                        // syncDatabase_StockHistroyData.
                        case R.string.data_name_stock_history_old:{//交易历史数据
                            download_StockHistroyDataTaskOld(SingletonGlobal.getTimeHistroyOldMax());
                            break;
                        }
                        // Each of the three asset imports reads a bundled CSV in the background,
                        // writes changed rows straight to the base table, and then runs the shared
                        // sync step.
                        case R.string.data_name_stock_base_all_stock_basics_file:
                            sync_from_file_StockBaseData_Base_ALL_STOCK_BASICS_FILE(getActivity());
                            break;
                        case R.string.data_name_stock_base_gp_dmnmgbhy:
                            sync_from_file_StockBaseData_Base_GP_DMNMGBHY(getActivity());
                            break;
                        case R.string.data_name_stock_base_zs_dmnm_hs:
                            sync_from_file_StockBaseData_Base_ZS_DMNM_HS(getActivity());
                            break;
                        // The current-price and base-data rows for a market send the same task
                        // string, so both run the identical paging import that stores prices and
                        // descriptive fields together.
                        case R.string.data_name_stock_cur_sh:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.sh");
                            break;
                        case R.string.data_name_stock_base_sh:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.sh");
                            break;
                        case R.string.data_name_stock_cur_sz:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.sz");
                            break;
                        case R.string.data_name_stock_base_sz:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.sz");
                            break;
                        case R.string.data_name_stock_cur_hk:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.hk");
                            break;
                        case R.string.data_name_stock_base_hk:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.hk");
                            break;
                        case R.string.data_name_stock_cur_usa:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.usa");
                            break;
                        case R.string.data_name_stock_base_usa:
                            download_StockBaseData_Base_JUHE(getActivity(),"stock.juhe.download.stockbasedata_base.usa");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        //设置适配器
        listViewDataVersion.setAdapter(listViewDataVersionAdapter);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The left image opens the sliding menu; the right image hands the activity to
        // SingletonGlobal.shareScreen.
        if (id == R.id.imageView_left) {
            openSlidingMenu();
        } else if (id == R.id.imageView_right) {
            SingletonGlobal.shareScreen(getActivity());
        }
    }
    /**
     * Created lazily on first use and bound to the activity's main looper, so the CSV parsers
     * running in doInBackground can change the dialog text through it. Only MSG_showLoadingDialog
     * with a non-null String payload does anything; other codes are ignored.
     */
    private Handler handlerMySelf = null;
    //获取handlerMySelf
    protected Handler getHandlerMySelf() {
        if (handlerMySelf != null) {
            return handlerMySelf;
        }
        handlerMySelf = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int iMsg = msg.what;
                if (iMsg == MSG_showLoadingDialog) {
                    String str = (String) msg.obj;
                    if (str != null) {
                        showLoadingDialog(str);//显示对话框
                    }
                }
            }
        };
        return handlerMySelf;
    }
    //发送消息
    public void sendMSG_HandlerMySelf(int iMsg, String strMsg) {
        // Posts iMsg with strMsg as payload to the main-looper handler. Callers on background
        // threads use this instead of calling showLoadingDialog directly.
        Handler h = getHandlerMySelf();
        if (h == null) {
            return;
        }
        Message msg = new Message();
        msg.what = iMsg;
        msg.obj = strMsg;
        h.sendMessage(msg);
    }
    /**
     * Display name of the selected data set, set on each sync tap and empty until then; it serves
     * as both the dialog prefix and the settings key.
     */
    private String m_strData = "";
    public final static int MSG_showLoadingDialog = 1001;

    //sync_from_file_StockBaseData_Base_ALL_STOCK_BASICS_FILE
    private ArrayList<StockBaseData> m_arrayListStockBaseData_Base = new ArrayList<>();
    /**
     * The two counters drive the progress text 'name-cur/all'. BaseALL stays 0 until a file header
     * supplies a total, and while it is 0 only 'name-cur' is shown.
     */
    private int iCount_arrayListStockBaseData_BaseCUR = 0;
    private int iCount_arrayListStockBaseData_BaseALL = 0;
    /**
     * Resets the counters and the shared buffer on the UI thread before starting the background
     * task, so the parser always starts from an empty buffer. The sync step runs in onPostExecute
     * even when parsing stopped on an exception, because processALL_STOCK_BASICS_FILE catches
     * everything itself.
     */
    private void sync_from_file_StockBaseData_Base_ALL_STOCK_BASICS_FILE(Context context) {
        iCount_arrayListStockBaseData_BaseCUR = 0;
        iCount_arrayListStockBaseData_BaseALL = 0;
        showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);

        m_strMSGH = "sync_from_file_StockBaseData_Base_ALL_STOCK_BASICS_FILE";
        m_arrayListStockBaseData_Base.clear();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, m_strMSGH + "-size =" + m_arrayListStockBaseData_Base.size());
                //1、处理数据
                processALL_STOCK_BASICS_FILE(context,"ALL_STOCK_BASICS_FILE.csv");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                //2、同步到数据库
                syncDatabase_StockBaseData_Base(context);
            }
        };
        asyncTask.execute();
    }
    /**
     * Reads the asset line by line. A 7-field header line, taken only while lTimeBase is still
     * negative, supplies the total row count in field 6 and the file time in field 5. Only
     * 23-field rows are treated as stocks. Each accepted row is inserted or updated immediately
     * and also appended to the shared buffer for the sync step.
     */
    private void processALL_STOCK_BASICS_FILE(Context context, String strFileName) {
        m_strMSGH = "processALL_STOCK_BASICS_FILE";
        BufferedReader bReader = null;
        try {
            //如果是Assets目录下用这个方法获取流
            InputStream iStream = context.getAssets().open(strFileName);
            // Without a charset, InputStreamReader decodes with the platform default, which is
            // UTF-8 on Android, so names in the asset must be stored in that encoding.
            InputStreamReader iSReder = new InputStreamReader(iStream);

            bReader = new BufferedReader(iSReder);
            String strLine = "";

            long lTimeBase = -1;
            while ((strLine = bReader.readLine()) != null) {
                // Every line counts, header and skipped rows included, so with a header total of
                // 4000 the tenth line shows 'name-10/4000'. The message goes through the handler
                // because this code runs off the UI thread.
                iCount_arrayListStockBaseData_BaseCUR++;
                if (iCount_arrayListStockBaseData_BaseALL > 0) {
                    sendMSG_HandlerMySelf(MSG_showLoadingDialog, m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR + "/" + iCount_arrayListStockBaseData_BaseALL);
                }else {
                    sendMSG_HandlerMySelf(MSG_showLoadingDialog, m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);
                }
                String strSZ = "SZ";
                String strSH = "SH";
                String[] sArrayStringStockCodeBaseInfo = strLine.split(",");
                Log.i(TAG,m_strMSGH + "-strLine="+strLine+"-"+sArrayStringStockCodeBaseInfo.length);
                // If field 6 is not an integer, parseInt throws and the outer catch ends the whole
                // file; rows read before that stay written.
                if (lTimeBase < 0 && sArrayStringStockCodeBaseInfo.length == 7) {
                    String strALL = sArrayStringStockCodeBaseInfo[6];
                    iCount_arrayListStockBaseData_BaseALL = Integer.parseInt(strALL);
                    strALL = sArrayStringStockCodeBaseInfo[5];
                    lTimeBase = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(strALL);
                    SingletonGlobal.getSettingValueLong(m_strData,-1L);
                    Log.i(TAG,m_strMSGH + "-lTimeBase=" + strALL);
                    Log.i(TAG,m_strMSGH + "-iCount_arrayListStockBaseData_BaseALL=" + iCount_arrayListStockBaseData_BaseALL);
                }
                // Rows of any other length, including the header and blank lines, are skipped
                // here; the header has already been handled above.
                if (sArrayStringStockCodeBaseInfo.length != 23) {
                    continue;
                }
                String strCode = sArrayStringStockCodeBaseInfo[0];
                // Codes shorter than three characters are dropped before any database lookup.
                if (strCode.length() < 3) {
                    continue;
                }
                // The market is inferred from the first digit: codes starting with 5 or 6 go to
                // "SH", everything else goes to "SZ". For example, 600000 becomes SH and 000001
                // becomes SZ.
                String strDiQu = strCode.startsWith("5") || strCode.startsWith("6") ? strSH : strSZ;
                Log.i(TAG,m_strMSGH + "-strDiQu="+strDiQu+"-strCode="+strCode);
                if (strDiQu.isEmpty() || strCode.isEmpty()) {
                    continue;
                }
                boolean bInsertDB = true;
                // Incremental rule: an existing row is touched only when its stored TimeBase is
                // older than the file time. With 100 stored and a file time of 120 it is updated;
                // rerunning the same file finds 120 >= 120 and skips it. New rows are always
                // inserted.
                StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context,strDiQu,strCode);
                if (theStockBaseData == null) {
                    theStockBaseData = new StockBaseData();
                    theStockBaseData.setStockCode(strCode);
                    theStockBaseData.setStockDiQu(strDiQu);
                }else {
                    bInsertDB = false;
                    long lTimeBaseDB = theStockBaseData.getTimeBase();
                    if (lTimeBaseDB >= lTimeBase) {//增量更新
                        continue;
                    }
                }
                // Stamping the file time is what makes a second import of the same file skip this
                // row.
                theStockBaseData.setTimeBase(lTimeBase);

                //上市日期以1或2开头才有效
                String strTimeToMarket = sArrayStringStockCodeBaseInfo[15] + "093000";//上市日期
                if (strTimeToMarket.startsWith("1") || strTimeToMarket.startsWith("2")) {
                    Log.i(TAG,m_strMSGH + "-strTimeToMarket="+strTimeToMarket);
                    long TimeToMarketTime = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(strTimeToMarket);
                    theStockBaseData.setBack2L(TimeToMarketTime);//上市日期备用字段存储上市时间
                }

                // The symbol is always recomputed from the record by getCodeSZ002244, replacing
                // whatever symbol was stored before.
                String strSymbol = theStockBaseData.getCodeSZ002244();
                theStockBaseData.setStockSymbol(strSymbol);
                //股票类别
                int iStockType = StockBaseData.getStockTypeGP(strDiQu);
                if (iStockType != theStockBaseData.getStockType()) {
                    theStockBaseData.setStockType(iStockType);
                }
                Log.i(TAG,m_strMSGH + "-strSymbol="+strSymbol+"-iStockType="+iStockType);
                //2-股票名字
                String strName = sArrayStringStockCodeBaseInfo[1];//name
                Log.i(TAG,m_strMSGH + "-strName="+strName);
                // A blank name column leaves the stored name untouched.
                if (strName != null && !strName.isEmpty()) {
                    if (!strName.equals(theStockBaseData.getStockName())) {
                        theStockBaseData.setStockName(strName);//StockName
                    }
                }

                //9-总股本，这里是亿股
                String strZGB = sArrayStringStockCodeBaseInfo[6];//总股本
                Log.i(TAG,m_strMSGH + "-strZGB="+strZGB);
                if (strZGB != null && !strZGB.isEmpty()) {
                    float fZGB = SingletonGlobal.getFloatFromString(strZGB,-1);
                    // Field 6 is in units of 100 million shares, so it is scaled by 1e8: "12.5"
                    // becomes 1250000000. An unparsable value returns the -1 default, scales to
                    // -100000000 and fails the >= 0 check, while 0 is accepted. The product is
                    // computed in float, so totals keep only about seven significant digits.
                    long lZGB = (long) (fZGB*100000000);
                    Log.i(TAG,m_strMSGH + "-lZGB="+lZGB);
                    if (lZGB >= 0){
                        if (lZGB != theStockBaseData.getZGB()) {
                            theStockBaseData.setZGB(lZGB);//ZGB
                        }
                    }
                }

                //10-流通股本
                String strLTGB = sArrayStringStockCodeBaseInfo[5];//流通股本
                Log.i(TAG,m_strMSGH + "-strLTGB="+strLTGB);
                if (strLTGB != null && !strLTGB.isEmpty()) {
                    float fLTGB = SingletonGlobal.getFloatFromString(strLTGB,-1);
                    // Field 5, the circulating shares, uses the same scaling and checks; "3.2"
                    // comes out at about 320000000 after the float multiply and cast.
                    long lLTGB = (long) (fLTGB*100000000);
                    Log.i(TAG,m_strMSGH + "-lLTGB="+lLTGB);
                    if (lLTGB >= 0){
                        if (lLTGB != theStockBaseData.getLTGB()) {
                            theStockBaseData.setLTGB(lLTGB);//LTGB
                        }
                    }
                }

                //11-所属行业
                String strSSHY = sArrayStringStockCodeBaseInfo[2];//所属行业
                Log.i(TAG,m_strMSGH + "-strSSHY="+strSSHY);
                // Field 2 holds the industry; a blank column keeps the stored one.
                if (strSSHY != null && !strSSHY.isEmpty()) {
                    if (!strSSHY.equals(theStockBaseData.getSSHY())) {
                        theStockBaseData.setSSHY(strSSHY);//SSHY
                    }
                }

                // Only records that pass verify() reach the database, and the lookup result
                // decides between insert and update. The buffered copy is what the sync step
                // counts and logs.
                if (theStockBaseData != null && theStockBaseData.verify()) {
                    if (bInsertDB) {
                        StockBaseDataDBUtils.insertDataToDB(context,theStockBaseData);
                    }else {
                        StockBaseDataDBUtils.updateDataToDB(context,theStockBaseData);
                    }
                    //5、arrayList
                    m_arrayListStockBaseData_Base.add(theStockBaseData);
                }

            }
        } catch (Exception e) {
            // Any exception, such as an unreadable asset or a bad header number, ends the loop
            // here. doInBackground still returns normally, so the sync step runs and hides the
            // dialog.
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped asset stream.
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //sync_from_file_StockBaseData_Base_GP_DMNMGBHY
    private void sync_from_file_StockBaseData_Base_GP_DMNMGBHY(Context context) {
        // Follows the same sequence as the basics import, reading THS_GP_DMNMGBHY.csv and sharing
        // the counters, buffer and sync step.
        iCount_arrayListStockBaseData_BaseCUR = 0;
        iCount_arrayListStockBaseData_BaseALL = 0;
        showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);

        m_strMSGH = "sync_from_file_StockBaseData_Base_GP_DMNMGBHY";
        m_arrayListStockBaseData_Base.clear();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, m_strMSGH + "-size =" + m_arrayListStockBaseData_Base.size());
                //1、处理数据
                processGP_DMNMGBHY(context,"THS_GP_DMNMGBHY.csv");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                //2、同步到数据库
                syncDatabase_StockBaseData_Base(context);
            }
        };
        asyncTask.execute();
    }
    //股票代码,股票简称,总股本,流通A股,所属行业
    private void processGP_DMNMGBHY(Context context, String strFileName) {
        m_strMSGH = "processGP_DMNMGBHY";
        BufferedReader bReader = null;
        try {
            //如果是Assets目录下用这个方法获取流
            InputStream iStream = context.getAssets().open(strFileName);
            InputStreamReader iSReder = new InputStreamReader(iStream);

            bReader = new BufferedReader(iSReder);
            String strLine = "";

            long lTimeBase = -1;
            while ((strLine = bReader.readLine()) != null) {
                iCount_arrayListStockBaseData_BaseCUR++;
                if (iCount_arrayListStockBaseData_BaseALL > 0) {
                    sendMSG_HandlerMySelf(MSG_showLoadingDialog, m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR + "/" + iCount_arrayListStockBaseData_BaseALL);
                }else {
                    sendMSG_HandlerMySelf(MSG_showLoadingDialog, m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);
                }
                String[] sArrayStringStockCodeBaseInfo = strLine.split(",");
                Log.i(TAG,m_strMSGH + "-strLine="+strLine+"-"+sArrayStringStockCodeBaseInfo.length);
                if (lTimeBase < 0 && sArrayStringStockCodeBaseInfo.length == 7) {
                    String strALL = sArrayStringStockCodeBaseInfo[6];
                    iCount_arrayListStockBaseData_BaseALL = Integer.parseInt(strALL);
                    strALL = sArrayStringStockCodeBaseInfo[5];
                    lTimeBase = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(strALL);
                    SingletonGlobal.getSettingValueLong(m_strData,-1L);

                }
                if (sArrayStringStockCodeBaseInfo.length != 5) {
                    continue;
                }
                String strCode = sArrayStringStockCodeBaseInfo[0];
                if (strCode.length() < 3) {
                    continue;
                }
                // Splits the prefix off the code: "SH600000" gives market "SH" and code "600000".
                // The prefix is passed on in the case the file uses.
                String strDiQu = strCode.substring(0,2);
                String code = strCode.substring(2,strCode.length());
                if (strDiQu.isEmpty() || code.isEmpty()) {
                    continue;
                }
                boolean bInsertDB = true;
                StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context,strDiQu,code);
                if (theStockBaseData == null) {
                    theStockBaseData = new StockBaseData();
                    theStockBaseData.setStockCode(code);
                    theStockBaseData.setStockDiQu(strDiQu);
                }else {
                    bInsertDB = false;
                    long lTimeBaseDB = theStockBaseData.getTimeBase();
                    if (lTimeBaseDB >= lTimeBase) {//增量更新
                        continue;
                    }
                }
                theStockBaseData.setTimeBase(lTimeBase);

                //证券代码
                if (strCode != null && !strCode.isEmpty()) {
                    // The prefixed code, for example "SH600000", becomes the symbol only when the
                    // record has none yet, so symbols set by earlier imports are kept.
                    if (!strCode.equals(theStockBaseData.getStockSymbol())) {
                        if (theStockBaseData.getStockSymbol().isEmpty()) {
                            theStockBaseData.setStockSymbol(strCode);//StockSymbol
                        }
                    }
                }else {
                    if (strCode.isEmpty()) {
                        if (theStockBaseData.getStockSymbol().isEmpty()) {
                            String strSymbol = theStockBaseData.getCodeSZ002244();
                            theStockBaseData.setStockSymbol(strSymbol);//StockSymbol
                        }
                    }
                }

                //股票类别
                int iStockType = StockBaseData.getStockTypeGP(strDiQu);
                if (iStockType != theStockBaseData.getStockType()) {
                    theStockBaseData.setStockType(iStockType);
                }
                //股票名字
                String strName = sArrayStringStockCodeBaseInfo[1];//name
                if (strName != null && !strName.isEmpty()) {
                    if (!strName.equals(theStockBaseData.getStockName())) {
                        theStockBaseData.setStockName(strName);//StockName
                    }
                }
                //总股本
                String strZGB = sArrayStringStockCodeBaseInfo[2];//总股本
                if (strZGB != null && !strZGB.isEmpty()) {
                    // Values are parsed as plain longs and must be above zero, so 0 and unparsable
                    // entries (returned as -1) keep the stored count. The basics import, by
                    // contrast, accepts 0.
                    long lZGB = SingletonGlobal.getLongFromString(strZGB,-1);
                    if (lZGB > 0) {
                        if (lZGB != theStockBaseData.getZGB()) {
                            theStockBaseData.setZGB(lZGB);//ZGB
                        }
                    }
                }
                //流通股本
                String strLTGB = sArrayStringStockCodeBaseInfo[3];//流通股本
                if (strLTGB != null && !strLTGB.isEmpty()) {
                    long lLTGB = SingletonGlobal.getLongFromString(strLTGB,-1);
                    if (lLTGB > 0) {
                        if (lLTGB != theStockBaseData.getLTGB()) {
                            theStockBaseData.setLTGB(lLTGB);//LTGB
                        }
                    }
                }
                //所属行业
                String strSSHY = sArrayStringStockCodeBaseInfo[4];//所属行业
                if (strSSHY != null && !strSSHY.isEmpty()) {
                    if (!strSSHY.equals(theStockBaseData.getSSHY())) {
                        theStockBaseData.setSSHY(strSSHY);//SSHY
                    }
                }
                if (theStockBaseData != null && theStockBaseData.verify()) {
                    if (bInsertDB) {
                        StockBaseDataDBUtils.insertDataToDB(context,theStockBaseData);
                    }else {
                        StockBaseDataDBUtils.updateDataToDB(context,theStockBaseData);
                    }
                    //5、arrayList
                    m_arrayListStockBaseData_Base.add(theStockBaseData);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //sync_from_file_StockBaseData_Base_ZS_DMNM_HS
    private void sync_from_file_StockBaseData_Base_ZS_DMNM_HS(Context context) {
        // Follows the same sequence for the index list THS_ZS_DMNM_HS.csv.
        iCount_arrayListStockBaseData_BaseCUR = 0;
        iCount_arrayListStockBaseData_BaseALL = 0;
        showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);

        m_strMSGH = "sync_from_file_StockBaseData_Base_ZS_DMNM_HS";
        m_arrayListStockBaseData_Base.clear();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, m_strMSGH + "-size =" + m_arrayListStockBaseData_Base.size());
                //1、处理数据
                processZS_DMNM_HS(context,"THS_ZS_DMNM_HS.csv");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                //2、同步到数据库
                syncDatabase_StockBaseData_Base(context);
            }
        };
        asyncTask.execute();
    }

    /**
     * Parses the index list. The header has 4 fields (total in field 3, time in field 2), and each
     * data row has exactly 2: a prefixed code and a name. Rows are typed with getStockTypeZS
     * instead of the stock variant, and only the symbol, type and name are set.
     */
    private void processZS_DMNM_HS(Context context, String strFileName) {
        m_strMSGH = "processZS_DMNM_HS";
        BufferedReader bReader = null;
        try {
            //如果是Assets目录下用这个方法获取流
            InputStream iStream = context.getAssets().open(strFileName);
            InputStreamReader iSReder = new InputStreamReader(iStream);

            bReader = new BufferedReader(iSReder);
            String strLine = "";

            long lTimeBase = -1;
            while ((strLine = bReader.readLine()) != null) {
                iCount_arrayListStockBaseData_BaseCUR++;
                if (iCount_arrayListStockBaseData_BaseALL > 0) {
                    sendMSG_HandlerMySelf(MSG_showLoadingDialog, m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR + "/" + iCount_arrayListStockBaseData_BaseALL);
                }else {
                    sendMSG_HandlerMySelf(MSG_showLoadingDialog, m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);
                }
                String[] sArrayStringStockCodeBaseInfo = strLine.split(",");
                Log.i(TAG,m_strMSGH + "-strLine="+strLine+"-"+sArrayStringStockCodeBaseInfo.length);
                if (lTimeBase < 0 && sArrayStringStockCodeBaseInfo.length == 4) {
                    String strALL = sArrayStringStockCodeBaseInfo[3];
                    iCount_arrayListStockBaseData_BaseALL = Integer.parseInt(strALL);
                    strALL = sArrayStringStockCodeBaseInfo[2];
                    lTimeBase = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(strALL);
                    SingletonGlobal.getSettingValueLong(m_strData,-1L);
                }
                if (sArrayStringStockCodeBaseInfo.length != 2) {
                    continue;
                }
                String strCode = sArrayStringStockCodeBaseInfo[0];
                if (strCode.length() < 3) {
                    continue;
                }
                String strDiQu = strCode.substring(0,2);
                String code = strCode.substring(2,strCode.length());
                if (strDiQu.isEmpty() || code.isEmpty()) {
                    continue;
                }
                boolean bInsertDB = true;
                StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context,strDiQu,code);
                if (theStockBaseData == null) {
                    theStockBaseData = new StockBaseData();
                    theStockBaseData.setStockCode(code);
                    theStockBaseData.setStockDiQu(strDiQu);
                }else {
                    bInsertDB = false;
                    long lTimeBaseDB = theStockBaseData.getTimeBase();
                    if (lTimeBaseDB >= lTimeBase) {//增量更新
                        continue;
                    }
                }
                theStockBaseData.setTimeBase(lTimeBase);

                //证券代码
                if (strCode != null && !strCode.isEmpty()) {
                    if (!strCode.equals(theStockBaseData.getStockSymbol())) {
                        if (theStockBaseData.getStockSymbol().isEmpty()) {
                            theStockBaseData.setStockSymbol(strCode);//StockSymbol
                        }
                    }
                }else {
                    if (strCode.isEmpty()) {
                        if (theStockBaseData.getStockSymbol().isEmpty()) {
                            String strSymbol = theStockBaseData.getCodeSZ002244();
                            theStockBaseData.setStockSymbol(strSymbol);//StockSymbol
                        }
                    }
                }

                //指数类别
                int iStockType = StockBaseData.getStockTypeZS(strDiQu);
                if (iStockType != theStockBaseData.getStockType()) {
                    theStockBaseData.setStockType(iStockType);
                }
                //名字
                String strName = sArrayStringStockCodeBaseInfo[1];//name
                if (strName != null && !strName.isEmpty()) {
                    if (!strName.equals(theStockBaseData.getStockName())) {
                        theStockBaseData.setStockName(strName);//StockName
                    }
                }

                if (theStockBaseData != null && theStockBaseData.verify()) {
                    if (bInsertDB) {
                        StockBaseDataDBUtils.insertDataToDB(context,theStockBaseData);
                    }else {
                        StockBaseDataDBUtils.updateDataToDB(context,theStockBaseData);
                    }
                    //5、arrayList
                    m_arrayListStockBaseData_Base.add(theStockBaseData);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 1-based page number of the running paging import. The listener advances it after each page,
     * whether the page succeeded or failed.
     */
    private int m_iPageIndex = 1;
    private String m_strTask_download_StockBaseData_Base_JUHE = "";
    /**
     * Starts a paged download: requests page 1 with a listener that processes the page, then
     * invokes RequestTask again with the same listener for the next page. The chain always ends
     * through syncDatabase_StockBaseData_Base. It ends on a null result, an empty page, a page
     * index past isPageIndexOut_JUHE's limit, or a failure message starting with 202102.
     */
    private void download_StockBaseData_Base_JUHE(Context context, String strTask) {
        //1、网络请求数据
        iCount_arrayListStockBaseData_BaseCUR = 0;
        iCount_arrayListStockBaseData_BaseALL = 0;
        showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);
        m_iPageIndex = 1;
        m_strTask_download_StockBaseData_Base_JUHE = strTask;

        m_strMSGH = "download_StockBaseData_Base_JUHE";
        m_arrayListStockBaseData_Base.clear();

        RequestListener requestListener = new RequestListener() {
            @Override
            public void execute(TaskData taskData) {
                m_strMSGH = "download_StockBaseData_Base_JUHE";
                // A null result ends paging and still runs the sync step, so the dialog gets
                // closed.
                if(taskData == null){
                    syncDatabase_StockBaseData_Base(context);
                    return ;
                }
                Object theObject = taskData.getData();
                // The listener expects the request layer to deliver a JSON array for these tasks,
                // with one element per security.
                JSONArray jsonArray = (JSONArray)theObject;
                Log.i(TAG,m_strMSGH + "-m_iPageIndex=" + m_iPageIndex);
                Log.i(TAG,m_strMSGH + "-size=" + jsonArray.size());
                int iSize = jsonArray.size();

                for(int i = 0; i < iSize; i ++){
                    // The counter accumulates across pages, and BaseALL is never set in this flow,
                    // so the dialog shows a running count only; two pages of 80 items leave it at
                    // 160.
                    iCount_arrayListStockBaseData_BaseCUR++;
                    showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);
                    if (iCount_arrayListStockBaseData_BaseALL > 0) {
                        showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR + "/" + iCount_arrayListStockBaseData_BaseALL);
                    }else {
                        showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);
                    }
                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                    String strCode = "";
                    if (jsonObject.containsKey("code")) {
                        strCode = jsonObject.getString("code");
                    }
                    String strDiQu = "";
                    String strSymbol = "";
                    // Market and code come from "symbol". For sh/sz tasks the first two characters
                    // are the market, and the rest is the code unless "code" was present;
                    // "sh600000" gives sh and 600000. For hk and usa the market is fixed and the
                    // whole symbol is the code. A missing symbol, or one of two characters or
                    // fewer, leaves the market empty and the item is skipped.
                    if(jsonObject.containsKey("symbol")) {
                        strSymbol = jsonObject.getString("symbol");
                        int iLenSymbol = strSymbol.length();
                        if (iLenSymbol > 2) {
                            if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sh")
                                    ||strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sz")) {
                                strDiQu = strSymbol.substring(0,2);
                                if (strCode.isEmpty()) {
                                    strCode = strSymbol.substring(2,strSymbol.length());
                                }
                            }else if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.hk")) {
                                strDiQu = "hk";
                                strCode = strSymbol;
                            }else if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.usa")) {
                                strDiQu = "usa";
                                strCode = strSymbol;
                            }
                        }
                    }

                    if (strDiQu.isEmpty() || strCode.isEmpty()) {
                        continue;
                    }

                    //1、得到本地数据库记录
                    strDiQu = strDiQu.toUpperCase();
                    // Upper-casing makes the market spelled the way the basics import writes it
                    // ("SH", "SZ"); hk and usa become "HK" and "USA".
                    StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context, strDiQu, strCode);
                    // A new record is always saved. An existing one is saved only when at least
                    // one field below actually changes, so unchanged stocks are neither rewritten
                    // nor added to the buffer.
                    boolean bInsertDB = false;//默认不插入
                    boolean bSave = false;//默认不保存
                    if (theStockBaseData == null) {//本地数据库没有记录
                        bInsertDB = true;//插入
                        bSave = true;//保存
                        theStockBaseData = new StockBaseData();//theStockBaseData初始化
                        theStockBaseData.setStockCode(strCode);//StockCode
                        theStockBaseData.setStockDiQu(strDiQu);//StockDiQu
                    }else {
                        if(theStockBaseData.getStockCode().compareToIgnoreCase("600000") == 0) {
                            Log.i(TAG, m_strMSGH + "-theStockBaseData=" + theStockBaseData.toString());
                        }
                    }

                    if (strSymbol != null && !strSymbol.isEmpty()) {
                        // The symbol is filled only when the record has none; an existing symbol
                        // is never replaced here.
                        if (!strSymbol.equals(theStockBaseData.getStockSymbol())) {
                            if (theStockBaseData.getStockSymbol().isEmpty()) {
                                theStockBaseData.setStockSymbol(strSymbol);//StockSymbol
                                bSave = true;
                            }
                        }
                    }else {
                        if (strSymbol.isEmpty()) {
                            if (theStockBaseData.getStockSymbol().isEmpty()) {
                                String strSymbol1 = theStockBaseData.getCodeSZ002244();
                                theStockBaseData.setStockSymbol(strSymbol1);//StockSymbol
                                bSave = true;
                            }
                        }
                    }
                    //股票类别
                    int iStockType = StockBaseData.getStockTypeGP(strDiQu);
                    // getStockTypeGP is applied to every market, HK and USA included.
                    if (iStockType != theStockBaseData.getStockType()) {
                        theStockBaseData.setStockType(iStockType);
                        bSave = true;
                    }
                    //股票名字
                    if(jsonObject.containsKey("name")){
                        // Names are compared ignoring case, so a change in letter case alone does
                        // not mark the record for saving.
                        String sValue = jsonObject.getString("name");
                        if (sValue.compareToIgnoreCase(theStockBaseData.getStockName()) != 0) {
                            theStockBaseData.setStockName(sValue);
                            bSave = true;
                        }
                    }
                    //美股中文名及分类
                    if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.usa")) {
                        // For USA items cname is read after "name", so when both keys exist cname
                        // is the value stored. The category value fills the industry field.
                        if(jsonObject.containsKey("cname")){
                            String sValue = jsonObject.getString("cname");
                            if (sValue.compareToIgnoreCase(theStockBaseData.getStockName()) != 0) {
                                theStockBaseData.setStockName(sValue);
                                bSave = true;
                            }
                        }
                        if(jsonObject.containsKey("category")){
                            String sValue = jsonObject.getString("category");
                            if (sValue.compareToIgnoreCase(theStockBaseData.getSSHY()) != 0) {
                                theStockBaseData.setSSHY(sValue);//SSHY
                                bSave = true;
                            }
                        }
                    }
                    //1-昨日收盘价
                    if(jsonObject.containsKey("settlement")){
                        // The previous close comes from "settlement". The HK "prevclose" and USA
                        // "preclose" checks run after it, so for those markets their value wins
                        // when both keys are present. Floats are compared exactly, so any
                        // difference triggers a save.
                        float fPrice = jsonObject.getFloat("settlement");
                        if (fPrice != theStockBaseData.getZRSP()) {
                            theStockBaseData.setZRSP(fPrice);
                            bSave = true;
                        }
                    }
                    //1-昨日收盘价prevclose
                    if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.hk")) {
                        if(jsonObject.containsKey("prevclose")){
                            float fPrice = jsonObject.getFloat("prevclose");
                            if (fPrice != theStockBaseData.getZRSP()) {
                                theStockBaseData.setZRSP(fPrice);
                                bSave = true;
                            }
                        }
                    }
                    //1-昨日收盘价preclose usa
                    if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.usa")) {
                        if(jsonObject.containsKey("preclose")){
                            float fPrice = jsonObject.getFloat("preclose");
                            if (fPrice != theStockBaseData.getZRSP()) {
                                theStockBaseData.setZRSP(fPrice);
                                bSave = true;
                            }
                        }
                    }
                    //2-开盘价
                    if(jsonObject.containsKey("open")){
                        float fPrice = jsonObject.getFloat("open");
                        if (fPrice != theStockBaseData.getOpen()) {
                            theStockBaseData.setOpen(fPrice);
                            bSave = true;
                        }
                    }
                    //3-最高价
                    if(jsonObject.containsKey("high")){
                        float fPrice = jsonObject.getFloat("high");
                        if (fPrice != theStockBaseData.getHigh()) {
                            theStockBaseData.setHigh(fPrice);
                            bSave = true;
                        }
                    }
                    //4-最低价
                    if(jsonObject.containsKey("low")){
                        float fPrice = jsonObject.getFloat("low");
                        if (fPrice != theStockBaseData.getLow()) {
                            theStockBaseData.setLow(fPrice);
                            bSave = true;
                        }
                    }
                    //5-收盘价
                    if(jsonObject.containsKey("trade")){
                        // The last price follows the same override order: "trade" first, then HK
                        // "lasttrade" or USA "price".
                        float fPrice = jsonObject.getFloat("trade");
                        if (fPrice != theStockBaseData.getClose()) {
                            theStockBaseData.setClose(fPrice);
                            bSave = true;
                        }
                    }
                    //5-收盘价lasttrade
                    if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.hk")) {
                        if(jsonObject.containsKey("lasttrade")){
                            float fPrice = jsonObject.getFloat("lasttrade");
                            if (fPrice != theStockBaseData.getClose()) {
                                theStockBaseData.setClose(fPrice);
                                bSave = true;
                            }
                        }
                    }
                    //5-收盘价price usa
                    if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.usa")) {
                        if(jsonObject.containsKey("price")){
                            float fPrice = jsonObject.getFloat("price");
                            if (fPrice != theStockBaseData.getClose()) {
                                theStockBaseData.setClose(fPrice);
                                bSave = true;
                            }
                        }
                    }
                    //6-成交量
                    if(jsonObject.containsKey("volume")){
                        // Volume may arrive with a fraction. A "." after the first character
                        // routes it through getFloat and truncation, so "12345.6" becomes 12345;
                        // otherwise getLong reads it whole. The float path keeps about seven
                        // significant digits, so large fractional volumes come back rounded.
                        long lVol = 0;
                        String szVol = jsonObject.getString("volume");
                        if (szVol.indexOf(".") > 0) {
                            float fVol = jsonObject.getFloat("volume");
                            lVol = (long)fVol;
                        }else {
                            lVol = jsonObject.getLong("volume");
                        }
                        if (lVol != theStockBaseData.getCJL()) {
                            theStockBaseData.setCJL(lVol);
                            bSave = true;
                        }
                    }
                    //7-成交额
                    if(jsonObject.containsKey("amount")){
                        // The amount uses the same integer-or-float rule as the volume.
                        long lMoney = 0;
                        String szMoney = jsonObject.getString("amount");
                        if (szMoney.indexOf(".") > 0) {
                            float fMoney = jsonObject.getFloat("amount");
                            lMoney = (long)fMoney;
                        }else {
                            lMoney = jsonObject.getLong("amount");
                        }
                        if (lMoney != theStockBaseData.getCJE()) {
                            theStockBaseData.setCJE(lMoney);
                            bSave = true;
                        }
                    }
                    //8-交易时间ticktime
                    if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sh")
                            ||strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sz")) {
                        // SH/SZ tick times are eight-character HH:MM:SS strings. The date from
                        // SingletonGlobal.getCurrentDate is prefixed and the colons are removed
                        // before conversion to minutes, so "15:00:03" becomes that date plus
                        // "150003". The stored time only moves forward: an equal or earlier tick
                        // does not save.
                        if(jsonObject.containsKey("ticktime")){
                            String sTime = jsonObject.getString("ticktime");
                            if (sTime.length() == 8) {
                                sTime = SingletonGlobal.getCurrentDate() + sTime;
                                sTime = sTime.replace(":","");
                                long lTimePrice = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(sTime);
                                long lTimePriceDB = theStockBaseData.getTimePrice();
                                if (lTimePrice > lTimePriceDB) {
                                    theStockBaseData.setTimePrice(lTimePrice);
                                    bSave = true;
                                }
                            }
                        }
                    }else if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.hk")) {
                        // HK tick times must be exactly nine characters. Dashes, spaces and colons
                        // are stripped before the same conversion and the same forward-only rule.
                        if(jsonObject.containsKey("ticktime")){
                            String sTime = jsonObject.getString("ticktime");
                            if (sTime.length() == 9) {
                                sTime = sTime.replace("-","");
                                sTime = sTime.replace(" ","");
                                sTime = sTime.replace(":","");
                                long lTimePrice = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(sTime);
                                long lTimePriceDB = theStockBaseData.getTimePrice();
                                if (lTimePrice > lTimePriceDB) {
                                    theStockBaseData.setTimePrice(lTimePrice);
                                    bSave = true;
                                }
                            }
                        }
                    }

                    // verify() decides whether the new or changed record is written and buffered;
                    // records with no change never get here.
                    if ((bInsertDB || bSave) && theStockBaseData != null && theStockBaseData.verify()) {
                        if (bInsertDB) {
                            StockBaseDataDBUtils.insertDataToDB(context,theStockBaseData);
                        }else {
                            StockBaseDataDBUtils.updateDataToDB(context,theStockBaseData);
                        }
                        //5、arrayList
                        m_arrayListStockBaseData_Base.add(theStockBaseData);
                    }
                }

                Log.i(TAG,m_strMSGH + "-resultSize : " + iSize );
                // A non-empty page advances the index and requests the next one with this same
                // listener, so pages are fetched strictly one after another. For sh, after page
                // 100 is processed the index becomes 101, isPageIndexOut_JUHE returns true, and
                // the sync step runs instead.
                if (iSize > 0) {
                    m_iPageIndex++;//返回有记录，页索引加1
                    m_strMSGH = "download_StockBaseData_Base_JUHE";
                    if (!isPageIndexOut_JUHE(m_iPageIndex, strTask)) {
                        RequestTask task = new RequestTask(context);
                        task.invoke(strTask, m_iPageIndex, this);//递归继续获取列表页第m_iPageIndex页数据
                    }else {
                        //4、同步到数据库
                        syncDatabase_StockBaseData_Base(context);
                    }
                } else {//3、没有记录了
                    //4、同步到数据库
                    syncDatabase_StockBaseData_Base(context);
                }
            }

            // Failures do not stop paging unless the message starts with 202102. Otherwise the
            // failed page is skipped and the next index is requested, subject to the same page
            // limit.
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Log.i(TAG,m_strMSGH + "-fail-error=" + message);
                //错误码202102时不再翻页
                if (message != null && message.startsWith("202102")) {
                    //4、同步到数据库
                    syncDatabase_StockBaseData_Base(context);
                } else {
                    m_iPageIndex++;
                    m_strMSGH = "download_StockBaseData_Base_JUHE";
                    if (!isPageIndexOut_JUHE(m_iPageIndex, strTask)) {
                        RequestTask task = new RequestTask(context);
                        task.invoke(strTask, m_iPageIndex, this);//递归继续获取列表页第m_iPageIndex页数据
                    }else {
                        //4、同步到数据库
                        syncDatabase_StockBaseData_Base(context);
                    }
                }
            }
        };

        // Only the first page is requested here; every later page is requested from inside the
        // listener.
        RequestTask task = new RequestTask(context);
        task.invoke(strTask, m_iPageIndex, requestListener);
    }
    /**
     * Page limits per task string: sh and hk stop beyond page 100, sz beyond 150. Any other task
     * string, usa included, always gets false, so those chains end only on a null result, an empty
     * page or the 202102 failure.
     */
    private boolean isPageIndexOut_JUHE(int iPageIndex, String strTask) {
        boolean bOut = false;
        if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sh")) {
            if (iPageIndex > 100) {
                bOut = true;
            }
        }else if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sz")) {
            if (iPageIndex > 150) {
                bOut = true;
            }
        }else if (strTask.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.hk")) {
            if (iPageIndex > 100) {
                bOut = true;
            }
        }
        return bOut;
    }


    /**
     * Final step of every base-data flow. The rows were already written during parsing, so this
     * step logs and clears the buffer in the background. Then, on the UI thread, it stores the
     * completion time under m_strData, redraws the list and hides the dialog. The current-price
     * chain also ends here, normally with an empty buffer.
     */
    private void syncDatabase_StockBaseData_Base(Context context) {
        // Progress shows how many records were saved; 37 inserts or updates give "name-37".
        iCount_arrayListStockBaseData_BaseCUR = m_arrayListStockBaseData_Base.size();
        showLoadingDialog(m_strData + "-" + iCount_arrayListStockBaseData_BaseCUR);
        m_strMSGH = "syncDatabase_StockBaseData_Base";
        //3、同步到数据库
        if (m_arrayListStockBaseData_Base == null) {
            Log.i(TAG,m_strMSGH + "-m_arrayListStockBaseData_Base == null");
        }
        if (m_arrayListStockBaseData_Base.size() < 1) {
            Log.i(TAG,m_strMSGH + "-m_arrayListStockBaseData_Base.size() < 1");
        }
        //2、开启异步任务
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG,m_strMSGH + "-size ="+ m_arrayListStockBaseData_Base.size());
                int i = 0;
                for (StockBaseData theStockBaseData : m_arrayListStockBaseData_Base) {
                    if (theStockBaseData != null) {
                        Log.i(TAG,m_strMSGH + "-" + i + "=" + theStockBaseData.toString());
                    }
                    i++;
                }
                m_arrayListStockBaseData_Base.clear();//清空，请不要忘记，否则新数据会有重复
                return null;
            }

            // The completion time is written even when nothing was saved, so a run that found no
            // changes still updates the data set's stored time.
            @Override
            protected void onPostExecute(Void aVoid) {
                //1、写入时间
                long lTimeCur = System.currentTimeMillis();
                SingletonGlobal.setSettingValueLong(m_strData, lTimeCur);
                //2、刷新
                listViewDataVersionAdapter.notifyDataSetChanged();
                //3、隐藏对话框
                hideLoadingDialog();

            }
        };
        asyncTask.execute();
    }

    /**
     * Progress for the current-price chain. All is the queue size at the start, and Cur is derived
     * in getStockCodeFromArrayListStockBaseDataCurQQ_Current as All minus what is left.
     */
    private int iCount_download_StockCurrentDataAll = 0;
    private int iCount_download_StockCurrentDataCur = 0;
    /**
     * Static queue of SH/SZ records awaiting a request, consumed from index 0. The current-price
     * and history flows both fill and drain it.
     */
    public static ArrayList<StockBaseData> m_arrayListStockBaseDataCurQQ = new ArrayList<>();
    /**
     * Requests one stock at a time. Each response or failure pops the next record and issues the
     * next request with the same listener until the pop returns an empty code; then the base sync
     * step closes the dialog. An empty queue at the start shows the 'latest data' toast and
     * returns without requesting anything.
     */
    private void download_StockCurrenrData_QQ(Context context, String strTask) {
        iCount_download_StockCurrentDataAll = m_arrayListStockBaseDataCurQQ.size();
        if (iCount_download_StockCurrentDataAll < 1) {
            SingletonGlobal.showToast(context,m_strData + context.getString(R.string.data_down_data_is_the_latest_data));
            hideLoadingDialog();
            return;
        }else {
            iCount_download_StockCurrentDataCur = 0;
            showLoadingDialog(m_strData + "-" + String.valueOf(iCount_download_StockCurrentDataCur) + "/" + String.valueOf(iCount_download_StockCurrentDataAll));
        }

        m_strMSGH = "TabFragmentHome-download_StockCurrenrData_QQ-";
        RequestListener requestListener = new RequestListener() {
            @Override
            public void execute(TaskData taskData) {
                m_strMSGH = "TabFragmentHome-download_StockCurrenrData_QQ-execute-";
                // Parsing uses the market and code statics of the stock that produced this
                // response. They are replaced only when the next pop runs, so the parse must come
                // first.
                Object theObject = taskData.getData();
                String strContent = (String) theObject;
                //返回数据处理
                ParseACTION_STOCK_QQ_DOWNLOAD_STOCKCURRENTDATA.parse(context,strContent,g_strStrockDiQuQQ,g_strStrockCodeQQ);
                String strCode = getStockCodeFromArrayListStockBaseDataCurQQ_Current();
                if (!strCode.isEmpty()) {
                    RequestTask task = new RequestTask(context);
                    task.invoke(strTask, strCode, this);//递归
                }else {
                    syncDatabase_StockBaseData_Base(context);//同步到数据库
                }
            }
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                m_strMSGH = "TabFragmentHome-download_StockCurrenrData_QQ-onFailure-";
                Log.i(TAG,m_strMSGH + "-fail-error=" + message);
                // A failed stock is dropped, not retried, and the chain moves on to the next
                // record.
                String strCode = getStockCodeFromArrayListStockBaseDataCurQQ_Current();
                if (!strCode.isEmpty()) {
                    RequestTask task = new RequestTask(context);
                    task.invoke(strTask, strCode, this);//递归
                }else {
                    syncDatabase_StockBaseData_Base(context);//同步到数据库
                }
            }
        };
        // The first pop fills the statics and sends the first request; the listener handles every
        // request after it.
        String strCode = getStockCodeFromArrayListStockBaseDataCurQQ_Current();
        if (!strCode.isEmpty()) {
            RequestTask task = new RequestTask(context);
            task.invoke(strTask, strCode, requestListener);//递归
        }

    }
    /**
     * Statics describing the stock whose request is in flight: the plain code, the market and the
     * request code from getCodeQQ. Each pop clears and refills them.
     */
    private static String g_strStrockCodeQQ = "";
    private static String g_strCodeQQ = "";
    private static String g_strStrockDiQuQQ = "";
    /**
     * Pops the head of the queue for the current-price chain. Returns "" for an empty queue, a
     * null head or a head without a request code. In the last two cases the head is not removed,
     * so the chain ends there with that record and any later ones still queued.
     */
    private String getStockCodeFromArrayListStockBaseDataCurQQ_Current() {
        g_strStrockDiQuQQ = "";
        g_strStrockCodeQQ = "";
        g_strCodeQQ = "";
        if (m_arrayListStockBaseDataCurQQ.size() < 1) {
            return "";
        }
        StockBaseData theStockBaseData = m_arrayListStockBaseDataCurQQ.get(0);
        if (theStockBaseData == null) {
            return "";
        }
        g_strCodeQQ = theStockBaseData.getCodeQQ();//codeQQ
        if (g_strCodeQQ == null) {
            return "";
        }
        if (g_strCodeQQ.isEmpty()) {
            return "";
        }
        g_strStrockDiQuQQ = theStockBaseData.getStockDiQu();//StockDiQu
        g_strStrockCodeQQ = theStockBaseData.getStockCode();//StockCode
        m_arrayListStockBaseDataCurQQ.remove(0);
        iCount_download_StockCurrentDataCur = m_arrayListStockBaseDataCurQQ.size();
        if (iCount_download_StockCurrentDataAll > 0) {
            // Cur counts the records already taken: with 500 queued at the start and 497 left
            // after this pop, the dialog shows "name-3/500".
            iCount_download_StockCurrentDataCur = iCount_download_StockCurrentDataAll - m_arrayListStockBaseDataCurQQ.size();
            showLoadingDialog(m_strData + "-" + String.valueOf(iCount_download_StockCurrentDataCur) + "/" + String.valueOf(iCount_download_StockCurrentDataAll));
        }else {
            showLoadingDialog(m_strData + "-" + String.valueOf(iCount_download_StockCurrentDataCur));
        }

        return g_strCodeQQ;
    }
    //0 -- StockHistroyDataOld
    private void download_StockHistroyDataTaskOld(long lTimeMax) {
        // Past-year cursor persisted in settings. The run counter increments each round; once it
        // exceeds g_iYearHistroyCountDefaultMax it resets to 0 and the year moves on, and reaching
        // the current year wraps back to g_iYearHistroyDefaultMin. With a maximum of 3, a stored
        // count of 3 becomes the next year with count 0, and that year then runs with counts 0, 1,
        // 2 and 3.
        SingletonGlobal.g_iYearHistroy = SingletonGlobal.getSettingInt(getActivity(),"SET_iYearHistroy",SingletonGlobal.g_iYearHistroyDefault);
        SingletonGlobal.g_iYearHistroyCount = SingletonGlobal.getSettingInt(getActivity(),"SET_iYearHistroyCount",SingletonGlobal.g_iYearHistroyCountDefault);
        Log.i(TAG,"TabFragmentHome-download_StockHistroyDataTaskOld-g_iYearHistroy1="+SingletonGlobal.g_iYearHistroy+"-"+
                SingletonGlobal.g_iYearHistroyCount);
        SingletonGlobal.g_iYearHistroyCount++;
        if (SingletonGlobal.g_iYearHistroyCount > SingletonGlobal.g_iYearHistroyCountDefaultMax) {
            SingletonGlobal.g_iYearHistroyCount = 0;
            SingletonGlobal.g_iYearHistroy++;
            if (SingletonGlobal.g_iYearHistroy >= SingletonGlobal.g_iYearCur) {
                SingletonGlobal.g_iYearHistroy = SingletonGlobal.g_iYearHistroyDefaultMin;
            }
        }
        //写公共
        SingletonGlobal.setSettingInt(getActivity(),"SET_iYearHistroy",SingletonGlobal.g_iYearHistroy);
        SingletonGlobal.setSettingInt(getActivity(),"SET_iYearHistroyCount",SingletonGlobal.g_iYearHistroyCount);
        //历史日的个数，写到各自的年度
        String strYearLocal = "SET_iYearHistroyDayCount_" + SingletonGlobal.g_iYearHistroy;
        // The per-year day limit is stored under SET_iYearHistroyDayCount_<year>. This round uses
        // the value as read, while the stored value is lowered by one for the next round and stops
        // at 0; a stored 10 runs now with 10 and leaves 9.
        SingletonGlobal.g_iYearHistroyDayCount = SingletonGlobal.getSettingInt(getActivity(),strYearLocal,SingletonGlobal.g_iYearHistroyDayCountDefault);
        if (SingletonGlobal.g_iYearHistroyDayCount > 0) {//保存减一后的历史日个数
            SingletonGlobal.setSettingInt(getActivity(),strYearLocal,SingletonGlobal.g_iYearHistroyDayCount - 1);
        }
        Log.i(TAG,"TabFragmentHome-download_StockHistroyDataTaskOld-g_iYearHistroy2="+SingletonGlobal.g_iYearHistroy+"-"+
                SingletonGlobal.g_iYearHistroyCount+"-"+SingletonGlobal.g_iYearHistroyDayCount);
        //继续download_StockHistroyDataTask--递归
        download_StockHistroyDataTask(lTimeMax);
    }
    //1 -- StockHistroyDataNow
    private void download_StockHistroyDataTaskNow(long lTimeMax) {
        // Decrements the shared day counter and pins the history year to the current year, which
        // switches the filter in download_StockHistroyDataTask to the 12-hour rule.
        SingletonGlobal.g_iYearHistroyDayCount--;
        SingletonGlobal.g_iYearHistroy = SingletonGlobal.g_iYearCur;
        //继续download_StockHistroyDataTask--递归
        download_StockHistroyDataTask(lTimeMax);
    }
    //download_StockHistroyDataTask
    private void download_StockHistroyDataTask(final long lTimeMax) {
        //显示对话框
        showLoadingDialog(m_strData + "\n" +
                String.valueOf(SingletonGlobal.g_iYearCur)+"-"+String.valueOf(SingletonGlobal.g_iYearHistroy)+"-"+
                String.valueOf(SingletonGlobal.g_iYearHistroyDayCount)+"\n");
        // Builds the download queue in the background from the base rows that
        // getStockBaseDataFromDBByTimeHistroy returns for lTimeMax. It keeps SH/SZ stocks that
        // pass the year-specific check, then starts the history request chain from onPostExecute.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            String strMSGH = "TabFragmentHome-download_StockHistroyDataTask-";
            @Override
            protected Void doInBackground(Void... params) {
                //2、从数据库获取数据，比对时间
                m_arrayListStockBaseDataCurQQ.clear();
                // 数据库会存在无需下载的记录
                ArrayList<StockBaseData> arrayListStockBaseDataCur = new ArrayList<StockBaseData>();
                arrayListStockBaseDataCur = StockBaseDataDBUtils.getStockBaseDataFromDBByTimeHistroy(getActivity(),lTimeMax);
                if (arrayListStockBaseDataCur == null) {
                    return null;
                }

                // A null query result or a year outside 1900 to 3000 leaves the queue empty.
                // onPostExecute then shows the 'latest data' toast and the history loop stops.
                if (SingletonGlobal.g_iYearCur < 1900 || SingletonGlobal.g_iYearCur > 3000) {
                    return null;
                }
                if (SingletonGlobal.g_iYearHistroy < 1900 || SingletonGlobal.g_iYearHistroy > 3000) {
                    return null;
                }

                // The two-digit year is stored in SingletonGlobal.g_sYearHistroyQQ: 2023 gives
                // "23", 2005 gives "05" and 1998 gives "98".
                int iYearLocal = SingletonGlobal.g_iYearHistroy;
                if (iYearLocal > 1999) {
                    iYearLocal -= 2000;
                } else {
                    iYearLocal -= 1900;
                }
                SingletonGlobal.g_sYearHistroyQQ = iYearLocal+"";
                if (iYearLocal < 10) {
                    SingletonGlobal.g_sYearHistroyQQ = "0" + iYearLocal;
                }

                Log.i(TAG,strMSGH + "arrayListStockBaseDataCur.size()="+arrayListStockBaseDataCur.size());
                int iA = arrayListStockBaseDataCur.size();
                int iI = 0;
                for (StockBaseData theStockBaseData : arrayListStockBaseDataCur) {
                    iI++;
                    if (theStockBaseData == null) {
                        continue;
                    }
                    String strCode = theStockBaseData.getStockCode();
                    if (strCode.isEmpty()) {
                        continue;
                    }
                    String strDiQu = theStockBaseData.getStockDiQu();
                    if (strDiQu.isEmpty()) {
                        continue;
                    }
                    // Only SH and SZ stocks are queued; other markets are passed over.
                    if (strDiQu.compareToIgnoreCase("sh") != 0 && strDiQu.compareToIgnoreCase("sz") != 0) {
                        continue;
                    }

                    boolean bCanDownLoad = true;
                    Log.i(TAG,strMSGH + "SingletonGlobal.g_iYearCur="+SingletonGlobal.g_iYearCur);
                    // Past-year round: a stock is skipped when the database already holds more
                    // rows for that year than the day limit. With a limit of 200, 243 stored rows
                    // mean a skip, while 150 rows mean the stock is queued.
                    if (SingletonGlobal.g_iYearHistroy != SingletonGlobal.g_iYearCur) {
                        Log.i(TAG,strMSGH + "SingletonGlobal.g_iYearHistroy="+SingletonGlobal.g_iYearHistroy);
                        //2-1-查询数据库该年度数据条数，超过历史日个数则忽略
                        int iCountStockHistroyDataFromDB = StockHistroyDataDBUtils.getCountStockHistroyDataFromDBByYear(getActivity(),
                                strDiQu, strCode, SingletonGlobal.g_iYearHistroy);
                        Log.i(TAG,strMSGH + "iCountStockHistroyDataFromDB="+iI+"-"+iA+"-"+iCountStockHistroyDataFromDB);
                        //动态改变
                        SingletonGlobal.g_iYearHistroy = SingletonGlobal.getSettingInt(getActivity(),"SET_iYearHistroy",SingletonGlobal.g_iYearHistroyDefault);
                        if (iCountStockHistroyDataFromDB > SingletonGlobal.g_iYearHistroyDayCount) {
                            bCanDownLoad = false;
                            if (SingletonGlobal.g_iYearHistroy == SingletonGlobal.g_iYearCur) {
                                theStockBaseData.setTimeHistroy(System.currentTimeMillis());
                                StockBaseDataDBUtils.updateDataToDB(getActivity(),theStockBaseData);//写入
                            }
                        }
                    }else {
                        //2-2-距上次下载不足12小时则忽略
                        long lLastTime_StockHistroyDataFromDB = StockHistroyDataDBUtils.getLastTimeStockHistroyDataFromDB(getActivity(),
                                strDiQu, strCode);
                        // Current-year round: the hour, minute and second split only feeds the
                        // log, and the decision uses the raw gap from the value
                        // getLastTimeStockHistroyDataFromDB returns. A gap under 12 hours
                        // (43,200,000 ms) skips the stock and stamps its TimeHistroy with now; a
                        // 5-hour gap skips, a 13-hour gap downloads.
                        long lLastTimeSpan = System.currentTimeMillis() - lLastTime_StockHistroyDataFromDB;
                        long lHour = lLastTimeSpan / 3600000L;
                        long lRemain = lLastTimeSpan - lHour * 3600000L;
                        long lMinute = lRemain / (60*1000);
                        lRemain -= lMinute * 60*1000;
                        long lSecond = lRemain / 1000;
                        Log.i(TAG,strMSGH + "lLastTimeSpan="+iI+"-"+iA+"-"+lHour+":"+lMinute+":"+lSecond);
                        if (lLastTimeSpan < 3600000L*12) {//12小时
                            bCanDownLoad = false;
                            if (SingletonGlobal.g_iYearHistroy == SingletonGlobal.g_iYearCur) {
                                theStockBaseData.setTimeHistroy(System.currentTimeMillis());
                                StockBaseDataDBUtils.updateDataToDB(getActivity(),theStockBaseData);//写入
                            }
                        }
                    }
                    if (bCanDownLoad) {
                        m_arrayListStockBaseDataCurQQ.add(theStockBaseData);
                    }
                }

                return null;
            }

            // Starts the per-stock history chain once the queue is complete; an empty queue ends
            // the history loop there.
            @Override
            protected void onPostExecute(Void aVoid) {
                //下载股票历史交易数据-递归
                download_StockHistroyData_QQ(getActivity(), "stock.qq.download.stockhistroydata");
            }
        };
        asyncTask.execute();
    }
    private ArrayList<StockHistroyData> m_arrayListStockHistroyData = new ArrayList<>();
    private int iCount_download_StockHistroyDataAll = 0;
    private int iCount_download_StockHistroyDataCur = 0;
    /**
     * History counterpart of the current-price chain, with the same one-request-at-a-time pattern
     * and its own counters. Each response is stored through
     * download_StockHistroyData_QQ_processResult, and the chain ends in
     * syncDatabase_StockHistroyData, which schedules the next round. An empty queue exits before
     * that step, so no further round starts.
     */
    private void download_StockHistroyData_QQ(Context context, String strTask) {
        iCount_download_StockHistroyDataAll = m_arrayListStockBaseDataCurQQ.size();
        if (iCount_download_StockHistroyDataAll < 1) {
            SingletonGlobal.showToast(context,m_strData + context.getString(R.string.data_down_data_is_the_latest_data));
            hideLoadingDialog();
            return;
        }else {
            iCount_download_StockHistroyDataCur = 0;
            showLoadingDialog(m_strData + "\n" +
                    String.valueOf(SingletonGlobal.g_iYearCur)+"-"+String.valueOf(SingletonGlobal.g_iYearHistroy)+"-"+
                    String.valueOf(SingletonGlobal.g_iYearHistroyDayCount)+"\n" +
                    "下载" + String.valueOf(iCount_download_StockHistroyDataCur) + "/" + String.valueOf(iCount_download_StockHistroyDataAll));
        }

        m_strMSGH = "TabFragmentHome-download_StockHistroyData_QQ-";
        m_arrayListStockHistroyData.clear();
        RequestListener requestListener = new RequestListener() {
            @Override
            public void execute(TaskData taskData) {
                m_strMSGH = "TabFragmentHome-download_StockHistroyData_QQ-execute-";
                // The market and code are copied first because the pop that follows clears and
                // refills the statics.
                String strStrockDiQuLocal = g_strStrockDiQuQQ;
                String strCodeLocal = g_strStrockCodeQQ;
                Object theObject = taskData.getData();
                String strContent = (String) theObject;
                //返回数据处理
                download_StockHistroyData_QQ_processResult(context, strStrockDiQuLocal, strCodeLocal, strContent);
                String strCode = getStockCodeFromArrayListStockBaseDataCurQQ_Histroy();
                if (!strCode.isEmpty()) {
                    RequestTask task = new RequestTask(context);
                    task.invoke(strTask, strCode, this);//递归
                }else {
                    syncDatabase_StockHistroyData(context);//同步到数据库
                }
            }
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                m_strMSGH = "TabFragmentHome-download_StockHistroyData_QQ-onFailure-";
                Log.i(TAG,m_strMSGH + "-fail-error=" + message);

                //时间值，对当前年份无效
                StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context,g_strStrockDiQuQQ,g_strStrockCodeQQ);
                // On failure in a current-year round, the stock's stored TimeHistroy is raised by
                // one and written back. The statics still name the failed stock because the next
                // pop has not run yet.
                if (theStockBaseData != null) {
                    if (SingletonGlobal.g_iYearHistroy == SingletonGlobal.g_iYearCur) {
                        long lTimeHistroy = theStockBaseData.getTimeHistroy();
                        theStockBaseData.setTimeHistroy(lTimeHistroy + 1);
                        StockBaseDataDBUtils.updateDataToDB(context, theStockBaseData);//写入
                    }
                }

                String strCode = getStockCodeFromArrayListStockBaseDataCurQQ_Histroy();
                if (!strCode.isEmpty()) {
                    RequestTask task = new RequestTask(context);
                    task.invoke(strTask, strCode, this);//递归
                }else {
                    syncDatabase_StockHistroyData(context);//同步到数据库
                }
            }
        };
        String strCode = getStockCodeFromArrayListStockBaseDataCurQQ_Histroy();
        if (!strCode.isEmpty()) {
            RequestTask task = new RequestTask(context);
            task.invoke(strTask, strCode, requestListener);//递归
        }

    }
    private static Context context_download_StockHistroyData_QQ_processResult;
    private static String strDiQu_download_StockHistroyData_QQ_processResult;
    private static String strCode_download_StockHistroyData_QQ_processResult;
    private static String strResultData_download_StockHistroyData_QQ_processResult;
    private static int iRunCount_download_StockHistroyData_QQ_processResult_Task = 0;
    private static final int g_iRunTimeMax_download_StockHistroyDataTaskNow = 3;
    class download_StockHistroyData_QQ_processResult_Task extends AsyncTask<Integer, Integer, Integer> {
        String strMSGH = "TabFragmentHome-download_StockHistroyData_QQ_processResult_Task-";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i(TAG, strMSGH + "-onPreExecute");
            iRunCount_download_StockHistroyData_QQ_processResult_Task++;
        }
        @Override
        protected Integer doInBackground(Integer... params) {
            Log.i(TAG, strMSGH + "-doInBackground");
            download_StockHistroyData_QQ_processResult_func(context_download_StockHistroyData_QQ_processResult,
                    strDiQu_download_StockHistroyData_QQ_processResult,
                    strCode_download_StockHistroyData_QQ_processResult,
                    strResultData_download_StockHistroyData_QQ_processResult);
            return 0;
        }
        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            Log.i(TAG, strMSGH + "-onPostExecute");
            iRunCount_download_StockHistroyData_QQ_processResult_Task--;
        }
    }
    /**
     * Stages the arguments in the static fields, then processes them synchronously on the caller's
     * thread before the listener pops the next stock.
     */
    private void download_StockHistroyData_QQ_processResult(Context context, String strStrockDiQuLocal, String strStrockCodeLocal, String strContent) {
        context_download_StockHistroyData_QQ_processResult = context;
        strDiQu_download_StockHistroyData_QQ_processResult = strStrockDiQuLocal;
        strCode_download_StockHistroyData_QQ_processResult = strStrockCodeLocal;
        strResultData_download_StockHistroyData_QQ_processResult = strContent;
        SingletonGlobal.HS(-1,TAG,TAG + "-download_StockHistroyData_QQ_processResult-"+"S");
        download_StockHistroyData_QQ_processResult_func(context_download_StockHistroyData_QQ_processResult,
                strDiQu_download_StockHistroyData_QQ_processResult,
                strCode_download_StockHistroyData_QQ_processResult,
                strResultData_download_StockHistroyData_QQ_processResult);
        SingletonGlobal.HS(99,TAG,TAG + "-download_StockHistroyData_QQ_processResult-"+"S");
    }
    /**
     * Turns one history response into rows. Each line, split on spaces, must have six fields: the
     * date as YYMMDD, then open, close, high, low and volume. Dates already stored are kept as
     * they are, and new dates are inserted. Afterwards, in current-year rounds only, the first
     * five rows of the stock's history are copied into the base record's five slots and its
     * TimeHistroy is set to now.
     */
    private void download_StockHistroyData_QQ_processResult_func(Context context,
                                                                 String strDiQu, String strCode, String strResultData) {
        SingletonGlobal.HS1(-1,TAG,TAG + "-download_StockHistroyData_QQ_processResult_func-");
        // Without a market or code nothing can be keyed, so the response is dropped unparsed.
        if (strDiQu.isEmpty()) {
            Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-"+"-g_strStrockDiQuQQ=" + g_strStrockDiQuQQ);
            SingletonGlobal.HS1(9999,TAG,TAG + "-download_StockHistroyData_QQ_processResult_func-");
            return;
        }
        if (strCode.isEmpty()) {
            Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-"+"-g_strStrockCodeQQ=" + g_strStrockCodeQQ);
            SingletonGlobal.HS1(9999,TAG,TAG + "-download_StockHistroyData_QQ_processResult_func-");
            return;
        }

        Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-" + "-strCode=" + strCode);
        Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-" + "-strResultData.length()=" + strResultData.length());

        // Previous close carried from row to row. It starts at -1, so the first row of the reply
        // gets -1; every later row gets the close of the row before it, whether that row was
        // inserted now or was already in the database. It equals the previous day's close only
        // when the lines arrive in date order.
        float fZRSP = -1;
        String strYYYYMMDDHHMMSS = "";
        // The reply is split into lines, and the literal backslash-n-backslash sequence is removed
        // from each line before it is split on spaces.
        String[] sArrayStringData = strResultData.split("\n");
        int iSizeCur = 0;
        for (int i = 0; i < sArrayStringData.length; i++) {
            String strData = sArrayStringData[i];
            strData = strData.replace("\\n\\","");
            String[] sArrayStringStockHistroyCur = strData.split(" ");
            // Lines without exactly six fields, such as headers or blank lines, are ignored and do
            // not change the carried previous close.
            if (sArrayStringStockHistroyCur.length != 6) {
                continue;
            }

            //日期YYMMDD，9开头为19xx年
            strYYYYMMDDHHMMSS = "20" + sArrayStringStockHistroyCur[0] + "235959";
            // Each date becomes the last second of that day: "230105" gives "20230105235959". A
            // leading 9 switches the century, so "981231" gives "19981231235959".
            if (sArrayStringStockHistroyCur[0].charAt(0) == '9') {
                strYYYYMMDDHHMMSS = "19" + sArrayStringStockHistroyCur[0] + "235959";
                Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-" + "-strYYYYMMDDHHMMSS=" + strYYYYMMDDHHMMSS+"-"+strCode);
            }
            // Existing rows are looked up by this minute value, so a re-download of overlapping
            // dates inserts only the missing days.
            long lTime = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(strYYYYMMDDHHMMSS);
            // 数据库会存在无需下载的记录
            StockHistroyData theStockHistroyData = StockHistroyDataDBUtils.
                    getStockHistroyDataFromDB(context, strDiQu, strCode, lTime);

            if (theStockHistroyData == null) {//本地数据库没有该日期记录则新增
                Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-" + "-strYYYYMMDDHHMMSS=" + strYYYYMMDDHHMMSS+"-"+strCode+"-"+iSizeCur);
                // Unparsable numbers become -1, and verify() then decides whether the row is
                // written.
                float fOpen = SingletonGlobal.getFloatFromString(sArrayStringStockHistroyCur[1],-1);
                float fClose = SingletonGlobal.getFloatFromString(sArrayStringStockHistroyCur[2],-1);
                float fHigh = SingletonGlobal.getFloatFromString(sArrayStringStockHistroyCur[3],-1);
                float fLow = SingletonGlobal.getFloatFromString(sArrayStringStockHistroyCur[4],-1);
                long lVol = SingletonGlobal.getLongFromString(sArrayStringStockHistroyCur[5],-1);
                theStockHistroyData = new StockHistroyData();
                theStockHistroyData.setStockDiQu(strDiQu);//StockDiQu
                theStockHistroyData.setStockCode(strCode);//StockCode
                theStockHistroyData.setTime(lTime);//Time
                theStockHistroyData.setZRSP(fZRSP);//ZRSP
                theStockHistroyData.setOpen(fOpen);//Open
                theStockHistroyData.setHigh(fHigh);//High
                theStockHistroyData.setLow(fLow);//Low
                theStockHistroyData.setClose(fClose);//Close
                theStockHistroyData.setCJL(lVol);//CJL
                if (theStockHistroyData != null && theStockHistroyData.verify()) {
                    StockHistroyDataDBUtils.insertDataToDB(context,theStockHistroyData);//写入
                }
                // The close is carried forward even when verify() rejected the row, so the next
                // line still receives it as its previous close.
                fZRSP = fClose;
            }else {
                Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-" + "-theStockHistroyData=" + theStockHistroyData.toString());
                fZRSP = theStockHistroyData.getClose();
            }

            iSizeCur++;
        }
        SingletonGlobal.HS1(5000,TAG,TAG + "-download_StockHistroyData_QQ_processResult_func-");
        //更新最近五天数据
        ArrayList<StockHistroyData> arrayListStockHistroyData = StockHistroyDataDBUtils.getStockHistroyDataFromDB(context,
                strDiQu, strCode, "time DESC");
        // The stock's whole history is reloaded, including the rows just inserted, and reordered
        // by StockSort. The five slots take rows 0 to 4 of that order.
        StockSort.StockHistroyData_SortByTime(arrayListStockHistroyData,true);
        iSizeCur = arrayListStockHistroyData.size();
        Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-" + "-arrayListStockHistroyData-iSize ="+iSizeCur);
        if (iSizeCur > 0) {
            // Past-year rounds stop after inserting rows and leave the base record's five slots
            // and TimeHistroy alone.
            if (SingletonGlobal.g_iYearHistroy == SingletonGlobal.g_iYearCur) {
                StockBaseData theStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context,strDiQu,strCode);
                if (theStockBaseData != null) {
                    //5天历史数据
                    for (int i = 0; i < 5; i++) {
                        // With fewer than five rows only the leading slots change; three rows
                        // update slots 1 to 3 and leave slots 4 and 5 as stored.
                        if (iSizeCur > i) {
                            StockHistroyData theStockHistroyData = arrayListStockHistroyData.get(i);
                            if (theStockHistroyData == null) {
                                continue;
                            }
                            if (i == 0) {
                                theStockBaseData.setTime1(theStockHistroyData.getTime());//Time1
                                theStockBaseData.setZRSP1(theStockHistroyData.getZRSP());//ZRSP1
                                theStockBaseData.setOpen1(theStockHistroyData.getOpen());//Open1
                                theStockBaseData.setHigh1(theStockHistroyData.getHigh());//High1
                                theStockBaseData.setLow1(theStockHistroyData.getLow());//Low1
                                theStockBaseData.setClose1(theStockHistroyData.getClose());//Close1
                            }else if (i == 1) {
                                theStockBaseData.setTime2(theStockHistroyData.getTime());//Time2
                                theStockBaseData.setZRSP2(theStockHistroyData.getZRSP());//ZRSP2
                                theStockBaseData.setOpen2(theStockHistroyData.getOpen());//Open2
                                theStockBaseData.setHigh2(theStockHistroyData.getHigh());//High2
                                theStockBaseData.setLow2(theStockHistroyData.getLow());//Low2
                                theStockBaseData.setClose2(theStockHistroyData.getClose());//Close2
                            }else if (i == 2) {
                                theStockBaseData.setTime3(theStockHistroyData.getTime());//Time3
                                theStockBaseData.setZRSP3(theStockHistroyData.getZRSP());//ZRSP3
                                theStockBaseData.setOpen3(theStockHistroyData.getOpen());//Open3
                                theStockBaseData.setHigh3(theStockHistroyData.getHigh());//High3
                                theStockBaseData.setLow3(theStockHistroyData.getLow());//Low3
                                theStockBaseData.setClose3(theStockHistroyData.getClose());//Close3
                            }else if (i == 3) {
                                theStockBaseData.setTime4(theStockHistroyData.getTime());//Time4
                                theStockBaseData.setZRSP4(theStockHistroyData.getZRSP());//ZRSP4
                                theStockBaseData.setOpen4(theStockHistroyData.getOpen());//Open4
                                theStockBaseData.setHigh4(theStockHistroyData.getHigh());//High4
                                theStockBaseData.setLow4(theStockHistroyData.getLow());//Low4
                                theStockBaseData.setClose4(theStockHistroyData.getClose());//Close4
                            }else if (i == 4) {
                                theStockBaseData.setTime5(theStockHistroyData.getTime());//Time5
                                theStockBaseData.setZRSP5(theStockHistroyData.getZRSP());//ZRSP5
                                theStockBaseData.setOpen5(theStockHistroyData.getOpen());//Open5
                                theStockBaseData.setHigh5(theStockHistroyData.getHigh());//High5
                                theStockBaseData.setLow5(theStockHistroyData.getLow());//Low5
                                theStockBaseData.setClose5(theStockHistroyData.getClose());//Close5
                            }
                        }
                    }
                    Log.i(TAG, TAG + "-download_StockHistroyData_QQ_processResult_func-" + "-updateDataToDB-theStockBaseData =" + theStockBaseData.toString());
                    // TimeHistroy is set to now so that the single update below writes the slots
                    // and the download time together.
                    theStockBaseData.setTimeHistroy(System.currentTimeMillis());//最后下载时间

                    StockBaseDataDBUtils.updateDataToDB(context,theStockBaseData);//写入
                }
            }
        }
        SingletonGlobal.HS1(9000,TAG,TAG + "-download_StockHistroyData_QQ_processResult_func-");
    }
    /**
     * Follows the same pop rules as the current-price variant, but updates the history counters
     * and the multi-line dialog that also shows the current year, the history year and the day
     * counter.
     */
    private String getStockCodeFromArrayListStockBaseDataCurQQ_Histroy() {
        g_strStrockDiQuQQ = "";
        g_strStrockCodeQQ = "";
        g_strCodeQQ = "";
        if (m_arrayListStockBaseDataCurQQ.size() < 1) {
            return "";
        }
        StockBaseData theStockBaseData = m_arrayListStockBaseDataCurQQ.get(0);
        if (theStockBaseData == null) {
            return "";
        }
        g_strCodeQQ = theStockBaseData.getCodeQQ();//codeQQ
        if (g_strCodeQQ == null) {
            return "";
        }
        if (g_strCodeQQ.isEmpty()) {
            return "";
        }
        g_strStrockDiQuQQ = theStockBaseData.getStockDiQu();//StockDiQu
        g_strStrockCodeQQ = theStockBaseData.getStockCode();//StockCode
        m_arrayListStockBaseDataCurQQ.remove(0);
        iCount_download_StockHistroyDataCur = m_arrayListStockBaseDataCurQQ.size();
        if (iCount_download_StockHistroyDataAll > 0) {
            // With 120 queued at the start and 119 left after this pop, the dialog shows
            // "下载1/120".
            iCount_download_StockHistroyDataCur = iCount_download_StockHistroyDataAll - m_arrayListStockBaseDataCurQQ.size();
            showLoadingDialog(m_strData + "\n" +
                    String.valueOf(SingletonGlobal.g_iYearCur)+"-"+String.valueOf(SingletonGlobal.g_iYearHistroy)+"-"+
                    String.valueOf(SingletonGlobal.g_iYearHistroyDayCount)+"\n" +
                    "下载" + String.valueOf(iCount_download_StockHistroyDataCur)+"/"+String.valueOf(iCount_download_StockHistroyDataAll));
        }else {
            showLoadingDialog(m_strData + "\n" +
                    String.valueOf(SingletonGlobal.g_iYearCur)+"-"+String.valueOf(SingletonGlobal.g_iYearHistroy)+"-"+
                    String.valueOf(SingletonGlobal.g_iYearHistroyDayCount)+"\n" +
                    "下载" + String.valueOf(iCount_download_StockHistroyDataCur));
        }

        return g_strCodeQQ;
    }
    /**
     * Ends a history round. It shows the remaining queue size and logs and clears the history
     * buffer in the background. Then, on the UI thread, it stores the completion time, redraws the
     * list, hides the dialog, waits one second and starts the next round.
     */
    private void syncDatabase_StockHistroyData(Context context) {
        // This step is called when the pop returned "", so the queue is normally empty and the
        // count shown is 0 out of the starting total.
        iCount_download_StockHistroyDataCur = m_arrayListStockBaseDataCurQQ.size();
        if (iCount_download_StockHistroyDataAll > 0) {
            showLoadingDialog(m_strData + "\n" +
                    String.valueOf(SingletonGlobal.g_iYearCur)+"-"+String.valueOf(SingletonGlobal.g_iYearHistroy)+"-"+
                    String.valueOf(SingletonGlobal.g_iYearHistroyDayCount)+"\n" +
                    "下载" + String.valueOf(iCount_download_StockHistroyDataCur) + "/" + String.valueOf(iCount_download_StockHistroyDataAll));
        }else {
            showLoadingDialog(m_strData + "\n" +
                    String.valueOf(SingletonGlobal.g_iYearCur)+"-"+String.valueOf(SingletonGlobal.g_iYearHistroy)+"-"+
                    String.valueOf(SingletonGlobal.g_iYearHistroyDayCount)+"\n" +
                    "下载" + String.valueOf(iCount_download_StockHistroyDataCur));
        }


        m_strMSGH = "syncDatabase_StockHistroyData";
        //3、同步到数据库
        if (m_arrayListStockHistroyData == null) {
            Log.i(TAG,m_strMSGH + "-m_arrayListStockHistroyData == null");
        }
        if (m_arrayListStockHistroyData.size() < 1) {
            Log.i(TAG,m_strMSGH + "-m_arrayListStockHistroyData.size() < 1");
        }
        //2、开启异步任务
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG,m_strMSGH + "-size ="+ m_arrayListStockHistroyData.size());
                int i = 0;
                for (StockHistroyData theStockHistroyData : m_arrayListStockHistroyData) {
                    if (theStockHistroyData != null) {
                        Log.i(TAG,m_strMSGH + "-" + i + "=" + theStockHistroyData.toString());
                    }
                    i++;
                    iCount_download_StockHistroyDataCur++;
                    if (iCount_download_StockHistroyDataAll > 0) {
                        showLoadingDialog(m_strData + "\n" +
                                String.valueOf(SingletonGlobal.g_iYearCur)+"-"+String.valueOf(SingletonGlobal.g_iYearHistroy)+"-"+
                                String.valueOf(SingletonGlobal.g_iYearHistroyDayCount)+"\n" +
                                "下载" + String.valueOf(iCount_download_StockHistroyDataCur)+"/"+String.valueOf(iCount_download_StockHistroyDataAll));
                    }
                }
                m_arrayListStockHistroyData.clear();//清空，请不要忘记，否则新数据会有重复
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                //1、写入时间
                long lTimeCur = System.currentTimeMillis();
                SingletonGlobal.setSettingValueLong(m_strData,lTimeCur);
                //2、刷新
                listViewDataVersionAdapter.notifyDataSetChanged();
                //3、隐藏对话框
                hideLoadingDialog();
                //5、延时下载下一个
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "Error : ", e);
                }
                // Past-year rounds keep advancing the persisted cursor, and that loop ends only
                // when a round does not reach this step, for example because its queue came out
                // empty. Current-year rounds continue while the day counter is still >= 0.
                if (SingletonGlobal.g_iYearHistroy != SingletonGlobal.g_iYearCur) {
                    //6-1、继续递归
                    download_StockHistroyDataTaskOld(SingletonGlobal.getTimeHistroyOldMax());
                }else {
                    if (SingletonGlobal.g_iYearHistroyDayCount >= 0) {
                        //6-2、继续递归
                        download_StockHistroyDataTaskNow(SingletonGlobal.getTimeHistroyNowMax());
                    }
                }
            }
        };
        asyncTask.execute();
    }
}
