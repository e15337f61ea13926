/*
 * Supplies one button per entry in a fixed list of string resource ids, in the order the
 * constructor adds them. Tapping a button reports its list position to the IOnItemClickListener
 * passed in, so the listener's handling depends on that order. Rows reuse recycled views through a
 * holder kept in each view's tag.
 */
package com.wt.dzxapp.modules.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class AnalysisActionAdapter extends BaseAdapter
{

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public AnalysisActionAdapter(Context context, IOnItemClickListener listener)
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mListener = listener;
		
		// The list is static and shared, so it is cleared first; otherwise each new adapter would
		// append a second copy of every entry.
		arrayListData.clear();
		arrayListData.add(R.string.analysis_select_stock_zdy_setting);
		arrayListData.add(R.string.analysis_select_stock_zdy);
		arrayListData.add(R.string.analysis_select_stock_djsdwd);
		arrayListData.add(R.string.analysis_select_stock_lxztyzb);
		arrayListData.add(R.string.analysis_select_stock_lxztyzb_open);
		arrayListData.add(R.string.analysis_select_stock_lxdtyzb);
		arrayListData.add(R.string.analysis_select_stock_lxdtyzb_open);
		arrayListData.add(R.string.analysis_select_stock_new);
		arrayListData.add(R.string.analysis_select_stock_new_open);
		arrayListData.add(R.string.analysis_select_stock_yesterday_zhangting);
		arrayListData.add(R.string.analysis_select_stock_yesterday_dieting);
	}

	@Override
	public int getCount()
	{
		return arrayListData.size();
	}

	@Override
	public Object getItem(int position)
	{
		if (arrayListData == null)
			return null;

		if ((position < 0) || (position > arrayListData.size() - 1))
			return null;
		else
			return arrayListData.get(position);
	}

	@Override
	public long getItemId(int position) { return position; }

	@Override
	public View getView(int thisPosition, View convertView, ViewGroup parent)
	{
		AnalysisActionInfo analysisActionInfo = null;
		if (convertView == null)
		{
			analysisActionInfo = new AnalysisActionInfo();

			// Inflated with a null parent; the holder is stored in the tag so recycled rows skip
			// findViewById.
			convertView = mLayoutInflater.inflate(R.layout.listitem_analysisaction, null);
			analysisActionInfo.buttonAction = (Button) convertView.findViewById(R.id.buttonAction);

			convertView.setTag(analysisActionInfo);
		}
		else
		{
			analysisActionInfo = (AnalysisActionInfo) convertView.getTag();
		}

		// Out-of-range positions get the view back without text or click handler.
		if ((thisPosition < 0) || (thisPosition > arrayListData.size() - 1))
			return convertView;

		final String strAction = mContext.getString(arrayListData.get(thisPosition));
		analysisActionInfo.buttonAction.setText(strAction);
		// Set again on every bind because a recycled button would otherwise report its old
		// position.
		analysisActionInfo.buttonAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
					mListener.onClick(v, thisPosition);
			}
		});

		return convertView;
	}

	/**
	 * Static, so it is shared by every adapter instance and rebuilt by each constructor.
	 */
	public static ArrayList<Integer> arrayListData = new ArrayList<Integer>(); // 各按钮文字的字符串资源ID

	public interface IOnItemClickListener
	{
		public void onClick(View view, int position);
	}

	private IOnItemClickListener mListener = null;

	public final class AnalysisActionInfo
	{
		public Button buttonAction; // 名称
	}

}
