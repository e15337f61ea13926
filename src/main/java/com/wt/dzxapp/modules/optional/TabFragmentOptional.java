/*
 * Shows the user's optional stocks as two side-by-side ListViews, a fixed name column and a
 * horizontally scrollable info column, kept in step row by row while the header scroll follows the
 * detail scroll. getArrayListStockBaseDataMarket loads the list on an AsyncTask from
 * SingletonStock.do_getSelectStockOptional, guarded by a static in-flight flag and a 3000 ms
 * throttle. Each scroll reports the visible range to reSetListVisibleItemInfo, which clears
 * SingletonStock's action stack, pushes the visible stocks onto it and registers handlerMe as
 * SingletonStock's out handler. handlerMe shows toasts for message 1001 and reloads the list for
 * message 1002. onPause empties the stack and onResume queues the visible rows again and reloads.
 */
package com.wt.dzxapp.modules.optional;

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

public class TabFragmentOptional extends BaseTabFragment implements View.OnClickListener {
    private static final String TAG = "TabFragmentOptional";
    private static final boolean SHOW_DEBUG_LOG = true;

    private ImageView imageView_left;
    private ImageView imageView_right;
    private ImageView imageView_bottom_left;
    private ImageView imageView_bottom_right;

    //  横向滚动
    private NoScrollHorizontalScrollView sv_normalgoods_title;
    /**
     * Its scroll listener, set in combination, drives the title scroll so headers stay over their
     * columns.
     */
    private LinkedHorizontalScrollView sv_normalgoods_detail;

    //  左滑listview
    private ListView lv_normalgoodname;
    //  右边listview
    private ListView lv_normalgood_info;
    //  名称和市值
    private LvNameAdapter mLvNormalNameAdapter;
    //  价格信息
    private LvInfoAdapter mLvNormalInfoAdapter;
    //  左右滚动
    boolean isLeftListEnabled = false;
    //  右左滚动
    boolean isRightListEnabled = false;

    //  正在获取数据
    public static boolean bGetArrayListStockBaseDataMarket = false;
    /**
     * Static, so the in-flight flag and this timestamp are shared by every instance of the
     * fragment; starting at -1 makes the first throttle check pass, since the current time minus
     * -1 is far above 3000.
     */
    public static long lLastTimeGetArrayListStockBaseDataMarket = -1;

    /**
     * Last visible range pushed to SingletonStock; reSetListVisibleItemInfo compares against it to
     * skip repeated onScroll calls with the same range.
     */
    private int m_iFirstVisibleItem = 0;
    private int m_iVisibleItemCount = 0;
    /**
     * Created lazily by initHandlerMe and reused on later calls.
     */
    private Handler handlerMe = null;

