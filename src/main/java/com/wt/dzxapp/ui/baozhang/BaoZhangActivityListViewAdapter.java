/*
 * Supplies the rows of the fault list. Each row's count and text come straight from
 * BaoZhangActivity's static list, and the check icon is shown as selected only at the static
 * m_iPosition index. Because the adapter holds no copy of the data, the activity must call
 * notifyDataSetChanged after changing either static field.
 */
package com.wt.dzxapp.ui.baozhang;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

public class BaoZhangActivityListViewAdapter extends BaseAdapter {

    private static final String TAG = "BaoZhangActivityListViewAdapter";
    Context mContext;
    Handler mHandler;

    public BaoZhangActivityListViewAdapter(Context context,Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public int getCount() {

        return BaoZhangActivity.m_arrayListErrorMessage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so code that needs a row's text reads
        // BaoZhangActivity.m_arrayListErrorMessage by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused and a new one is inflated only when none is available.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_bao_zhang_listview_item, parent,
                    false);
        }

        // 故障信息
        TextView text_name = (TextView) convertView.findViewById(R.id.textViewErrorMessage);
        String str = BaoZhangActivity.m_arrayListErrorMessage.get(position);
        text_name.setText(str);

        // 是否选中的图标
        ImageView imageViewSelect = (ImageView) convertView.findViewById(R.id.imageViewSelect);
        // Both icon states are set explicitly, so a recycled row never keeps an old check mark.
        if(BaoZhangActivity.m_iPosition==position)
        {
            imageViewSelect.setImageResource(R.drawable.ckb_selected);
        }
        else
        {
            imageViewSelect.setImageResource(R.drawable.ckb_normal);
        }

        return convertView;
    }

}
