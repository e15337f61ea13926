/*
 * Binds a list of Camera objects to grid cells, showing each camera's label, a thumbnail loaded
 * through Glide, and a marker when the camera is offline. When the list is empty, getCount falls
 * back to a count given by the caller, and getView fills those extra cells with blank
 * placeholders. Cells are recycled through a ViewHolder kept in the view's tag, so every branch of
 * getView resets the text, image and visibility it touches.
 */
package com.wt.dzxapp.ui.cameralist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wt.data.Camera;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

//---------------------------------------------------------------------------------------------
public class GridViewAdapter extends BaseAdapter {
	
	//-----------------------------------------------------------------------------------------
	private static final String TAG = "GridViewAdapter";
	
	//-----------------------------------------------------------------------------------------
	private int iCount;
	
	//-----------------------------------------------------------------------------------------
	private ArrayList<Camera> data;
	/**
	 * Used to inflate cell layouts, load images with Glide and fetch drawables.
	 */
	private Context theContext;
	
	//-----------------------------------------------------------------------------------------
	GridViewAdapter(ArrayList<Camera> list,Context context,int count){
		// The list is kept by reference, so later changes to it show up the next time the grid
		// asks for views.
		data = list;
		theContext = context;
		iCount = count;
	}
	
	//-----------------------------------------------------------------------------------------
	private class ViewHolder {
		TextView textViewCode;
		ImageView imageViewThumb;
		ImageView imageViewNotOnLine;
	}

	//-----------------------------------------------------------------------------------------
	@Override
	public int getCount() {
		
		// An empty list makes the grid show iCount placeholder cells. For example, with no cameras
		// and iCount = 4 the grid draws four blank cells, and with three cameras it draws exactly
		// three.
		if(data.size() < 1) {
			return iCount;
		}else{
			return data.size();
		}//if
	}

	@Override
	public Object getItem(int position) {
		
		// Only positions below data.size() have an item.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		ViewHolder holder;

		if (convertView == null) {// 若convertView为空，则加载布局
			
			v = LayoutInflater.from(theContext).inflate(
					R.layout.activity_cameralist_gridview_item, parent, false);
			holder = new ViewHolder();
			holder.textViewCode = (TextView) v.findViewById(R.id.textViewCode);
			holder.imageViewThumb = (ImageView) v
					.findViewById(R.id.imageViewThumb);
			holder.imageViewNotOnLine = (ImageView) v.findViewById(R.id.imageViewNotOnLine);
			
			v.setTag(holder);

		} else {// 不为空，则获取该view的tag，这样可以避免重复加载布局。
			holder = (ViewHolder) v.getTag();
		}// if
		/*******************************************************************/
		if(position < data.size()) {
			// The label is the camera's code by default and switches to its name only when
			// getCameraTypeSDK returns 10020.
			String strValue = data.get(position).getCode(10030);
			if(10020 == data.get(position).getCameraTypeSDK(10025)) {
				strValue = data.get(position).getName(10035);
			}//if
			
			// An empty label leaves the text view and its size unchanged from the last time the
			// cell was bound.
			if (!TextUtils.isEmpty(strValue)) {
				holder.textViewCode.setText(strValue);
				
				//-----------------------------------------------------------------------------------------
				float fSize = SingletonGlobal.getTextSize(10010, strValue.length(), 8, 16, 8.0f, 16.0f);
				// The font size is derived from the label length, so longer labels can be drawn
				// with a different size inside the fixed cell.
				holder.textViewCode.setTextSize(fSize);
			}//if
			
			/******************************************************************/
			String imageUrl = data.get(position).getThumb(10030);

			// Glide loads the image asynchronously and shows the placeholder logo until it
			// arrives.
			if (TextUtils.isEmpty(imageUrl) == false) {
				// 加载封面图片
				Glide.with(theContext)
						.load(imageUrl)
						.placeholder(R.drawable.logo_beijingtu_343)
						.into(holder.imageViewThumb);
				
				holder.imageViewThumb.setVisibility(View.VISIBLE);
			} else {
				// With no thumbnail URL, the same placeholder logo is set directly so a recycled
				// cell does not keep another camera's image.
				SingletonGlobal.showMSG(false, TAG+"-getView-"+"imageUrl="+imageUrl);
				holder.imageViewThumb.setImageDrawable(theContext.getResources()
						.getDrawable(R.drawable.logo_beijingtu_343));
				
				holder.imageViewThumb.setVisibility(View.VISIBLE);
			}//if
			/*******************************************************************/
			
			//-----------------------------------------------------------------------------------------
			if(data.get(position).getIsOnline(10040)) {
				// Both offline markers are cleared here because a recycled cell may still show
				// them from an offline camera.
				holder.textViewCode.setCompoundDrawables(null, null, null, null); 
				
				holder.imageViewNotOnLine.setVisibility(View.INVISIBLE);
			}else{
				Drawable drawable = theContext.getResources().getDrawable(R.drawable.weixiu_tubiao_12);  
			    // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
			    // are set to its minimum size first.
			    drawable.setBounds(0, 0,  
			            drawable.getMinimumWidth(),  
			            drawable.getMinimumHeight());  
			     
			    holder.textViewCode.setCompoundDrawables(drawable, null, null, null);
			    
			    holder.imageViewNotOnLine.setVisibility(View.VISIBLE);
			}//if
		}else{
			// This branch is reached only for the placeholder cells that getCount adds when the
			// list is empty.
			SingletonGlobal.showMSG(false, TAG+"-getView-"+"position="+position);
			SingletonGlobal.showMSG(false, TAG+"-getView-"+"data.size()="+data.size());
			
			// A placeholder cell gets empty text, the default logo and no offline icon.
			holder.textViewCode.setText("");
			holder.imageViewThumb.setImageDrawable(theContext.getResources().getDrawable(R.drawable.logo_beijingtu_343));
			holder.imageViewNotOnLine.setVisibility(View.INVISIBLE);
		}//if
		/******************************************************************/

		return v;
	}

}
//---------------------------------------------------------------------------------------------
