/*
 * Binds SQZTEntity items to reusable CheckBox rows that show each entity's title with its image
 * drawn above. Every bind stores the row's position in the checkbox tag. One shared listener reads
 * that tag and passes the position and new state to a single Callback set by the owning screen.
 */
package com.wt.dzxapp.modules.sleep;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.wt.dzxapp.modules.sleep.entity.SQZTEntity;
import com.wt.framework.mvc.BaseViewHolder;
import com.wt.framework.mvc.BaseViewHolderArrayAdapter;
import com.raldalor.dzxapp.R;

import java.util.List;

public class SleepSQZTAdapter extends BaseViewHolderArrayAdapter<SleepSQZTAdapter.ViewHolder, SQZTEntity> {

	/**
	 * Receives the position of a checkbox the user changed, along with its new checked state.
	 */
	public interface Callback {
		public void onCheckedChange(int position, boolean state);
	}

	private Callback mCallback;

	public SleepSQZTAdapter(Context context, int layoutResourceId, List<SQZTEntity> list) {
		super(context, layoutResourceId, list);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	protected ViewHolder initViewHolder(View v) {
		//定义ViewHolder对象
		ViewHolder holder = new ViewHolder();
		holder.item = (CheckBox) v.findViewById(R.id.item);
		return holder;
	}

	@Override
	protected void fillViewHolder(ViewHolder holder, int position) {
		//填充数据
		SQZTEntity entity = getItem(position);
		holder.item.setText(entity.getTitle());
		// The listener from an earlier bind is detached first, so setting the state fires no
		// callback. TabFragmentSleep's refreshing flag ignores callbacks during a refresh.
		holder.item.setOnCheckedChangeListener(null);
		holder.item.setChecked(entity.isSelected());
		// The entity's image value is used as a drawable resource id.
		Drawable drawable = getContext().getResources().getDrawable(entity.getImg());
		// setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.item.setCompoundDrawables(null, drawable, null, null);
		// Rows are reused, so the position is rewritten on every bind to keep the listener
		// reporting the item now shown.
		holder.item.setTag(position);
		holder.item.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// With no callback set, changes only update the checkbox itself.
			if (mCallback != null) {
				Integer tag = (Integer) buttonView.getTag();
				int position = tag.intValue();
				mCallback.onCheckedChange(position, isChecked);
			}
		}
	};

	public class ViewHolder extends BaseViewHolder {
		CheckBox item;
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}
	
}
