/*
 * Binds SYSMEntity items to list rows through the framework base adapter: initViewHolder looks up
 * a row's title, picture and content views, and fillViewHolder copies an item's fields into them.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.modules.menu.entity.SYSMEntity;
import com.wt.framework.mvc.BaseViewHolder;
import com.wt.framework.mvc.BaseViewHolderArrayAdapter;
import com.raldalor.dzxapp.R;

import java.util.List;

public class MenuSYSMAdapter extends BaseViewHolderArrayAdapter<MenuSYSMAdapter.ViewHolder, SYSMEntity> {

    public MenuSYSMAdapter(Context context, int textViewResourceId, List<SYSMEntity> objects) {
        super(context, textViewResourceId, objects);
        
    }

    @Override
    protected void fillViewHolder(ViewHolder holder, int position) {
        // getItem returns the typed entity from the list passed to the constructor.
        SYSMEntity sYSMEntity = getItem(position);
        
        holder.title.setText(sYSMEntity.getTitle());
        // The picture is a drawable resource id, as collected from the resource array, so it is
        // set directly.
        holder.pic.setImageResource(sYSMEntity.getPic());
        holder.content.setText(sYSMEntity.getContent());
    }

    @Override
    protected ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.title = (TextView) convertView.findViewById(R.id.sysm_title);
        viewHolder.pic = (ImageView) convertView.findViewById(R.id.sysm_img);
        viewHolder.content = (TextView) convertView.findViewById(R.id.sysm_content);

        return viewHolder;
    }

    /**
     * Fields are filled only by initViewHolder.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView title;
        ImageView pic;
        TextView content;
    }
}
