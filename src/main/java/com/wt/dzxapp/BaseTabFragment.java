/*
 * Adds a loading dialog to a tab fragment, built on the hosting activity. While a dialog exists,
 * showLoadingDialog only updates its title and elapsed label; otherwise it inflates a view and
 * builds and shows a new dialog. m_lTimeHS keeps the first show time until dismissal, and
 * onDestroy dismisses any dialog left over.
 */
package com.wt.dzxapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wt.dzxapp.base.TabFragment;
import com.raldalor.dzxapp.R;

public class BaseTabFragment extends TabFragment {

	private View mLoadingDialogView;
	private TextView textViewLoadingTitle ;
	private TextView textViewLoadingHS ;
	private Dialog mLoadingDialog;

	private void initLoadingView()
	{
		// Needs the fragment to be attached, since getActivity supplies the inflation context.
		mLoadingDialogView = View.inflate(getActivity(), R.layout.dialog_common_loading, null);
        textViewLoadingTitle = (TextView)mLoadingDialogView.findViewById(R.id.textViewLoadingTitle);
        textViewLoadingHS = (TextView)mLoadingDialogView.findViewById(R.id.textViewLoadingHS);
	}
	
	public void showLoadingDialog(String text) {
        // Any existing dialog counts, shown or not; ReSetHS then refreshes the elapsed label from
        // the stored start time.
        if(null != mLoadingDialog) {
            textViewLoadingTitle.setText(text);
            ReSetHS();
            return ;
		}

		initLoadingView();
        textViewLoadingTitle.setText(text);
        loadingDialogShow();
    }

    public void showLoadingDialog(int resId) {
        if(null != mLoadingDialog) {
            textViewLoadingTitle.setText(resId);
            ReSetHS();
            return ;
        }
      
        initLoadingView();
        textViewLoadingTitle.setText(resId);
        loadingDialogShow();
    }


	private long m_lTimeHS = -1 ;

    private void loadingDialogShow() {
        if(null == mLoadingDialog) {
            mLoadingDialog = new Dialog(getActivity(), R.style.Dialog);
            mLoadingDialog.addContentView(mLoadingDialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mLoadingDialog.setContentView(mLoadingDialogView);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mLoadingDialog = null;
                    m_lTimeHS = -1 ;
                }
            });
        }


		// On a new dialog m_lTimeHS is still -1 here, so the elapsed label starts hidden and the
		// start time is recorded after show.
		ReSetHS();

        mLoadingDialog.show();

		if(m_lTimeHS < 0)
		{
			m_lTimeHS = System.currentTimeMillis() ;
		}
    }

	public void ReSetHS()
	{
		if(m_lTimeHS < 0)
		{
			textViewLoadingHS.setVisibility(View.INVISIBLE);
		}
		else
		{
			textViewLoadingHS.setVisibility(View.VISIBLE);

			long lTimeCur = System.currentTimeMillis() ;
			long lTimeDiff = lTimeCur - m_lTimeHS ;

			String strHS = SingletonGlobal.getHS(lTimeDiff) ;

			textViewLoadingHS.setText(strHS);
		}
	}

    public void hideLoadingDialog()
    {
        /* 仅在对话框显示中且所属Activity存在且未结束时关闭 */
        if(null != mLoadingDialog && mLoadingDialog.isShowing() && null != getActivity() && !getActivity().isFinishing()) {
            // The dismiss listener nulls mLoadingDialog, so the next showLoadingDialog builds a
            // fresh one.
            mLoadingDialog.dismiss();
			m_lTimeHS = -1 ;
        }
    }

    @Override
    public void onDestroy() {
        if(null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

}
