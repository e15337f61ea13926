/*
 * Gives fragments a shared loading dialog that shows how long it has been open, and a guard that
 * rejects operations that come too close together. Each showLoadingDialog inflates a new dialog
 * view, puts it in a lazily created Dialog and refreshes the elapsed-time label from m_lTimeHS.
 * Calling hideLoadingDialog or dismissing the dialog clears both the dialog and that time.
 * isOperationTooFast compares the current time with lOperationTimeLast, optionally toasts a
 * warning, and then always records the current time.
 */
package com.wt.sdk.lc.mediaplay.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    private Toast mToast;
    private Dialog mLoadingDialog;
    private View mLoadingDialogView;
    private TextView textViewLoadingTitle;
    private TextView textViewLoadingHS;
    public Handler mHandlerParent = null;
    /**
     * Created when the fragment is constructed, so its messages run on the looper of the thread
     * that built the fragment.
     */
    public Handler mHandler = new Handler();
    // start time of the current loading dialog, -1 when none is shown
    private long m_lTimeHS = -1;

    /**
     * Inflates a new view on every call, so the text view fields always point at the view about to
     * be shown and earlier views are dropped.
     */
    private void initLoadingView() {
        mLoadingDialogView = View.inflate(getContext(), R.layout.dialog_common_loading, null);
        textViewLoadingTitle = (TextView) mLoadingDialogView.findViewById(R.id.textViewLoadingTitle);
        textViewLoadingHS = (TextView) mLoadingDialogView.findViewById(R.id.textViewLoadingHS);
    }

    public void showLoadingDialog(final String msg) {
        initLoadingView();
        textViewLoadingTitle.setText(msg);
        loadingDialogShow();
    }

    public void showLoadingDialog(final int nMsg) {
        initLoadingView();
        textViewLoadingTitle.setText(nMsg);
        loadingDialogShow();
    }

    private void loadingDialogShow() {
        if (mLoadingDialog == null) {
            // Built only when no dialog exists; the dismiss listener below clears the field so the
            // next show builds a new one.
            mLoadingDialog = new Dialog(BaseFragment.this.getActivity(), R.style.Dialog);
            mLoadingDialog.addContentView(this.mLoadingDialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mLoadingDialog.setContentView(this.mLoadingDialogView);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mLoadingDialog = null;
                    m_lTimeHS = -1;
                }
            });
        } else {
            // An already open dialog switches to the newly inflated view and keeps its existing
            // dismiss listener.
            mLoadingDialog.setContentView(this.mLoadingDialogView);
        }
        // Runs before the start time is stamped, so the first show hides the elapsed label; a
        // later show while the dialog is still open, e.g. 5000 ms after the first, displays
        // SingletonGlobal.getHS(5000).
        ReSetHS();
        mLoadingDialog.show();
        // Keeps the first start time across repeated shows; hideLoadingDialog or a dismissal
        // resets it to -1.
        if (m_lTimeHS < 0) {
            m_lTimeHS = System.currentTimeMillis();
        }
    }

    /**
     * Relies on initLoadingView having run, since textViewLoadingHS is null before the first show.
     */
    public void ReSetHS() {
        if (m_lTimeHS < 0) {
            textViewLoadingHS.setVisibility(View.INVISIBLE);
        } else {
            textViewLoadingHS.setVisibility(View.VISIBLE);
            String strHS = SingletonGlobal.getHS(System.currentTimeMillis() - m_lTimeHS);
            textViewLoadingHS.setText(strHS);
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // When the activity is gone, the dialog stays and the start time is not
            // reset.
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                m_lTimeHS = -1;
            }
        }
    }

    //操作时间间隔   后一次操作的时间，用于判断2次操作间隔，多少时间（毫秒）内不允许操作
    private long lOperationTimeLast = -1;
    //操作的时间间隔不能小于这个毫秒 这个值越大 操作越慢  确保针对快速连续的操作有淘汰作用
    private static final long L_OPERATION_STEP_TIME_MIN = 1000;

    private void updateOperationTimeLast(final int nMsg) {
        SingletonGlobal.showMSG(false, TAG + "-updateOperationTimeLast-<" + nMsg + ">-");
        lOperationTimeLast = System.currentTimeMillis();
    }

    //判断操作是否太快
    public boolean isOperationTooFast(final int nMsg, boolean showAlert, final long lTimeMin) {
        boolean IsOperationTooFast = false;//操作太快 过滤
        String strValue = "";
        long lTime = -1;
        SingletonGlobal.showMSG(false, TAG + "-isOperationTooFast-<" + nMsg + ">-" + "lOperationTimeLast=" + lOperationTimeLast);
        // While lOperationTimeLast is still -1 the difference is the current time plus one, so the
        // first call is never too fast.
        lTime = System.currentTimeMillis() - lOperationTimeLast;
        long lTimeSync = lTimeMin;
        // Any negative minimum selects the 1000 ms default, which is also the number shown in the
        // toast text.
        if (lTimeMin < 0) {
            lTimeSync = L_OPERATION_STEP_TIME_MIN;
        }
        if (lTime < lTimeSync) {
            SingletonGlobal.showMSG(false, TAG + "-isOperationTooFast-<" + nMsg + ">-" + "lTime=" + lTime);
            IsOperationTooFast = true;
            strValue = getString(R.string.wt_please_do_not_operate_too_fast_the_interval_time_should_be_greater_than) + lTimeSync + getString(R.string.wt_millisecond);
            SingletonGlobal.showMSG(false, TAG + "-isOperationTooFast-<" + nMsg + ">-" + "strValue=" + strValue);
            if (showAlert) {
                mToast = Toast.makeText(getActivity(), strValue, Toast.LENGTH_SHORT);
                mToast.show();
            }
        }
        //1、设置操作时间
        updateOperationTimeLast(10010);
        //2、返回操作是否太快 true-太快 false-不快
        return IsOperationTooFast;
    }

    /**
     * nMsg is used only in the log line.
     */
    public void setHandlerParent(final int nMsg, Handler mHandlerParent) {
        SingletonGlobal.showMSG(false, TAG + "-setHandlerParent-<" + nMsg + ">-");
        this.mHandlerParent = mHandlerParent;
    }
}
