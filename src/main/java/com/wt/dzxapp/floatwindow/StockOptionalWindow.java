/*
 * Shows one stock's quote in a small panel whose layout is inflated from resources and has six
 * text fields. The stock is the first entry of a list returned by SingletonStock. Once the manager
 * has attached the panel, it calls updateData to refresh it. updateData picks one of three states.
 * If the panel is not visible, every field shows "===". If no stock was found, every field shows
 * "---". Otherwise each field shows a StockBaseData value, coloured by the resource that
 * getColorResID returns for that value paired with getZRSP.
 */
package com.wt.dzxapp.floatwindow;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.SingletonStock;
import com.wt.dzxapp.data.StockBaseData;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class StockOptionalWindow extends LinearLayout {
    private static final String TAG = "StockOptionalWindow";
    private Context m_theContext;
    private WindowManager.LayoutParams m_StockOptionalWindowLayoutParams;
    /**
     * Static, so these sizes are shared by every instance and overwritten by each new one. They
     * are the declared layout-param sizes of the inner layout, not measured sizes, so they can
     * hold the negative MATCH_PARENT or WRAP_CONTENT constants.
     */
    public static int viewWidth;
    public static int viewHeight;
    private TextView textViewClose;
    private TextView textViewZF;
    private TextView textViewHigh;
    private TextView textViewOpen;
    private TextView textViewLow;
    private TextView textViewZRSP;

    /**
     * Stock read by the most recent getLastData call, or null when that call found an empty list;
     * updateData reads it straight after refreshing it.
     */
    private StockBaseData m_theStockBaseData;

    public StockOptionalWindow(Context context) {
        super(context);
        m_theContext = null;
        textViewClose = null;
        textViewZF = null;
        textViewHigh = null;
        textViewOpen = null;
        textViewLow = null;
        textViewZRSP = null;
        m_theStockBaseData = null;

        m_theContext = context;
        // Passing this as the root attaches the inflated children to this LinearLayout, which the
        // findViewById lookups below depend on, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.floatwindow_stock_optional, this);
        View view = findViewById(R.id.antimis_window_layout);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;

        textViewClose = (TextView)findViewById(R.id.textViewClose);
        textViewZF = (TextView)findViewById(R.id.textViewZF);
        textViewHigh = (TextView)findViewById(R.id.textViewHigh);
        textViewOpen = (TextView)findViewById(R.id.textViewOpen);
        textViewLow = (TextView)findViewById(R.id.textViewLow);
        textViewZRSP = (TextView)findViewById(R.id.textViewZRSP);

        // The animator is targeted at the close text view of the instance being built, and it is
        // stored in a static field, so each new instance replaces it.
        animation_zoom_once_textViewClose = (AnimatorSet)AnimatorInflater.loadAnimator(this.getContext(), R.animator.zoom_once);
        animation_zoom_once_textViewClose.setTarget(textViewClose);
    }

    public void setParams(WindowManager.LayoutParams params) {
        m_StockOptionalWindowLayoutParams = params;
    }

    /**
     * Reads the watch list's first stock; with an empty watch list the result is null and is
     * handed to SingletonStock even then.
     */
    public void getLastData() {
        ArrayList<StockBaseData> theArrayList = SingletonStock.do_getSelectStockOptional(0, m_theContext);
        m_theStockBaseData = theArrayList.isEmpty() ? null : theArrayList.get(0);
        SingletonStock.addStackStockAction(m_theStockBaseData);
    }

    /**
     * theColorResID must be a colour resource id; Context.getColor(int) needs API level 23 or
     * higher.
     */
    public void setTextView(TextView theTextView, String strInfo, int theColorResID) {
        theTextView.setText(strInfo);
        theTextView.setTextColor(m_theContext.getColor(theColorResID));
    }

    public void updateData() {
        int iVisbility = this.getVisibility();
        SingletonGlobal.ShowLog(0, TAG, "updateData-getVisibility()=" + iVisbility);
        // Exits before getLastData, so a hidden panel does no data lookup and just shows the "==="
        // placeholders.
        if (iVisbility != View.VISIBLE) {
            setTextView(textViewClose, "===", R.color.stock_color_red);
            setTextView(textViewZF, "===", R.color.stock_color_green);
            setTextView(textViewHigh, "===", R.color.stock_color_green);
            setTextView(textViewOpen, "===", R.color.stock_color_green);
            setTextView(textViewLow, "===", R.color.stock_color_green);
            setTextView(textViewZRSP, "===", R.color.stock_color_green);
            return;
        }

        getLastData();

        // With an empty watch list getLastData leaves the field null, so the "---" placeholders
        // mark "no stock" as distinct from "hidden".
        if (m_theStockBaseData == null) {
            setTextView(textViewClose, "---", R.color.stock_color_red);
            setTextView(textViewZF, "---", R.color.stock_color_green);
            setTextView(textViewHigh, "---", R.color.stock_color_green);
            setTextView(textViewOpen, "---", R.color.stock_color_green);
            setTextView(textViewLow, "---", R.color.stock_color_green);
            setTextView(textViewZRSP, "---", R.color.stock_color_green);
            return;
        }

        // update data
        setTextView(textViewClose,
                m_theStockBaseData.getClose() + "",
                m_theStockBaseData.getColorResID(m_theStockBaseData.getClose(), m_theStockBaseData.getZRSP()));

        // The ZF text takes its colour from close against ZRSP, so it always has the same colour
        // as the close field.
        setTextView(textViewZF,
                m_theStockBaseData.getZF_S() + "",
                m_theStockBaseData.getColorResID(m_theStockBaseData.getClose(), m_theStockBaseData.getZRSP()));

        setTextView(textViewHigh,
                m_theStockBaseData.getHigh() + "",
                m_theStockBaseData.getColorResID(m_theStockBaseData.getHigh(), m_theStockBaseData.getZRSP()));

        setTextView(textViewOpen,
                m_theStockBaseData.getOpen() + "",
                m_theStockBaseData.getColorResID(m_theStockBaseData.getOpen(), m_theStockBaseData.getZRSP()));

        setTextView(textViewLow,
                m_theStockBaseData.getLow() + "",
                m_theStockBaseData.getColorResID(m_theStockBaseData.getLow(), m_theStockBaseData.getZRSP()));

        // ZRSP is compared with itself, so this field gets whatever colour getColorResID returns
        // for two equal values.
        setTextView(textViewZRSP,
                m_theStockBaseData.getZRSP() + "",
                m_theStockBaseData.getColorResID(m_theStockBaseData.getZRSP(), m_theStockBaseData.getZRSP()));
    }

    /**
     * Static and reassigned in every constructor, so only the last-built instance's close view is
     * its target.
     */
    private static AnimatorSet animation_zoom_once_textViewClose;



}
