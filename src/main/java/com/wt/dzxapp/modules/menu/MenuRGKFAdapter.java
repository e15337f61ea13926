/*
 * Feeds a ListView of feedback messages, picking one of two row layouts by whether a message's uid
 * matches the user uid read when the adapter was built. Rows keep their child views in a
 * ViewHolder stored as the view's tag; the text, an optional round avatar and an optional time are
 * bound on every call. notifyDataSetChanged sorts the shared list in place by id before
 * refreshing.
 */
package com.wt.dzxapp.modules.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.modules.menu.entity.RGKFEntity;
import com.wt.dzxapp.util.Constant;
import com.wt.framework.util.ImageUtil;
import com.wt.framework.util.StringUtil;
import com.raldalor.dzxapp.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 说明：人工咨询反馈消息的列表适配器
 */
@SuppressLint("InflateParams")
public class MenuRGKFAdapter extends BaseAdapter {
	
	public class ViewHolder {
		public ImageView icon;
		public TextView content;
		public TextView time;
	}
	
	/**
	 * Row types returned by getItemViewType; both stay below getViewTypeCount, as ListView
	 * requires.
	 */
	public static final int TYPE_DATA = 1;	//显示消息的类型 - 服务器
	public static final int TYPE_MINE = TYPE_DATA + 1;//显示消息的类型 - 本地
	private List<RGKFEntity> mDatas;
	private Context mContext = null;
	private EditText mEditText = null;
	
	public MenuRGKFAdapter(Context context, List<RGKFEntity> datas, EditText editText) {
		mDatas = datas;
		mContext = context;
		mEditText = editText;
	}
	
	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int paramInt) {
		return mDatas != null ? mDatas.get(paramInt) : null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Read once when the adapter is built, so later changes to Constant.mUserData do not affect
	 * the rows; each message's long uid is turned into a string to compare with it.
	 */
	private String mUid = Constant.mUserData.getUID();
	@Override
	public int getItemViewType(int position) {
		if (Long.toString(mDatas.get(position).getUid()).equals(mUid)) {
			return TYPE_MINE;
		} else {
			return TYPE_DATA;
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		RGKFEntity data = mDatas.get(position);
		ViewHolder holder = null;
		int type = getItemViewType(position);
		if (view == null) {
			holder = new ViewHolder();
			if (type == TYPE_DATA) {
				view = View.inflate(mContext, R.layout.adapter_rgkf_item, null);
			} else {
				view = View.inflate(mContext, R.layout.adapter_rgkf_mine, null);
			}
			holder.icon = (ImageView) view.findViewById(R.id.iv_userface);
			holder.content = (TextView) view.findViewById(R.id.tv_feedcontent);
			holder.time = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.content.setText(data.getContent());
		if (StringUtil.isNotEmpty(data.getIcon())) {
			ImageUtil.loadCircleImg(holder.icon, data.getIcon());
		} else {
			// Cleared so a recycled row does not keep the previous message's avatar.
			holder.icon.setImageDrawable(null);
		}
		if (data.isShowTime()) {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(data.getTime());
		}else{
			holder.time.setVisibility(View.GONE);
		}
		
		// Set again on every bind so the listener uses this row's message. Long-pressing another
		// user's avatar puts "@uid " into the edit box when one was given, and returning false
		// leaves the event unconsumed.
		holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mEditText != null) {
					if (!Long.toString(data.getUid()).equals(mUid)) {
						//不@自己
						mEditText.setText("@" + data.getUid() + " ");
					}
				}
				return false;
			}
		});
		
		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// 消息的排序
		Collections.sort(mDatas, new Comparator<RGKFEntity>() {
			@Override
			public int compare(RGKFEntity lhs, RGKFEntity rhs) {
				// Explicit comparisons avoid the overflow that subtracting ids could cause; ids 7,
				// 3, 5 end up ordered 3, 5, 7.
				return lhs.getId() < rhs.getId() ? -1 : (lhs.getId() > rhs.getId() ? 1 : 0);
			}
		});
		super.notifyDataSetChanged();
	}
}
