/*
 * Stock search screen. When the views are set up, it loads every stock record from the database in
 * a background task. Each edit of the search box then filters that full list in another background
 * task, using isSearchValueCodeNameNMPY, and shows the matches in a list. Each filter run gets a
 * sequence number, and only the newest run's result replaces the shown list. Tapping a row's
 * action icon toggles its ZXG value and saves it. Tapping the row's right part hands the matches
 * and the chosen record to ActivityShowStock through static fields and opens that screen.
 */
package com.wt.dzxapp.modules.stock;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class ActivitySearchStock extends SleepActivity {

    private static final String TAG = "ActivitySearchStock";
    private static final boolean SHOW_DEBUG_LOG = true;

    private ListView listViewSearchStock = null;
    private SearchStockAdapter listViewSearchStockAdapter = null;

    /**
     * The load task replaces this list instead of filling it. Until that task finishes, the list
     * is empty, so searches return early without filtering.
     */
    private ArrayList<StockBaseData> m_arrayListStockBaseDataALL = new ArrayList<>();
    /**
     * This is the list object given to the adapter. It is only cleared and refilled, never
     * reassigned, so the adapter and ActivityShowStock share the same instance.
     */
    private ArrayList<StockBaseData> m_arrayListStockBaseDataSearch = new ArrayList<>();
    /**
     * Counts search starts. It is raised and compared only on the UI thread, so only the newest
     * search can update the list.
     */
    private int m_iSearchSeq = 0;

    private TextView view_titlebar_txtTitle;

    /**
     * Shared log prefix that each method and text-watcher callback overwrites before it logs.
     */
    private static String m_strMSGH = "";

    @Override
    public void onInitActivity() {
        new SlidingActivityLayout(this);
        setContentView(R.layout.activity_search_stock);
    }

    private EditText l2_editTextSearchValue;

    private void getArrayListStockBaseDataALL(final Context context){

        if (SHOW_DEBUG_LOG) {
            m_strMSGH = "getArrayListStockBaseDataALL";
            Log.i(TAG, m_strMSGH);
        }

        // Cleared before the load starts, so any search typed during loading finds an empty list
        // and returns.
        m_arrayListStockBaseDataALL.clear();

        // The dialog stays visible for the whole load and is hidden in onPostExecute on the UI
        // thread.
        showLoadingDialog("");


        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                if(SHOW_DEBUG_LOG){
                    Log.i(TAG,m_strMSGH + "-size1 ="+m_arrayListStockBaseDataALL.size());
                }

                // Assigns the list returned by the database helper, replacing the cleared one.
                m_arrayListStockBaseDataALL = StockBaseDataDBUtils.getStockBaseDataFromDB(context);

                if(SHOW_DEBUG_LOG){
                    Log.i(TAG,m_strMSGH + "-size2 ="+m_arrayListStockBaseDataALL.size());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                hideLoadingDialog();
            }
        };
        asyncTask.execute();
    }

    private void getArrayListStockBaseDataSearch(final Context context, String strSearchValue){

        if (SHOW_DEBUG_LOG) {
            m_strMSGH = "getArrayListStockBaseDataSearch";
            Log.i(TAG, m_strMSGH + "-strSearchValue =" + strSearchValue);
        }

        // Null or empty text, or a list that is not loaded yet, returns without starting a search,
        // so the previous matches stay on screen.
        if(strSearchValue == null){
            return;
        }

        if(strSearchValue.isEmpty()){
            return;
        }

        if(m_arrayListStockBaseDataALL == null){
            return;
        }

        if(m_arrayListStockBaseDataALL.size() < 1){
            return;
        }

        // Results are filtered in the background into a separate list, then copied on the UI
        // thread. The adapter is notified only after filtering ends.
        final int iSearchSeq = ++m_iSearchSeq;
        // Each run fills its own list, so overlapping runs never write to the shown list from a
        // background thread.
        final ArrayList<StockBaseData> arrayListResult = new ArrayList<>();


        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                if(SHOW_DEBUG_LOG){
                    Log.i(TAG,m_strMSGH + "-size ="+m_arrayListStockBaseDataSearch.size());
                }

                // The field is read when the task runs, so the search uses whatever list the load
                // task assigned last.
                if(m_arrayListStockBaseDataALL !=null){
                    for (StockBaseData tmpStockBaseData: m_arrayListStockBaseDataALL) {
                        if(tmpStockBaseData.isSearchValueCodeNameNMPY(strSearchValue)){
                            arrayListResult.add(tmpStockBaseData);
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // If the user types "60" and then "600" quickly, runs 1 and 2 both start. When run
                // 1 finishes after run 2 has set the counter to 2, it returns here, and its stale
                // matches are dropped.
                if(iSearchSeq != m_iSearchSeq){
                    return;
                }
                m_arrayListStockBaseDataSearch.clear();
                m_arrayListStockBaseDataSearch.addAll(arrayListResult);
                // clear and addAll keep the same list instance that the adapter was built with.
                listViewSearchStockAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataSearch);
            }
        };
        asyncTask.execute();
    }

    @Override
    public void onInitViews() {

        view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);


        l2_editTextSearchValue = (EditText) findViewById(R.id.l2_editTextSearchValue);
        l2_editTextSearchValue.addTextChangedListener(textWatcherSearchValue);

        listViewSearchStock = (ListView) findViewById(R.id.listViewSearchStock);

        listViewSearchStockAdapter = new SearchStockAdapter(this, m_arrayListStockBaseDataSearch, new SearchStockAdapter.IOnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions outside the current match list are ignored.
                if(position < 0){
                    return;
                }

                if(position > m_arrayListStockBaseDataSearch.size() - 1){
                    return;
                }

                StockBaseData tmpStockBaseData = m_arrayListStockBaseDataSearch.get(position);

                if(tmpStockBaseData == null){
                    return;
                }

                int iID = view.getId();

                if(iID == R.id.imageViewAction){

                    if (SHOW_DEBUG_LOG) {
                        String strMsg = "onclick-imageViewAction-position=" + position;
                        Log.i(TAG, strMsg);
                    }

                    // A ZXG above 0 becomes -1, and 0 or below becomes 1, so repeated taps flip
                    // between the two values. Each change is saved at once and the list is
                    // redrawn.
                    int iZXG = tmpStockBaseData.getZXG();

                    if(iZXG > 0){
                        tmpStockBaseData.setZXG(-1);
                    }else{
                        tmpStockBaseData.setZXG(1);
                    }


                    StockBaseDataDBUtils.updateDataToDB(ActivitySearchStock.this,tmpStockBaseData);
                    listViewSearchStockAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataSearch);
                }else if(iID == R.id.linearLayoutRight){

                    if (SHOW_DEBUG_LOG) {
                        String strMsg = "onclick-linearLayoutRight-position=" + position;
                        Log.i(TAG, strMsg);
                    }

                    // These static fields hand the whole match list (the same object this screen
                    // holds) and the chosen record to the next screen, so they must be set before
                    // startActivity.
                    ActivityShowStock.m_arrayListStockBaseData = m_arrayListStockBaseDataSearch;
                    ActivityShowStock.mStockBaseData = tmpStockBaseData;

                    // This screen finishes before the new one starts, so pressing back in
                    // ActivityShowStock does not return here.
                    finish();
                    startActivity(new Intent(ActivitySearchStock.this, ActivityShowStock.class));
                }
            }
        });
        listViewSearchStock.setAdapter(listViewSearchStockAdapter);

        // The load starts only after the adapter exists, because searches started by typing notify
        // it in onPostExecute.
        getArrayListStockBaseDataALL(this);
    }

    //监听搜索框文本变化
    private TextWatcher textWatcherSearchValue = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (SHOW_DEBUG_LOG) {

                m_strMSGH = "ActivitySearchStock-onTextChanged-";
                String strSearchValue = l2_editTextSearchValue.getText().toString();
                String strMsg = m_strMSGH + "-strSearchValue =" + strSearchValue;
                Log.i(TAG, strMsg);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (SHOW_DEBUG_LOG) {
                m_strMSGH = "ActivitySearchStock-beforeTextChanged-";
                String strSearchValue = l2_editTextSearchValue.getText().toString();
                String strMsg = m_strMSGH + "-strSearchValue =" + strSearchValue;
                Log.i(TAG, strMsg);
            }
        }

        // Only afterTextChanged starts a search; the other two callbacks just log. Each change to
        // the text starts a new background run.
        @Override
        public void afterTextChanged(Editable s) {

            if (SHOW_DEBUG_LOG) {

                m_strMSGH = "ActivitySearchStock-afterTextChanged-";
                String strSearchValue = l2_editTextSearchValue.getText().toString();
                String strMsg = m_strMSGH + "-strSearchValue =" + strSearchValue;
                Log.i(TAG, strMsg);
            }

            getArrayListStockBaseDataSearch(ActivitySearchStock.this,l2_editTextSearchValue.getText().toString());
        }
    };




    @Override
    public void onInitDatas() {




    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 截屏并分享
     */
    public void onShareClick(View v) {
        // Screen capture and sharing are handed to SingletonGlobal.shareScreen.
        SingletonGlobal.shareScreen(this);
    }

    @Override
    protected void onStart() {

        super.onStart();

        Log.d(TAG, "onStart....");
    }


    @Override
    protected void onPause() {
        super.onPause();

        Log.d(TAG, "onPause....");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy....");
    }

}
