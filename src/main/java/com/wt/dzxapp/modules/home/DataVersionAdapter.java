/*
 * Shows one row per data set, with its name, its stored version time and a sync icon. The
 * constructor clears and refills the static arrayListData with six string resource IDs. getView
 * turns each ID into text, uses that text as the key for a long setting, and shows the value
 * formatted or a placeholder. A tap on a row's sync icon passes the view and the row position to
 * the listener given at construction.
 */
package com.wt.dzxapp.modules.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.framework.util.DateTimeUtil;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class DataVersionAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * The list is static, so every instance shares it. Each constructor clears it and adds the
	 * same six IDs again.
	 */
	public static ArrayList<Integer> arrayListData = new ArrayList<>();
	// 监听接口
	private IOnItemClickListener mListener = null;

	public DataVersionAdapter(Context ctx, IOnItemClickListener listener) {
		mContext = ctx;
		mLayoutInflater = LayoutInflater.from(mContext);
		mListener = listener;
		// 添加数据
		arrayListData.clear();
		arrayListData.add(R.string.data_name_stock_base_all_stock_basics_file);
		arrayListData.add(R.string.data_name_stock_base_gp_dmnmgbhy);
		arrayListData.add(R.string.data_name_stock_base_zs_dmnm_hs);
		arrayListData.add(R.string.data_name_stock_history_old);
		arrayListData.add(R.string.data_name_stock_history_now);
		arrayListData.add(R.string.data_name_stock_current);
	}

	@Override
	public int getCount() {
		return arrayListData.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int thisPosition, View convertView,
			ViewGroup parent) {
		DataVersionInfo infoDataVersionInfo = null;
		// Inflation and view lookup run only for a new row. A recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			infoDataVersionInfo = new DataVersionInfo();
			convertView = mLayoutInflater.inflate(
					R.layout.listitem_dataversion, null);
			infoDataVersionInfo.textViewData = (TextView) convertView
					.findViewById(R.id.textViewData);
			infoDataVersionInfo.textViewVersion = (TextView) convertView
					.findViewById(R.id.textViewVersion);
			infoDataVersionInfo.imageViewSync = (ImageView) convertView
					.findViewById(R.id.imageViewSync);
			convertView.setTag(infoDataVersionInfo);
		} else {
			infoDataVersionInfo = (DataVersionInfo) convertView.getTag();
		}

		// The displayed name is also the key under which the version is stored in the settings.
		String strData = mContext.getString(arrayListData.get(thisPosition));
		// Data
		infoDataVersionInfo.textViewData.setText(strData);
		// Version
		long lVersion = SingletonGlobal.getSettingValueLong(strData, -1);
		String strVersion = "0000/00/00 00:00:00";
		// A missing setting returns -1. Any value of 10 or less, for example -1 or 5, keeps the
		// all-zero placeholder text.
		if (lVersion > 10) {
			strVersion = DateTimeUtil.formatTimeVersion(lVersion);
		}
		infoDataVersionInfo.textViewVersion.setText(strVersion);
		// Sync
		infoDataVersionInfo.imageViewSync
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onClick(v, thisPosition);
						}
					}
				});

		return convertView;

	}

	public final class DataVersionInfo {
		public TextView textViewData;
		public TextView textViewVersion;
		public ImageView imageViewSync;
	}

	public interface IOnItemClickListener {
		public void onClick(View v, int position);
	}
}
