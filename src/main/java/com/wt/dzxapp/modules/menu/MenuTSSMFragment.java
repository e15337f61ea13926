package com.wt.dzxapp.modules.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

/**
 * One walkthrough page showing an image and a line of text. Both are resource ids, not values,
 * kept in the arguments so that a page the fragment manager re-creates shows them again.
 */
public class MenuTSSMFragment extends Fragment {
	
	private int img, txt;
	
	public MenuTSSMFragment() {
	}

	public MenuTSSMFragment(int img, int txt){
		
		Bundle args = new Bundle();
		args.putInt("img", img);
		args.putInt("txt", txt);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		img = getArguments().getInt("img");
		txt = getArguments().getInt("txt");
		View v = inflater.inflate(R.layout.adapter_menu_tssm, null);
		ImageView iv = (ImageView) v.findViewById(R.id.tssm_img);
		TextView tv = (TextView) v.findViewById(R.id.tssm_txt);
		
		iv.setImageResource(img);
		// setText(int) treats txt as a string resource id, so it must be a valid one.
		tv.setText(txt);
		
		return v;
	}
}
