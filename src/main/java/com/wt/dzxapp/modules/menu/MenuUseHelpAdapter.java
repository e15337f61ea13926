/*
 * Fills each help list row from a MenuUseHelpEntity: initViewHolder finds the row's title and
 * content views, and fillViewHolder writes the item at a position into them using the same
 * Q-number prefix and indent as the activity's detail pane.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wt.framework.mvc.BaseViewHolder;
import com.wt.framework.mvc.BaseViewHolderArrayAdapter;
import com.raldalor.dzxapp.R;

import java.util.List;

public class MenuUseHelpAdapter extends BaseViewHolderArrayAdapter<MenuUseHelpAdapter.ViewHolder, MenuUseHelpEntity> {

	public MenuUseHelpAdapter(Context context, int resource, List<MenuUseHelpEntity> objects) {
		super(context, resource, objects);
	}

	@Override
	protected void fillViewHolder(ViewHolder vh, int which) {

		MenuUseHelpEntity en = getItem(which);
		// Positions count from zero, so the first row reads Q-1.
		vh.title.setText("Q-" + (which + 1) + ": " + en.getTitle());
		vh.content.setText("    " + en.getContent());
	}

	@Override
	protected ViewHolder initViewHolder(View view) {

		ViewHolder vh = new ViewHolder();
		vh.title = (TextView) view.findViewById(R.id.detail_title);
		vh.content = (TextView) view.findViewById(R.id.detail_content);
		return vh;
	}

	public class ViewHolder extends BaseViewHolder {
		TextView title, content;
	}
}
