/*
 * Shows the full market list as two side-by-side ListViews, a fixed name column and a horizontally
 * scrollable detail column, both backed by one StockBaseData list read from the local database in
 * an AsyncTask. Scroll listeners keep the two lists vertically aligned and keep the header in step
 * with the detail column's horizontal offset. Whenever the visible row range changes, those rows
 * replace the contents of SingletonStock's stack, and a Handler registered there triggers a reload
 * when it reports a changed stock. Static flags allow one load at a time and skip loads within
 * three seconds of the last one.
 */
package com.wt.dzxapp.modules.market;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.wt.dzxapp.BaseTabFragment;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.SingletonStock;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.modules.stock.ActivityShowStock;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own two header images.
 */
public class TabFragmentMarket extends BaseTabFragment implements View.OnClickListener {
    private static final String TAG = "TabFragmentMarket";

    private ImageView imageView_left;
    private ImageView imageView_right;

    private NoScrollHorizontalScrollView sv_normalgoods_title;
    private LinkedHorizontalScrollView sv_normalgoods_detail;

    private ListView lv_normalgoodname;
    private ListView lv_normalgood_info;

    private LvNameAdapter mLvNormalNameAdapter;
    private LvInfoAdapter mLvNormalInfoAdapter;

    /**
     * Set by the lists' scroll-state callbacks so that while one list is being dragged, only that
     * list copies its position to the other and the copy does not echo back; both start false, so
     * neither list drives the other until a drag starts.
     */
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;

    /**
     * Last row window accepted by reSetListVisibleItemInfo, used to drop repeated reports and to
     * rebuild the window in onResume.
     */
    private int m_iFirstVisibleItem = 0;
    private int m_iVisibleItemCount = 0;

    /**
     * Created on first use in initHandlerMe and then kept, so the same instance is re-registered
     * with SingletonStock each time.
     */
    private Handler handlerMe=null;

    /**
     * Scratch text for log lines and messages, overwritten by each method including the background
     * task.
     */
    private String m_strMSGH="";

    /**
     * Shared by both adapters and replaced by a new list object on each load, so the adapters are
     * handed the new reference after the load finishes.
     */
    private ArrayList<StockBaseData> m_arrayListStockBaseDataMarket = new ArrayList<StockBaseData>();
    /**
     * Static, so shared by every instance of this fragment in the process: true while a load is
     * running, plus the time in milliseconds of the last load step (-1 before any).
     */
    public static boolean bGetArrayListStockBaseDataMarket = false;
    public static long lLastTimeGetArrayListStockBaseDataMarket = -1;
    /**
     * Cleared at the end of onCreateView; onResume does nothing while it is still true.
     */
    private boolean bFirstTimeGetArrayListStockBaseDataMarket=true;

