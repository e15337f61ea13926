/*
 * Bottom sheet that lists one button per given text plus a cancel button, and optionally shows a
 * title. requestConfirm stores an arbitrary id and shows the dialog. Tapping any option button
 * dismisses it and, if a listener is set, reports that button's index together with the stored id.
 * The window is pinned to the bottom-left corner and stretched to the display width.
 */
package com.wt.dzxapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

import java.util.List;

public class SelectionDialog extends Dialog {

    private TextView dialogTitle;
    private LinearLayout functionContainer;
    private Button cancelBtn;

    private OnSelectionDialogClickListener listener;
    /**
     * Opaque value passed in through requestConfirm and handed back unchanged with each option
     * click.
     */
    private Object cId;

    public SelectionDialog(Context context, List<String> btnTexts) {
        super(context, R.style.selection_dialog_style);

        setContentView(R.layout.selection_dialog_layout);

        /* 设置window动画 */
        Window window = getWindow();
        window.setWindowAnimations(R.style.selection_dialog_style);

        functionContainer = (LinearLayout) findViewById(R.id.function_container);
        View view;
        Button btn;
        int tag = 0;
        // Each button is tagged with its index in btnTexts; the click handler reads this tag as
        // the position it reports.
        for (String name : btnTexts) {
            view = View.inflate(context, R.layout.selection_dialog_btn_adapter, null);
            btn = (Button) view.findViewById(R.id.btn);
            btn.setText(name);
            btn.setOnClickListener(onFuntionBtnClickListener);
            btn.setTag(tag++);
            functionContainer.addView(view);
        }

        cancelBtn = (Button) findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(onCancelBtnClickListener);

        dialogTitle = (TextView) findViewById(R.id.dialog_title);

        // 设置位置为左下角，宽度为屏幕宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // Width is taken from the display metrics in pixels, so the sheet spans the whole display
        // width.
        lp.width = getDensity(getContext()).widthPixels;
        window.setAttributes(lp);
    }

    private DisplayMetrics getDensity(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Stores the id before show(), so the next option click reports it; a later call replaces the
     * id.
     */
    public void requestConfirm(Object id) {
        cId = id;
        show();
    }

    /**
     * 监听器，接口
     */
    public interface OnSelectionDialogClickListener {
        void onFunctionBtnClick(int position, Object id);
    }

    /***
     * 设置该监听器
     * @param listener 监听器
     */

    public void setOnSelectionDialogClickListener(OnSelectionDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both setTitle overloads are redirected to the in-layout title view, which is also made
     * visible, instead of the dialog's own title bar.
     */
    @Override
    public void setTitle(int titleId) {
        String title = getContext().getString(titleId);
        showDialogTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        showDialogTitle(title.toString());
    }

    /**
     * 显示视图中的Title
     * @param title Title 内容
     */
    public void showDialogTitle(String title) {
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText(title);
    }

    /**
     * 隐藏视图中的title
     */
    public void hideDialogTitle() {
        dialogTitle.setVisibility(View.GONE);
    }

    /**
     * Dismisses first, then notifies the listener; without a listener the click still closes the
     * dialog.
     */
    private android.view.View.OnClickListener onFuntionBtnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) {
                int position = (Integer) v.getTag();
                listener.onFunctionBtnClick(position, cId);
            }
        }
    };

    private android.view.View.OnClickListener onCancelBtnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
