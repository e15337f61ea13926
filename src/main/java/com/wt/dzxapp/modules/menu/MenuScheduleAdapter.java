/*
 * Binds MenuScheduleEntity items to rows through the framework base adapter: initViewHolder finds
 * the title and content views, and fillViewHolder writes a numbered title, the content, and a
 * header background picked from the entity's type.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wt.framework.mvc.BaseViewHolder;
import com.wt.framework.mvc.BaseViewHolderArrayAdapter;
import com.raldalor.dzxapp.R;

import java.util.List;

public class MenuScheduleAdapter extends BaseViewHolderArrayAdapter<MenuScheduleAdapter.ViewHolder, MenuScheduleEntity> {
    public MenuScheduleAdapter(Context context, int textViewResourceId, List<MenuScheduleEntity> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    protected void fillViewHolder(ViewHolder holder, int position) {
    	
        MenuScheduleEntity scheduleEntity = getItem(position);
        // Numbering is one-based from the position, so row 0 shows "1: " followed by its title.
        holder.title.setText((position+1)+": "+scheduleEntity.getTitle());
        holder.content.setText(scheduleEntity.getContent());
        
        // LOW, MID and HIGH each map to their own header image; any other type leaves the
        // background as it is.
        switch (scheduleEntity.getType()) {
        case LOW:
        	holder.title.setBackgroundResource(R.drawable.zhzx_header_1);
            break;
        case MID:
        	holder.title.setBackgroundResource(R.drawable.zhzx_header_2);
            break;
        case HIGH:
        	holder.title.setBackgroundResource(R.drawable.zhzx_header_3);
            break;
        default:
            break;
        }
    }

    @Override
    protected ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.title = (TextView) convertView.findViewById(R.id.detail_title);
        viewHolder.content = (TextView) convertView.findViewById(R.id.detail_content);

        return viewHolder;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        TextView content;
    }
}
