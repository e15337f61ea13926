/*
 * The settings tab: inflates its layout, wires the menu image and four buttons to one click
 * listener, and on click opens the sliding menu or the matching settings activity. The activities
 * are started with plain startActivity, so this fragment gets no results from them. The views are
 * looked up on the freshly inflated view, because the fragment's view is not yet attached when
 * onCreateView runs.
 */
package com.wt.dzxapp.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.wt.dzxapp.base.TabFragment;
import com.raldalor.dzxapp.R;

public class TabFragmentSetting extends TabFragment implements View.OnClickListener {
    private ImageView imageView_menu;
    private Button
            buttonHSSZ, //鼾声设置
            buttonYHSZ, //用户设置
            buttonZHSZ, //智能设置
            buttonNZSZ; //闹钟设置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tab_fragment_setting, container, false);
        imageView_menu = (ImageView) view.findViewById(R.id.imageView_menu);
        imageView_menu.setOnClickListener(this);
        buttonHSSZ = (Button) view.findViewById(R.id.buttonHSSZ);
        buttonHSSZ.setOnClickListener(this);
        buttonYHSZ = (Button) view.findViewById(R.id.buttonYHSZ);
        buttonYHSZ.setOnClickListener(this);
        buttonZHSZ = (Button) view.findViewById(R.id.buttonZHSZ);
        buttonZHSZ.setOnClickListener(this);
        buttonNZSZ = (Button) view.findViewById(R.id.buttonNZSZ);
        buttonNZSZ.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
       switch ( v.getId() ) {
            case R.id.imageView_menu:
                // openSlidingMenu comes from the TabFragment base class.
                openSlidingMenu();
                break;
            case R.id.buttonHSSZ:
                startActivity(new Intent(getActivity(), SettingHSSZActivity.class));
                break;
            case R.id.buttonYHSZ:
                // SettingUserActivity handles its own results; nothing is returned here.
                startActivity(new Intent(getActivity(), SettingUserActivity.class));
                break;
            case R.id.buttonZHSZ:
                startActivity(new Intent(getActivity(), SettingZHSZActivity.class));
                break;
            case R.id.buttonNZSZ:
                startActivity(new Intent(getActivity(), SettingNZSZActivity.class));
                break;
        }
    }
}
