/*
 * Builds the analysis tab and routes its taps. Taps on the two header images arrive in onClick and
 * either open the sliding menu or share the screen. Taps on a row's action button come back from
 * AnalysisActionAdapter through its listener, along with the row position. That position indexes
 * the adapter's static arrayListData to get a string resource ID. The ID is stored in the static
 * ActivitySelectStock.m_iActionResID, and then the activity matching that ID is started.
 */
package com.wt.dzxapp.modules.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.TabFragment;
import com.raldalor.dzxapp.R;

public class TabFragmentAnalysis extends TabFragment implements View.OnClickListener {
	private final static String TAG = "TabFragmentAnalysis";
	private final static boolean SHOW_DEBUG_LOG = true;


	private ImageView imageView_left = null; // 左边菜单
	private ImageView imageView_right = null; // 截屏分享

	private ListView listViewAnalysisAction = null;
	private AnalysisActionAdapter listViewAnalysisActionAdapter = null;

	/**
	 * Holds the localized text of the most recently tapped action. It is written and logged only
	 * inside the row listener.
	 */
	private String m_strData = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.tab_fragment_analysis, container, false);

		imageView_left = (ImageView) mView.findViewById(R.id.imageView_left);
		imageView_left.setOnClickListener(this);

		imageView_right = (ImageView) mView.findViewById(R.id.imageView_right);
		imageView_right.setOnClickListener(this);

		listViewAnalysisAction = (ListView) mView.findViewById(R.id.listViewAnalysisAction);
		// The anonymous listener captures this fragment, so getActivity() and startActivity()
		// inside it act on the fragment that created the adapter.
		listViewAnalysisActionAdapter = new AnalysisActionAdapter(getActivity(),
				new com.wt.dzxapp.modules.analysis.AnalysisActionAdapter.IOnItemClickListener() {

					@Override
					public void onClick(View v, int position) {
						// The adapter may report clicks from other views in a row. Only the action
						// button is handled here; any other view ID is ignored.
						if (v.getId() == R.id.buttonAction) {
							if (SHOW_DEBUG_LOG) {
								Log.i(TAG, "onclick-buttonAction-position=" + position);
							}
							// The position must be a valid index into the adapter's static list.
							// The element is a boxed resource ID, unboxed here to an int.
							int iActionResID = (int)AnalysisActionAdapter.arrayListData.get(position);
							m_strData = getActivity().getString(iActionResID);
							if (SHOW_DEBUG_LOG) {
								Log.i(TAG, "onclick-buttonAction-m_strData=" + m_strData);
							}
							// The ID is stored before the switch so it is already in place when
							// the activity starts. The default branch overwrites it with -1 when
							// the ID is not recognized.
							ActivitySelectStock.m_iActionResID = iActionResID;
							// Most actions open ActivitySelectStock and differ only in the stored
							// ID. Two cases are different: analysis_select_stock_djsdwd opens
							// ActivitySelectStockDJSDWD, and analysis_select_stock_zdy_setting
							// opens ActivitySelectStockSetting.
							switch (iActionResID) {
							case R.string.analysis_select_stock_new:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_new_open:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_lxztyzb:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_lxztyzb_open:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_lxdtyzb:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_lxdtyzb_open:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_yesterday_zhangting:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_djsdwd:
								startActivity(new Intent(getActivity(), ActivitySelectStockDJSDWD.class));
								break;
							case R.string.analysis_select_stock_yesterday_dieting:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_zdy:
								startActivity(new Intent(getActivity(), ActivitySelectStock.class));
								break;
							case R.string.analysis_select_stock_zdy_setting:
								startActivity(new Intent(getActivity(), ActivitySelectStockSetting.class));
								break;
							default:
								// For an unrecognized ID, no activity is started and the shared
								// field is reset to -1.
								ActivitySelectStock.m_iActionResID = -1;
								break;
							}
						}
					}
				});
		listViewAnalysisAction.setAdapter(listViewAnalysisActionAdapter);

		return mView;
	}

	@Override
	public void onClick(View v) {
		// The click is dispatched by view ID. Any other view registered with this listener falls
		// through and does nothing.
		switch (v.getId()) {
		case R.id.imageView_left:
			openSlidingMenu();
			break;
		case R.id.imageView_right:
			SingletonGlobal.shareScreen(getActivity());
			break;
		default:
			break;
		}
	}

}
