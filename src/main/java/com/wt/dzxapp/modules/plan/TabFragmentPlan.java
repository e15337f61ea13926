/*
 * Shows the user's selected stocks in a two-part table: a fixed name column and a horizontally
 * scrollable detail column whose scroll position is copied onto a header strip. The list is loaded
 * off the UI thread through SingletonStock, and static flags allow one load at a time and none
 * within 3000 ms of the last one starting or finishing. Whenever the window of visible rows
 * changes, those rows are queued on SingletonStock. A Handler registered there reloads the list
 * when a stock changes and shows toasts. onPause empties the queue; onResume queues the visible
 * rows again and asks for a reload.
 */
package com.wt.dzxapp.modules.plan;

import android.annotation.SuppressLint;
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
import com.wt.dzxapp.modules.market.LinkedHorizontalScrollView;
import com.wt.dzxapp.modules.market.LvInfoAdapter;
import com.wt.dzxapp.modules.market.LvNameAdapter;
import com.wt.dzxapp.modules.market.NoScrollHorizontalScrollView;
import com.wt.dzxapp.modules.stock.ActivitySearchStock;
import com.wt.dzxapp.modules.stock.ActivityShowStock;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class TabFragmentPlan extends BaseTabFragment implements View.OnClickListener{
    private final static String TAG="TabFragmentPlan";
    private final static boolean SHOW_DEBUG_LOG=true;
    private ImageView imageView_left = null;
    private ImageView imageView_right = null;

    private ImageView imageView_bottom_left = null;
    private ImageView imageView_bottom_right = null;

    private NoScrollHorizontalScrollView sv_normalgoods_title = null;
    private LinkedHorizontalScrollView sv_normalgoods_detail = null;
    private ListView lv_normalgoodname = null;
    private ListView lv_normalgood_info = null;
    /**
     * Scroll-leader flags: the list the user is dragging gets its own flag set and the other's
     * cleared, so only the leader copies its position to the other list and the two lists never
     * feed each other's scrolling.
     */
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;
    private LvNameAdapter mLvNormalNameAdapter = null;
    private LvInfoAdapter mLvNormalInfoAdapter = null;

    /**
     * Last row window pushed to SingletonStock, used to skip repeat pushes when both lists report
     * the same window.
     */
    private int m_iFirstVisibleItem = 0;
    private int m_iVisibleItemCount = 0;
    /**
     * Created once by initHandlerMe and re-registered with SingletonStock on each later window
     * change.
     */
    private Handler handlerMe = null;
    private String m_strMSGH = "";

    /**
     * Shared with both adapters; the background load replaces this reference, and onPostExecute
     * hands the new list to the adapters.
     */
    private ArrayList<StockBaseData> m_arrayListStockBaseDataMarket = new ArrayList<StockBaseData>();


    /**
     * Static, so the 3000 ms throttle holds across instances of this fragment; -1 lets the first
     * request pass.
     */
    public static long lLastTimeGetArrayListStockBaseDataMarket = -1;

    /**
     * Static in-flight flag: true from the start of a load until onPostExecute, so overlapping
     * requests are dropped.
     */
    public static boolean bGetArrayListStockBaseDataMarket = false;

    /**
     * Set false right after onCreateView's first load request, so onResume returns early only if
     * it runs before that point.
     */
    private boolean bFirstTimeGetArrayListStockBaseDataMarket = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_plan, container, false);

        imageView_left = (ImageView) view.findViewById(R.id.imageView_left);
        imageView_left.setOnClickListener(this);

        imageView_right = (ImageView) view.findViewById(R.id.imageView_right);
        imageView_right.setOnClickListener(this);


        imageView_bottom_left = (ImageView) view.findViewById(R.id.imageView_bottom_left);
        imageView_bottom_left.setOnClickListener(this);

        imageView_bottom_right = (ImageView) view.findViewById(R.id.imageView_bottom_right);
        imageView_bottom_right.setOnClickListener(this);

        initView(view);
        initAdapter();
        // Starts the first load with a loading dialog; onResume, which runs soon after, usually
        // finds this load in flight or inside the 3000 ms window, so its own reload returns
        // without starting another.
        getArrayListStockBaseDataMarket(getActivity(), true);
        bFirstTimeGetArrayListStockBaseDataMarket = false;
        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageView_left:
                openSlidingMenu();
                break;
            case R.id.imageView_right:
                SingletonGlobal.shareScreen(getActivity());
                break;
            case R.id.imageView_bottom_left:
                // 进入
                startActivity(new Intent(getActivity(), ActivityStockPlanEdit.class));
                break;
            case R.id.imageView_bottom_right:
                // 进入
                startActivity(new Intent(getActivity(), ActivitySearchStock.class));
                break;
            default:
                break;
        }
    }


    private void initView(View view) {
        sv_normalgoods_title = (NoScrollHorizontalScrollView) view.findViewById(R.id.sv_title);
        sv_normalgoods_detail = (LinkedHorizontalScrollView) view.findViewById(R.id.sv_good_detail);
        lv_normalgoodname = (ListView) view.findViewById(R.id.lv_goodname);
        lv_normalgood_info = (ListView) view.findViewById(R.id.lv_good_info);
        // Links the lists and scroll views before the adapters are attached in initAdapter.
        combination(lv_normalgoodname, lv_normalgood_info, sv_normalgoods_title, sv_normalgoods_detail);
    }

    private void initAdapter() {
        // Both adapters start on the same list object, so row position N in either list refers to
        // the same stock.
        mLvNormalNameAdapter = new LvNameAdapter(getActivity(), m_arrayListStockBaseDataMarket);
        mLvNormalInfoAdapter = new LvInfoAdapter(getActivity(), m_arrayListStockBaseDataMarket);
        lv_normalgoodname.setAdapter(mLvNormalNameAdapter);
        lv_normalgood_info.setAdapter(mLvNormalInfoAdapter);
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

        // Long press on either column opens the stock detail screen for that row.
        lv_normalgoodname.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemLongClickStock(position);
                // Returning false reports the long press as not consumed to the ListView.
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

    private void onItemLongClickStock(int position) {
        SingletonGlobal.showMSG(false, "TabFragmentPlan-onItemLongClickStock-" + position + "-");
        // Drops out-of-range positions, e.g. a long press while the list has just been cleared for
        // a reload (size 0, so any position fails).
        if (position < 0 || position > m_arrayListStockBaseDataMarket.size() - 1) {
            return;
        }
        // ActivityShowStock reads the whole list and the chosen stock from these static fields, so
        // they must be set before startActivity.
        ActivityShowStock.m_arrayListStockBaseData = m_arrayListStockBaseDataMarket;
        ActivityShowStock.mStockBaseData = m_arrayListStockBaseDataMarket.get(position);
        if (ActivityShowStock.mStockBaseData == null)
            return;

        // 进入
        startActivity(new Intent(getActivity(), ActivityShowStock.class));

    }


    /**
     * Both click listeners route here; a short tap currently has no effect.
     */
    private void onItemClickStock(int position) {
    }


    /**
     * 左右滚动的关联
     */
    private void combination(final ListView left, final ListView right,
                             final HorizontalScrollView title,
                             final LinkedHorizontalScrollView scrollViews) {
        // Horizontal scroll of the detail area is mirrored onto the header so column titles stay
        // above their columns.
        scrollViews.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView scrolllViews,
                                 int l, int t, int oldl, int oldt) {
                title.scrollTo(l, t);
            }
        });


        // With overscroll disabled, neither list can bounce past its ends and leave the two
        // columns out of line.
        left.setOverScrollMode(View.OVER_SCROLL_NEVER);
        right.setOverScrollMode(View.OVER_SCROLL_NEVER);


        left.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger drag makes this list the leader; when it goes idle the other list is
                // re-enabled, so whichever list is touched next can lead.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The first child's top is negative when the top row is partly scrolled off, e.g.
                // -20 means 20 px hidden; setSelectionFromTop puts the same row at the same offset
                // in the other list.
                View subView = view.getChildAt(0);
                if (subView != null) {
                    int top = subView.getTop();
                    if (isLeftListEnabled) {
                        right.setSelectionFromTop(firstVisibleItem, top);
                    }
                }

                // Called from both lists; the repeat check in reSetListVisibleItemInfo keeps the
                // second call from re-queuing the same window.
                reSetListVisibleItemInfo(firstVisibleItem, visibleItemCount);
            }
        });

        // Mirror of the left listener with the roles swapped.
        right.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                View subView = view.getChildAt(0);
                if (subView != null) {
                    int top = subView.getTop();
                    if (isRightListEnabled) {
                        left.setSelectionFromTop(firstVisibleItem, top);
                    }
                }
                reSetListVisibleItemInfo(firstVisibleItem, visibleItemCount);
            }
        });
    }


    /**
     * Pushes the stocks in the visible row window to SingletonStock's action queue, replacing what
     * was queued before.
     */
    private void reSetListVisibleItemInfo(int _firstVisiblePage, int _visibleItemCount) {
        m_strMSGH = "TabFragmentPlan-reSetListVisibleItemInfo-" + _firstVisiblePage + "-" + _visibleItemCount;
        Log.i(TAG, m_strMSGH);
        // Skips an unchanged window, a negative start, or a window past the list end, e.g. first 5
        // with 8 visible and 10 items gives 13 > 10, so nothing is queued; the stored window is
        // left unchanged then.
        if (m_iFirstVisibleItem == _firstVisiblePage && m_iVisibleItemCount == _visibleItemCount) {
            return;
        } else if (_firstVisiblePage < 0) {
            return;
        } else if (_firstVisiblePage + _visibleItemCount > m_arrayListStockBaseDataMarket.size())
            return;
        m_iFirstVisibleItem = _firstVisiblePage;
        m_iVisibleItemCount = _visibleItemCount;

        // The handler is registered before queuing, so replies to these stocks reach this
        // fragment.
        initHandlerMe();
        // Clearing first means the queue holds only the current window, in top-to-bottom order.
        SingletonStock.clearStackStockAction();
        for (int i = 0; i < m_iVisibleItemCount; i++) {
            int iIndex = m_iFirstVisibleItem + i;
            SingletonStock.addStackStockAction(m_arrayListStockBaseDataMarket.get(iIndex));
        }
    }


    /**
     * Creates the message handler on the first call; later calls just register the existing
     * handler with SingletonStock again.
     */
    protected void initHandlerMe() {
        if (handlerMe != null) {
            SingletonStock.setHandlerOUT(handlerMe);
            return;
        }
        handlerMe = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // current stock data changed
                    case 1002: {
                        // Message 1002 carries a changed stock; a non-null one triggers a silent
                        // reload (no loading dialog), while a null one is only logged.
                        StockBaseData _mCurStockBaseData = (StockBaseData) msg.obj;
                        m_strMSGH = "TabFragmentPlan-MSG_CurStockBaseDataChange-";
                        Log.i(TAG, m_strMSGH + "got it");
                        if (_mCurStockBaseData != null) {
                            getArrayListStockBaseDataMarket(getActivity(), false);
                        }
                        else {
                            Log.i(TAG, m_strMSGH + "got is null");
                        }
                    }
                    break;
                    // show a message as toast
                    case 1001: {
                        String strMSGI = (String) msg.obj;
                        // arg1 is passed straight to Toast as the duration.
                        int iShowTime = msg.arg1;
                        Toast.makeText(getActivity(),
                                strMSGI,
                                iShowTime).show();

                    }
                    break;
                    default:
                        break;
                }

            }
        };
        SingletonStock.setHandlerOUT(handlerMe);
    }


    private void getArrayListStockBaseDataMarket(final Context _context,boolean bShowLoading) {
        // Requests are dropped while a load is running or within 3000 ms of the last start or
        // finish, e.g. last finish at 10000 ms and a call at 12500 ms gives 2500 < 3000, so it
        // returns.
        if (!bGetArrayListStockBaseDataMarket) {
            long _nCurrentTime = System.currentTimeMillis();
            if ((_nCurrentTime - lLastTimeGetArrayListStockBaseDataMarket) < 3000) {
                return;
            }
            bGetArrayListStockBaseDataMarket = true;
            lLastTimeGetArrayListStockBaseDataMarket = System.currentTimeMillis();
            if (bShowLoading){
                showLoadingDialog("");
            }
            m_strMSGH = "getArrayListStockBaseDataMarket";
            // Empties the table at once so stale rows are not shown or clicked during the load.
            m_arrayListStockBaseDataMarket.clear();
            mLvNormalNameAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);
            mLvNormalInfoAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);

            // The query runs in doInBackground; onPostExecute runs on the UI thread, where
            // adapters may be updated.
            AsyncTask<Void, Void, Void> mTaskGetArrayListStockBaseData = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    Log.i(TAG, m_strMSGH + "-size =" + m_arrayListStockBaseDataMarket.size());
                    ArrayList<StockBaseData> _arrayListStockBaseData = null;
                    // 执行查询
                    _arrayListStockBaseData = SingletonStock.do_getSelectStockOptional(0, _context);
                    // A null result keeps the just-cleared list, so the table stays empty and the
                    // empty-list message below is shown.
                    if (_arrayListStockBaseData != null) {
                        m_arrayListStockBaseDataMarket = _arrayListStockBaseData;
                    }
                    if (m_arrayListStockBaseDataMarket.size() < 1) {
                        SingletonGlobal.showMSG(true, "没有自选股，请添加");
                    }
                    lLastTimeGetArrayListStockBaseDataMarket = System.currentTimeMillis();
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Refreshes both columns from the new list, then ends the load; the time is
                    // stamped again so the 3000 ms window counts from the finish.
                    mLvNormalNameAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);
                    mLvNormalInfoAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);
                    if (bShowLoading){
                        hideLoadingDialog();
                    }
                    lLastTimeGetArrayListStockBaseDataMarket = System.currentTimeMillis();
                    bGetArrayListStockBaseDataMarket = false;
                }
            };
            mTaskGetArrayListStockBaseData.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume....");
        if (bFirstTimeGetArrayListStockBaseDataMarket){
            return;
        }
        // Back on the list: onPause emptied the queue, so its visible rows are queued again.
        if (!isHidden()) {
            int iVisibleItemCount = m_iVisibleItemCount;
            // Setting the count to -1 defeats the unchanged-window check, so the same window is
            // pushed again.
            m_iVisibleItemCount = -1;
            reSetListVisibleItemInfo(m_iFirstVisibleItem, iVisibleItemCount);
        }
        // Reloads the list with the dialog; the throttle flags may make this return without
        // loading.
        getArrayListStockBaseDataMarket(getActivity(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause....");
        // Stops queued stock actions for this list while the fragment is not in the foreground.
        SingletonStock.clearStackStockAction();
    }
}
