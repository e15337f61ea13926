/*
 * Fills each list row from a ZHZXEntity, writing the title and content text and picking the
 * title's background drawable from the entity's type. initViewHolder looks up the two text views
 * in a row view, and fillViewHolder fills them for a position.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wt.dzxapp.modules.menu.entity.ZHZXEntity;
import com.wt.framework.mvc.BaseViewHolder;
import com.wt.framework.mvc.BaseViewHolderArrayAdapter;
import com.raldalor.dzxapp.R;

import java.util.List;

public class MenuZHZXAdapter extends BaseViewHolderArrayAdapter<MenuZHZXAdapter.ViewHolder, ZHZXEntity> {

	public MenuZHZXAdapter(Context context, int resource, List<ZHZXEntity> objects) {
		super(context, resource, objects);
	}

	@Override
	protected void fillViewHolder(ViewHolder vh, int which) {

		ZHZXEntity en = getItem(which);
		vh.title.setText(en.getTitle());
		vh.content.setText(en.getContent());
		// LOW, MID and HIGH map to header drawables 1, 2 and 3; any other type leaves the title's
		// background as it was.
		switch (en.getType()) {
		case LOW:
			vh.title.setBackgroundResource(R.drawable.zhzx_header_1);
			break;
		case MID:
			vh.title.setBackgroundResource(R.drawable.zhzx_header_2);
			break;
		case HIGH:
			vh.title.setBackgroundResource(R.drawable.zhzx_header_3);
			break;
		default:
			break;
		}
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
