/*
 * Renders the tracks of one music category as list rows on top of the base view-holder adapter.
 * initViewHolder looks up the icon and title views once per row view, and fillViewHolder sets them
 * from the MusicData at each position. A row's look depends on the item's playing and paused
 * flags, which the owning screen sets before refreshing the adapter.
 */
package com.wt.dzxapp.modules.music;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.modules.music.entity.MusicData;
import com.wt.dzxapp.modules.music.service.MusicDataProvider;
import com.wt.framework.mvc.BaseViewHolder;
import com.wt.framework.mvc.BaseViewHolderArrayAdapter;
import com.raldalor.dzxapp.R;

import java.util.List;

public class MusicListAdapter extends
		BaseViewHolderArrayAdapter<MusicListAdapter.ViewHolder, MusicData> {

	public MusicListAdapter(Context context, int resourceId,
			List<MusicData> objects) {
		super(context, resourceId, objects);
	}

	@Override
	protected MusicListAdapter.ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.musicIcon = (ImageView) convertView.findViewById(R.id.music_icon);
		viewHolder.musicName = (TextView) convertView.findViewById(R.id.music_name);
		return viewHolder;
	}

	@Override
	protected void fillViewHolder(MusicListAdapter.ViewHolder viewHolder,
			int position) {
		MusicData musicData = getItem(position);
		viewHolder.musicName.setText(MusicDataProvider.getMusicTitle(musicData));
		// There are three states. A playing item gets the active text colour, with a still icon
		// when paused or an animated one otherwise. Any item not playing gets the normal colour
		// and an arrow icon.
		if(musicData.isPlaying()){
			viewHolder.musicName.setTextColor(getContext().getResources().getColor(R.color.text_music_list_actived));
			if (musicData.isPaused()) {
				viewHolder.musicIcon.setImageResource(R.drawable.music_playing_icon_1);
			}else{
				viewHolder.musicIcon.setImageResource(R.drawable.music_play_anim);  
				// An AnimationDrawable set through setImageResource does not run by itself, so it
				// is started here each time the row is filled while playing.
				AnimationDrawable anim = (AnimationDrawable)viewHolder.musicIcon.getDrawable();  
		        anim.start(); 
			}
		}else{
			viewHolder.musicName.setTextColor(getContext().getResources().getColor(R.color.text_music_list_normal));
			viewHolder.musicIcon.setImageResource(R.drawable.music_btn_rightarrow);
		}
	}
	/**
	 * Keeps the two views found in initViewHolder, so fillViewHolder does not search the row view
	 * again.
	 */
	public class ViewHolder extends BaseViewHolder {
		ImageView musicIcon;
		TextView musicName;
	}
}
