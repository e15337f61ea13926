/*
 * Binds CJWTEntity items to list rows that each hold a title view and a content view.
 * initViewHolder looks up the two views by id in a row, and fillViewHolder writes the item at a
 * position into them. The title gets a "Q: " prefix and the content a four-space indent, the same
 * format MenuCJWTActivity uses in its detail pane.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wt.dzxapp.modules.menu.entity.CJWTEntity;
import com.wt.framework.mvc.BaseViewHolder;
import com.wt.framework.mvc.BaseViewHolderArrayAdapter;
import com.raldalor.dzxapp.R;

import java.util.List;

public class MenuCJWTAdapter extends BaseViewHolderArrayAdapter<MenuCJWTAdapter.ViewHolder, CJWTEntity> {

	public MenuCJWTAdapter(Context context, int layoutId, List<CJWTEntity> items) {
		super(context, layoutId, items);
	}

	@Override
	protected void fillViewHolder(ViewHolder viewHolder, int position) {
		// getItem reads from the list passed to the constructor, so changes to that list show up
		// here after the adapter is notified.
		CJWTEntity item = getItem(position);
		viewHolder.title.setText("Q: " + item.getTitle());
		viewHolder.content.setText("    " + item.getContent());
	}

	@Override
	protected ViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.title = (TextView) view.findViewById(R.id.detail_title);
		viewHolder.content = (TextView) view.findViewById(R.id.detail_content);
		return viewHolder;
	}

	public class ViewHolder extends BaseViewHolder {
		TextView title;
		TextView content;
	}

}
