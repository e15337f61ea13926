/*
 * Fragment-activity counterpart of SleepActivity, with the same slide animations, network
 * messages, processing indicator and loading dialog with an elapsed-time label. Here
 * showLoadingDialog only retitles the dialog and refreshes the time whenever mLoadingDialog is
 * non-null, whether or not it is showing. mLoadingDialog and m_lTimeHS are set when the dialog is
 * first shown and cleared by hideLoadingDialog or the dismiss listener.
 */
package com.wt.dzxapp.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.widget.LoadingDialog;
import com.wt.framework.mvc.BaseFragmentActivity;
import com.wt.framework.util.NetworkUtil;
import com.raldalor.dzxapp.R;

/**
 * 休眠Activity
 * 此处主要处理网络变化情况
 */

public class SleepFragmentActivity extends BaseFragmentActivity
{
    private Dialog mLoadingDialog = null;
    private View mLoadingDialogView = null;
    private TextView textViewLoadingHS = null;
    private TextView textViewLoadingTitle = null;
    /**
     * Start time in milliseconds of the current loading dialog. A value of -1 means no timing is
     * running and the label is hidden.
     */
    private long m_lTimeHS = -1;

    //-----------------------------------------------------------------------------
    @Override
    public void onInitActivity()
    {
    }
    //-----------------------------------------------------------------------------
    @Override
    public void onInitViews()
    {
    }
    //-----------------------------------------------------------------------------
    @Override
    public void onInitDatas()
    {
    }
    //-----------------------------------------------------------------------------
    @Override
    public void onInitDone()
    {
    }
    //-----------------------------------------------------------------------------
    @Override
    public Dialog onCreateProcessingIndicator()
    {
        Dialog pDialog = new LoadingDialog(this);
        // Not cancelable, so the back key cannot dismiss the indicator.
        pDialog.setCancelable(false);
        return pDialog;
    }

    @Override
    public void onBackPressed()
    {
        // Back always finishes with the slide animation instead of the default back handling.
        finishActivityWithAnim(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void startActivityWithAnim(Intent pIntent)
    {
        startActivityWithAnim(pIntent, R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void finishActivityWithAnim()
    {
        finishActivityWithAnim(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void startActivityForResultWithAnim(Intent intent, int requestCode)
    {
        startActivityForResult(intent, requestCode);
        // Sets the animation for the transition that startActivityForResult has just started.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }


    @Override
    public void onNetworkChange(NetworkUtil.NetworkState pState)
    {
        //-----------------------
        switch(pState)
        {
            case NETWORK_NONE:
                showShortMessage(getString(R.string.network_state_none));
                break;
            case NETWORK_WIFI:
                showShortMessage(getString(R.string.network_state_wifi));
                break;
            case NETWORK_MOBILE:
                // NETWORK_MOBILE shows the network_state_3g text. Other states show nothing.
                showShortMessage(getString(R.string.network_state_3g));
                break;
            default:
                break;
        }
    }


    private void initLoadingView()
    {
        // A new view is inflated on each call, and the title and time fields are pointed into it.
        mLoadingDialogView = View.inflate(this, R.layout.dialog_common_loading, null);
        textViewLoadingTitle = mLoadingDialogView.findViewById(R.id.textViewLoadingTitle);
        textViewLoadingHS = (TextView) mLoadingDialogView.findViewById(R.id.textViewLoadingHS);
    }

    public void showLoadingDialog(String pTitle)
    {

        // An existing dialog only gets a new title and a refreshed elapsed time, with no new view
        // and no new show. A missing dialog is built from a freshly inflated view and shown.
        if(mLoadingDialog != null)
        {
            textViewLoadingTitle.setText(pTitle);
            ReSetHS();
        }
        else
        {
            initLoadingView();
            textViewLoadingTitle.setText(pTitle);
            loadingDialogShow();
        }

    }

    public void showLoadingDialog(int pResId)
    {
        if(mLoadingDialog != null)
        {
            // Same as the String overload, with the title read from a string resource.
            textViewLoadingTitle.setText(pResId);
            ReSetHS();
        }
        else
        {
            initLoadingView();
            textViewLoadingTitle.setText(pResId);
            loadingDialogShow();
        }
    }

    private void loadingDialogShow()
    {
        //-----------------------
        if (mLoadingDialog == null)
        {
            // Built once and reused while it exists. The dismiss listener nulls it and resets
            // timing, so the next show creates a new dialog and starts a new timing.
            mLoadingDialog = new Dialog(this, R.style.Dialog);
            mLoadingDialog.addContentView(mLoadingDialogView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            mLoadingDialog.setContentView(mLoadingDialogView);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    mLoadingDialog = null;
                    m_lTimeHS = -1;
                }
            });
        }
        //-----------------------
        ReSetHS();
        //-----------------------
        mLoadingDialog.show();
        //-----------------------
        if(m_lTimeHS < 0)
        {
            // The first show starts timing. ReSetHS ran before this with m_lTimeHS at -1, so the
            // label stays hidden until a later showLoadingDialog call refreshes it.
            m_lTimeHS = System.currentTimeMillis();
        }
        //-----------------------
    }

    public void ReSetHS()
    {
        //-----------------------
        if(m_lTimeHS < 0)
        {
            // INVISIBLE keeps the label's space so the dialog layout does not jump when the time
            // appears. initLoadingView must have run first, because textViewLoadingHS starts out
            // null.
            textViewLoadingHS.setVisibility(View.INVISIBLE);
        }
        else
        {
            //-----------------------
            long iTimeHS = System.currentTimeMillis() - m_lTimeHS;
            textViewLoadingHS.setVisibility(View.VISIBLE);
            // For example, a dialog shown at 5000 ms and refreshed at 8200 ms passes 3200 to
            // SingletonGlobal.getHS.
            String sTimeHS = SingletonGlobal.getHS(iTimeHS);
            textViewLoadingHS.setText(sTimeHS);
        }
    }

    public void hideLoadingDialog()
    {
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing())
        {
            // Clears the dialog field and timing directly as well as through the dismiss listener.
            // Nothing happens if the dialog is not showing or the activity is finishing.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
            //-----------------------
            m_lTimeHS = -1;

        }
    }

    @Override
    protected void onDestroy()
    {
        if (mLoadingDialog != null)
        {
            // Closes any remaining dialog before the base class destroys the activity.
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

}
