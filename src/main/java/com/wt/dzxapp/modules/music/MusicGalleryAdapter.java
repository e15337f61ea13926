/*
 * Supplies the cover-flow items for the music category gallery. Each item is a RelativeLayout
 * inflated from the given layout, showing the category name from the string list and a cover image
 * that MusicDataProvider picks by position.
 */
package com.wt.dzxapp.modules.music;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.dzxapp.modules.music.service.MusicDataProvider;
import com.wt.dzxapp.widget.fancycoverflow.FancyCoverFlow;
import com.wt.dzxapp.widget.fancycoverflow.FancyCoverFlowAdapter;
import com.wt.framework.util.AndroidUtil;
import com.raldalor.dzxapp.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class MusicGalleryAdapter extends FancyCoverFlowAdapter {
	private List<String> dataList;
	private Context context;
	private int adapterResId;

	public MusicGalleryAdapter(Context ctx, int resId, List<String> dataL) {
		super();
		context = ctx;
		adapterResId = resId;
		dataList = dataL;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getCoverFlowItem(int position, View convertView,
			ViewGroup parent) {
		RelativeLayout itemView;
		// Only freshly inflated views get their size here; recycled views keep the layout params
		// set when they were created.
		if (convertView == null) {
			itemView = (RelativeLayout) View.inflate(context, adapterResId,
					null);
			int widthPixels = AndroidUtil.getScreenInformation(context).widthPixels;
			int height = AndroidUtil.convertDpToPixel(context, 320.0f);
			// The width is two thirds of the screen, with the integer division done first: 1080 px
			// gives 1080 / 3 * 2 = 720, and 1000 px gives 333 * 2 = 666. The height is 320 dp
			// converted to pixels.
			itemView.setLayoutParams(new FancyCoverFlow.LayoutParams(widthPixels / 3 * 2, height));
		} else {
			itemView = (RelativeLayout) convertView;
		}
		ImageView cover = (ImageView) itemView.findViewById(R.id.cover_img);
		TextView text = (TextView) itemView.findViewById(R.id.cover_txt);
		String dataStr = dataList.get(position);
		// The cover is looked up by position, not by the string, so the image follows the item's
		// index in the list.
		cover.setImageResource(MusicDataProvider.getCover(position));
		text.setText(dataStr);
		return itemView;
	}

	@Override
	public int getCount() {
		// A null list yields an empty gallery rather than an exception.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