    private static final boolean SHOW_DEBUG_LOG = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_fragment_market, container, false);

        imageView_left=(ImageView)view.findViewById(R.id.imageView_left);
        imageView_left.setOnClickListener(this);
        imageView_right=(ImageView)view.findViewById(R.id.imageView_right);
        imageView_right.setOnClickListener(this);

        initView(view);

        initAdapter();

        // The first load shows the loading dialog; reloads from the Handler do not.
        getArrayListStockBaseDataMarket(getActivity(), true);
        bFirstTimeGetArrayListStockBaseDataMarket=false;

        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case    R.id.imageView_left:
                openSlidingMenu();
                break;
            case    R.id.imageView_right:
                SingletonGlobal.shareScreen(getActivity());

                break;
        }
    }

    /*
     * @desc 初始化行情的控件
     */
    private void initView(View view) {

        sv_normalgoods_title = view.findViewById(R.id.sv_title);
        sv_normalgoods_detail = view.findViewById(R.id.sv_good_detail);

        lv_normalgoodname = view.findViewById(R.id.lv_goodname);
        lv_normalgood_info = view.findViewById(R.id.lv_good_info);

        combination(lv_normalgoodname, lv_normalgood_info, sv_normalgoods_title, sv_normalgoods_detail);
    }

    /*
     * @desc 初始化行情的适配器
     */
    private void initAdapter() {

        // Both adapters start with the same, initially empty list object; each load swaps in a new
        // list through doNotifyDataSetChanged.
        mLvNormalNameAdapter = new LvNameAdapter(getActivity(),m_arrayListStockBaseDataMarket);
        mLvNormalInfoAdapter = new LvInfoAdapter(getActivity(),m_arrayListStockBaseDataMarket);

        lv_normalgoodname.setAdapter(mLvNormalNameAdapter);
        lv_normalgood_info.setAdapter(mLvNormalInfoAdapter);

        // Taps on either column go to the same handler with the same position, since both lists
        // show the same rows in the same order.
        lv_normalgoodname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickStock(position);
            }
        });

        lv_normalgood_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickStock(position);
            }
        });
        // Long presses on either column open the stock view for that row.
        lv_normalgoodname.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemLongClickStock(position);
                return false;
            }
        });
        lv_normalgood_info.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemLongClickStock(position);
                return false;
            }
        });
    }
    private void onItemClickStock(int pos){
    }
    private void onItemLongClickStock(int pos){

        m_strMSGH="TabFragmentMarket-onItemLongClickStock-"+pos+"-";

        SingletonGlobal.showMSG(false,m_strMSGH);

        // Only positions 0..size-1 are accepted, so with 50 rows a position of 50 or -1 is
        // ignored. The list and the selected item reach ActivityShowStock through its static
        // fields, which are set before the activity starts; a null entry starts nothing.
        if(pos>=0 && pos<=m_arrayListStockBaseDataMarket.size()-1){
            ActivityShowStock.m_arrayListStockBaseData=m_arrayListStockBaseDataMarket;
            ActivityShowStock.mStockBaseData=m_arrayListStockBaseDataMarket.get(pos);
            if(ActivityShowStock.mStockBaseData==null){
                return;
            }
            Intent intent=new Intent(getActivity(),ActivityShowStock.class);
            startActivity(intent);
        }
    }
    /*
     * @desc 联动名称列表、详情列表和标题的滚动
     */
    private void combination(final ListView lvName, final ListView lvDetail, final HorizontalScrollView title , LinkedHorizontalScrollView scrollView) {

        // The header mirrors the detail column's horizontal offset l on every change.
        scrollView.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                title.scrollTo(l, t);
            }
        });
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Name-column listener: a drag makes it the driver (left on, right off), and when it stops
        // the right column is enabled again so either list can drive next.
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (i == SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Copies the first visible row and its pixel offset to the other list; for
                // example, row 12 with top -30 makes lvDetail show row 12 shifted up 30 px, so the
                // rows line up exactly. The flag stops lvDetail's own onScroll from copying the
                // position back.
                View subView = absListView.getChildAt(0);
                if (subView != null && isLeftListEnabled) {
                    lvDetail.setSelectionFromTop(i, subView.getTop());
                }
                // Both lists report the same window, so the second report of a frame is dropped by
                // the same-window check.
                reSetListVisibleItemInfo(i,i1);
            }
        });
        // Mirror of the name-column listener, with the roles swapped.
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (i == SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                View subView = absListView.getChildAt(0);
                if (subView != null && isRightListEnabled) {
                    lvName.setSelectionFromTop(i, subView.getTop());
                }
                reSetListVisibleItemInfo(i,i1);
            }
        });
    }

    /**
     * Both lists report here on every scroll frame. The window is only rebuilt when first row or
     * count change and it fits inside the list. Example: first 10, count 8 pushes rows 10..17 and
     * needs at least 18 rows. After onPause clears the stack, onResume queues the window again.
     */
    private void reSetListVisibleItemInfo(int iFirstVisibleItem,int iVisibleItemCount){
        String strTAG="TabFragmentMarket";

        m_strMSGH="TabFragmentMarket-reSetListVisibleItemInfo-"+iFirstVisibleItem+"-"+iVisibleItemCount;

        if(SHOW_DEBUG_LOG){
            Log.i(strTAG,m_strMSGH);
        }

        if(m_iFirstVisibleItem==iFirstVisibleItem && m_iVisibleItemCount==iVisibleItemCount){
            return;
        }
        if(iFirstVisibleItem<0){
            return;
        }
        // Keeps the get() calls below in bounds. With 0 rows, a window starting at 0 with count 8
        // is rejected and nothing is stored, so the same window is tried again on a later report
        // once data has loaded.
        if((iFirstVisibleItem+iVisibleItemCount)>m_arrayListStockBaseDataMarket.size()){
            return;
        }

        m_iFirstVisibleItem=iFirstVisibleItem;
        m_iVisibleItemCount=iVisibleItemCount;

         // Re-registers this fragment's Handler with SingletonStock before queuing rows.
         initHandlerMe();

        // The stack is emptied first so it holds only the current window, in row order from the
        // first visible row.
        SingletonStock.clearStackStockAction();
        for(int i=0; i< m_iVisibleItemCount; i++){
            int iTMP=m_iFirstVisibleItem+i;
            SingletonStock.addStackStockAction( m_arrayListStockBaseDataMarket.get(iTMP) );
        }

    }

    /**
     * Handler() binds to the Looper of the calling thread; the calls come from scroll callbacks
     * and onResume, so messages run on the main thread and may touch views.
     */
    protected void initHandlerMe(){
        if(handlerMe!=null){
            SingletonStock.setHandlerOUT(handlerMe);
            return;
        }
        handlerMe=new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what) {
                    // toast request
                    case 1001:{
                        // msg.obj carries the text and msg.arg1 the Toast duration.
                        String strTMP=(String) msg.obj;
                        int iDuration=msg.arg1;
                        Toast.makeText(getActivity(), strTMP, iDuration).show();
                        break;
                    }
                    // current stock data changed
                    case 1002:{
                        StockBaseData mStockBaseData=(StockBaseData) msg.obj;

                        m_strMSGH="TabFragmentMarket-"+"MSG_CurStockBaseDataChange-";

                        String strTAG="TabFragmentMarket";

                        if(SHOW_DEBUG_LOG){
                            Log.i(strTAG,m_strMSGH+"got it");
                        }

                        // A non-null stock triggers a silent reload of the whole list. That reload
                        // still passes through the busy and three-second checks, so changes that
                        // arrive during a load or within three seconds of one are dropped rather
                        // than queued.
                        if(mStockBaseData!=null){

                            getArrayListStockBaseDataMarket(getActivity(), false);

                        } else {
                            if(SHOW_DEBUG_LOG){
                                Log.i(strTAG,m_strMSGH+"got is null");
                            }
                        }
                        break;
                    }
                }
            }
        };

        SingletonStock.setHandlerOUT(handlerMe);

    }
    // Get the entire market information
	/* 此处是“全行情列表”的刷新过程，直接读取数据库里的内容*/
    private void getArrayListStockBaseDataMarket(final Context context, final boolean bNeedShowLoading){

        // Example: if the last load step was stamped at 10,000 ms, a call at 12,000 returns (2,000
        // < 3,000) and one at 13,500 proceeds. A running load always makes the call return, and
        // the initial -1 lets the first call through.
        if (!bGetArrayListStockBaseDataMarket) {
            if(System.currentTimeMillis() - lLastTimeGetArrayListStockBaseDataMarket < 3 * 1000) {
                return;
            }
        } else {
            return;
        }

        // The busy flag and time are set before any work, so calls made while this load runs
        // return at once.
        bGetArrayListStockBaseDataMarket = true;
        lLastTimeGetArrayListStockBaseDataMarket=System.currentTimeMillis();

        if(bNeedShowLoading){
            showLoadingDialog("");
        }

        m_strMSGH="TabFragmentMarket-"+"getArrayListStockBaseDataMarket"+"-";

        // The field gets a new empty list before the fetch. If the database returns null, the field
        // keeps this empty list.
        m_arrayListStockBaseDataMarket = new ArrayList<StockBaseData>();
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                m_strMSGH="TabFragmentMarket-getArrayListStockBaseDataMarket-doInBackground-";
                Log.i("TabFragmentMarket",m_strMSGH+"-size ="+m_arrayListStockBaseDataMarket.size());

                // The database read runs on the background thread; a null result keeps the empty
                // list set above.
                ArrayList<StockBaseData> arrayListStockBaseDataMarket=StockBaseDataDBUtils.getStockBaseDataFromDB(context);

                if(arrayListStockBaseDataMarket!=null) {
                    m_arrayListStockBaseDataMarket = arrayListStockBaseDataMarket;
                }
                // The stamp is moved again after the read and after the UI update, so the
                // three-second window counts from the end of the load.
                lLastTimeGetArrayListStockBaseDataMarket=System.currentTimeMillis();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                m_strMSGH="TabFragmentMarket-getArrayListStockBaseDataMarket-onPostExecute-";
                // Runs on the main thread; the adapters still hold the old list object, so they
                // are handed the new reference.
                mLvNormalNameAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);
                mLvNormalInfoAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);

                if(bNeedShowLoading){
                    hideLoadingDialog();
                }
                lLastTimeGetArrayListStockBaseDataMarket=System.currentTimeMillis();
                // Cleared last, after the UI update, so a new load can start.
                bGetArrayListStockBaseDataMarket = false;
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(bFirstTimeGetArrayListStockBaseDataMarket) return;
        // Back on the list: onPause emptied the queue, so its visible rows are queued again.
        if (!isHidden()) {
            int iVisibleItemCount = m_iVisibleItemCount;
            // -1 never matches a real count, so the same-window check in reSetListVisibleItemInfo
            // cannot drop this call.
            m_iVisibleItemCount = -1;
            reSetListVisibleItemInfo(m_iFirstVisibleItem, iVisibleItemCount);
        }
        // If the load started in onCreateView is still running or began less than three seconds
        // ago, this call returns without loading.
        getArrayListStockBaseDataMarket(getActivity(), true);
    }

    @Override
    public void onPause() {
        super.onPause();

        String strTAG="TabFragmentMarket";

        if(SHOW_DEBUG_LOG){
            Log.d(strTAG, "onPause....");
        }

        // Leaves no rows queued in SingletonStock while the fragment is paused; onResume queues
        // them again when the fragment is not hidden.
        SingletonStock.clearStackStockAction();
    }
}
