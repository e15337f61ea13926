package com.wt.dzxapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

public class TodoActivity extends BaseActivity implements View.OnClickListener
{
	private final static String TAG = "TodoActivity";
	//-----------------------------------------------------------------------------
	@Override
	public boolean hasTitleBar()
	{
		return true;
	}
	//-----------------------------------------------------------------------------
	@Override
	public boolean needBackPressedFadeAnim()
	{
		return true;
	}
	//-----------------------------------------------------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	}
	//-----------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before the TextViews are looked up, or findViewById would find
		// nothing.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo);
		//-----------------------
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		textViewList1 = (TextView)findViewById(R.id.textViewList1);
		textViewList2 = (TextView)findViewById(R.id.textViewList2);
		//-----------------------
		Intent pIntent = getIntent();
		// A missing extra makes getStringExtra return null, and TextView shows a null text as
		// empty.
		if(pIntent != null)
		{
			textViewTitle.setText(pIntent.getStringExtra("todo_title"));
			textViewList1.setText(pIntent.getStringExtra("todo_list1"));
			textViewList2.setText(pIntent.getStringExtra("todo_list2"));
		}
	}
	//-----------------------------------------------------------------------------
	@Override
	public void initView()
	{
		// The title is a literal string rather than a resource, so it does not follow the device
		// language.
		setTitleBarTitle("待办");
	}
	//-----------------------------------------------------------------------------
	@Override
	public void onClick(View pView)
	{
		pView.getId();
	}
	//-----------------------------------------------------------------------------
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	//-----------------------------------------------------------------------------
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}

	//-----------------------------------------------------------------------------
	//=============================
	private TextView textViewTitle;
	private TextView textViewList1;
	private TextView textViewList2;
	//=============================
}