    //  调试控制
    private String m_strMSGH = "";
    /**
     * Both adapters are built on this list so their rows match by position; a load replaces the
     * reference with the fetched list and hands it to the adapters in onPostExecute.
     */
    private ArrayList<StockBaseData> m_arrayListStockBaseDataMarket = new ArrayList<>();
    /**
     * Cleared right after the first load in onCreateView; onResume returns early while it is still
     * true.
     */
    private boolean bFirstTimeGetArrayListStockBaseDataMarket = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.tab_fragment_optional, container, false);
        imageView_left = (ImageView) mView.findViewById(R.id.imageView_left);
        imageView_left.setOnClickListener(this);

        imageView_right = (ImageView) mView.findViewById(R.id.imageView_right);
        imageView_right.setOnClickListener(this);

        imageView_bottom_left = (ImageView) mView.findViewById(R.id.imageView_bottom_left);
        imageView_bottom_left.setOnClickListener(this);

        imageView_bottom_right = (ImageView) mView.findViewById(R.id.imageView_bottom_right);
        imageView_bottom_right.setOnClickListener(this);

        // Order matters: initView finds the ListViews that initAdapter sets adapters on, and the
        // load below calls doNotifyDataSetChanged on those adapters, which would be null if it ran
        // first.
        initView(mView);
        //  设置table
        initAdapter();

        // First load shows the loading dialog; the in-flight flag then keeps the onResume reload
        // from starting a second one while this one runs.
        getArrayListStockBaseDataMarket(getActivity(), true);
        bFirstTimeGetArrayListStockBaseDataMarket = false;

        return mView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four header and footer image buttons by view id.
        switch (v.getId()) {
            case R.id.imageView_left:
                openSlidingMenu();
                break;
            case R.id.imageView_right:
                SingletonGlobal.shareScreen(getActivity());
                break;
            case R.id.imageView_bottom_left:
                startActivity(new Intent(getActivity(), ActivityStockOptionalEdit.class));
                break;
            case R.id.imageView_bottom_right:
                startActivity(new Intent(getActivity(), ActivitySearchStock.class));
                break;
        }
    }

    /**
     * 初始化listview，设置adaper
     */
    private void initAdapter() {
        //  名称和市值
        mLvNormalNameAdapter = new LvNameAdapter(getActivity(), m_arrayListStockBaseDataMarket);
        mLvNormalInfoAdapter = new LvInfoAdapter(getActivity(), m_arrayListStockBaseDataMarket);
        lv_normalgoodname.setAdapter(mLvNormalNameAdapter);
        lv_normalgood_info.setAdapter(mLvNormalInfoAdapter);

        // A tap on either column reports the same position, since both lists show the same rows.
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
        // Long press on either column opens the stock detail; returning false reports the long
        // press as unhandled.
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

    /**
     * Position must index the current list: with 3 stocks, position 3 fails because 3 > 2, and
     * during a load the list is empty so every position is rejected.
     */
    private void onItemLongClickStock(int lPosition) {
        SingletonGlobal.showMSG(false, "TabFragmentOptional-onItemLongClickStock-" + lPosition + "-");

        if (lPosition < 0 || lPosition > m_arrayListStockBaseDataMarket.size() - 1) {
            return;
        }
        // The detail screen gets the whole list and the chosen stock through static fields, so
        // both are set before startActivity.
        ActivityShowStock.m_arrayListStockBaseData = m_arrayListStockBaseDataMarket;
        ActivityShowStock.mStockBaseData = m_arrayListStockBaseDataMarket.get(lPosition);
        if (ActivityShowStock.mStockBaseData == null) {
            return;
        }
        startActivity(new Intent(getActivity(), ActivityShowStock.class));

    }

    private void onItemClickStock(int lPosition) {

    }

    /**
     * 初始化控件
     *
     * @param mView
     */
    private void initView(View mView) {
        // Finds the header and detail horizontal scroll views and the two lists, then links their
        // scrolling in combination.
        sv_normalgoods_title = (NoScrollHorizontalScrollView) mView.findViewById(R.id.sv_title);
        sv_normalgoods_detail = (LinkedHorizontalScrollView) mView.findViewById(R.id.sv_good_detail);

        lv_normalgoodname = (ListView) mView.findViewById(R.id.lv_goodname);
        lv_normalgood_info = (ListView) mView.findViewById(R.id.lv_good_info);

        //  设置listview和横向scroll view
        combination(lv_normalgoodname, lv_normalgood_info, sv_normalgoods_title, sv_normalgoods_detail);

    }

    /**
     * 滚动监听，联动滚动显示
     *
     * @param lv_good_name
     * @param lv_good_detail
     * @param sv_title
     * @param sv_detail
     *      左右滑动联动
     */
    private void combination(final ListView lv_good_name, final ListView lv_good_detail, final HorizontalScrollView sv_title, LinkedHorizontalScrollView sv_detail) {
        // 设置滚动监听，联动滚动
        sv_detail.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView mHorizontalScrollView, int l, int t, int oldl, int oldt) {
                // Copies the detail's horizontal offset to the title, so scrolling the data
                // columns sideways moves the column headers by the same amount.
                sv_title.scrollTo(l, t);
            }
        });

        //设置特殊的阴影模式
        lv_good_name.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Over-scroll effects are turned off on both lists.
        lv_good_detail.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // listview 1滚动监听
        lv_good_name.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touching the name list makes it the driver and stops the info list from
                // mirroring back, so each setSelectionFromTop does not bounce between the two
                // onScroll callbacks; when scrolling stops the info list may mirror again.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            /**
             * @param view
             * @param firstVisibleItem
             * @param visibleItemCount
             * @param totalItemCount
             *
             *                         滑动菜单，数据改变
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //    根据上面的监听，改变另一个listview的位置
                View subView = view.getChildAt(0);
                if (subView != null) {
                    if (isLeftListEnabled) {
                        // 获取当前item的位置
                        int top = subView.getTop();
                        // Puts the same row at the same pixel offset in the info list; top is
                        // negative when the first row is partly scrolled off, e.g. -20 shifts it
                        // 20 px up.
                        lv_good_detail.setSelectionFromTop(firstVisibleItem, top);
                    }
                }
                // Both lists report their range, so the same range often arrives twice;
                // reSetListVisibleItemInfo drops the repeat.
                reSetListVisibleItemInfo(firstVisibleItem, visibleItemCount);
            }
        });

        // listview 2滚动监听
        lv_good_detail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Mirror of the name list's rule: touching the info list makes it the driver and
                // disables the name list's mirroring.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View subView = view.getChildAt(0);
                if (subView != null) {
                    if (isRightListEnabled) {
                        int top = subView.getTop();
                        // Moves the name list to match the info list's first row and offset.
                        lv_good_name.setSelectionFromTop(firstVisibleItem, top);
                    }
                }
                reSetListVisibleItemInfo(firstVisibleItem, visibleItemCount);
            }
        });
    }

    /**
     * @param lFirstVisibleItem
     * @param lVisibleItemCount
     *
     *                          更新可视区间信息
     */
    private void reSetListVisibleItemInfo(int lFirstVisibleItem, int lVisibleItemCount) {
        m_strMSGH = "TabFragmentOptional-reSetListVisibleItemInfo-" + lFirstVisibleItem + "-" + lVisibleItemCount;
        Log.i(TAG, m_strMSGH);
        //  不变化不执行
        if (m_iFirstVisibleItem == lFirstVisibleItem && m_iVisibleItemCount == lVisibleItemCount) {
            return;
        }
        //  小于零，否则可视个数大于最大数
        if (lFirstVisibleItem < 0) {
            return;
        }
        if (lFirstVisibleItem + lVisibleItemCount > m_arrayListStockBaseDataMarket.size()) {
            return;
        }

        m_iFirstVisibleItem = lFirstVisibleItem;
        m_iVisibleItemCount = lVisibleItemCount;

        //  设置消息处理函数
        initHandlerMe();
        //  删除旧栈
        SingletonStock.clearStackStockAction();

        // After registering the handler and clearing the old stack, pushes the visible stocks in
        // screen order; both branches give the same index, so first 4 and count 3 pushes indices
        // 4, 5 and 6.
        for (int i = 0; i < m_iVisibleItemCount; i++) {
            int lReadStockDataIndex = 0;
            //  增加数据信息
            if (i == 0) {
                //  price
                lReadStockDataIndex = m_iFirstVisibleItem + i;
            } else {
                //  price
                lReadStockDataIndex = m_iFirstVisibleItem + i;
            }
            //  增加新栈
            StockBaseData mStockBaseData = null;
            mStockBaseData = m_arrayListStockBaseDataMarket.get(lReadStockDataIndex);
            SingletonStock.addStackStockAction(mStockBaseData);
        }

    }

    /**
     * 消息处理
     */
    protected void initHandlerMe() {
        // Re-registers the existing handler on each call so SingletonStock's out handler is set to
        // this fragment's.
        if (handlerMe != null) {
            SingletonStock.setHandlerOUT(handlerMe);
            return;
        }
        // Created with no Looper argument, so it is bound to the calling thread's looper; callers
        // here run from scroll and lifecycle callbacks.
        handlerMe = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    //  显示popup
                    case 1001:
                        // Message 1001 carries the toast text in obj and the toast duration in
                        // arg1.
                        String strMSG = (String) msg.obj;
                        int lDuration = msg.arg1;
                        Toast.makeText(getActivity(), strMSG, lDuration).show();
                        break;
                    //  当前股票数据变化
                    case 1002:
                        // Message 1002 carries a stock; a non-null one triggers a reload without
                        // the dialog, still subject to the in-flight flag and throttle.
                        StockBaseData mStockBaseData = (StockBaseData) msg.obj;
                        m_strMSGH = "TabFragmentOptional-MSG_CurStockBaseDataChange-";
                        Log.i(TAG, m_strMSGH + "got it");
                        if (mStockBaseData != null) {
                            //  更新数据,自选股修改需要更新
                            getArrayListStockBaseDataMarket(getActivity(), false);
                        } else {
                            Log.i(TAG, m_strMSGH + "got is null");
                        }
                        break;
                }
            }
        };
        SingletonStock.setHandlerOUT(handlerMe);
    }

    /**
     * 获取数据信息
     *
     * @param mContext
     * @param isShowLoading
     */
    private void getArrayListStockBaseDataMarket(final Context mContext, final boolean isShowLoading) {
        // A load is already running; its onPostExecute will refresh the lists.
        if (bGetArrayListStockBaseDataMarket) {
            return;
        }
        //  防止频繁多次调用
        if (System.currentTimeMillis() - lLastTimeGetArrayListStockBaseDataMarket < 3000) {
            return;
        }
        bGetArrayListStockBaseDataMarket = true;
        lLastTimeGetArrayListStockBaseDataMarket = System.currentTimeMillis();

        if (isShowLoading) {
            showLoadingDialog("");
        }
        m_strMSGH = "getArrayListStockBaseDataMarket";
        // The lists are emptied on screen while loading, which also makes reSetListVisibleItemInfo
        // reject any non-zero range until new data arrives.
        m_arrayListStockBaseDataMarket.clear();
        mLvNormalNameAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);
        mLvNormalInfoAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, m_strMSGH + "-size =" + m_arrayListStockBaseDataMarket.size());
                ArrayList<StockBaseData> tmpArrayListStockBaseDataMarket = null;
                // Runs off the main thread; a null result leaves the cleared empty list in place.
                tmpArrayListStockBaseDataMarket = SingletonStock.do_getSelectStockOptional(0, mContext);
                if (tmpArrayListStockBaseDataMarket != null) {
                    m_arrayListStockBaseDataMarket = tmpArrayListStockBaseDataMarket;
                }     //  更新数据
                // An empty result triggers the no-optional-stocks message.
                if (m_arrayListStockBaseDataMarket.size() < 1) {
                    SingletonGlobal.showMSG(true, "没有自选股，请添加");
                }
                lLastTimeGetArrayListStockBaseDataMarket = System.currentTimeMillis();
                return null;
            }

            @Override
            protected void onPostExecute(Void saveMapData) {
                //  显示新数据
                mLvNormalNameAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);
                mLvNormalInfoAdapter.doNotifyDataSetChanged(m_arrayListStockBaseDataMarket);
                if (isShowLoading) {
                    hideLoadingDialog();
                }
                lLastTimeGetArrayListStockBaseDataMarket = System.currentTimeMillis();
                // The flag is cleared last so a new load can only start once the adapters hold the
                // fetched list.
                bGetArrayListStockBaseDataMarket = false;
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume....");
        // Skips the queue refresh and reload until onCreateView has done its first load.
        if (bFirstTimeGetArrayListStockBaseDataMarket) {
            return;
        }
        // Back on the list: onPause emptied the queue, so its visible rows are queued again.
        if (!isHidden()) {
            int iVisibleItemCount = m_iVisibleItemCount;
            // Setting the stored count to -1 makes the unchanged-range check fail, so the saved
            // range is pushed again even though it matches.
            m_iVisibleItemCount = -1;
            reSetListVisibleItemInfo(m_iFirstVisibleItem, iVisibleItemCount);
        }
        //  避免重复调用
        getArrayListStockBaseDataMarket(getActivity(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause....");
        //  删除旧栈
        SingletonStock.clearStackStockAction();
    }
}
