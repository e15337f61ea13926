/*
 * A search box inflated from view_search_wt. The editor's search action, the enter key and a tap
 * on submit_area all go through enter(), which passes the field's current text to the listener.
 */
package com.wt.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

/**
 * A search box: a text field (in search_plate) and a search button (in submit_area). The enter
 * key or the button hands the text to the OnEnterClickListener.
 */
public class SearchViewWT extends LinearLayout {

	public interface OnEnterClickListener {
		void onEnterClick(String searchvalue);
	}

	private final EditText editTextSearch;
	private OnEnterClickListener mOnEnterClickListener;

	public SearchViewWT(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_search_wt, this);
		editTextSearch = (EditText) findViewById(R.id.editTextSearchWT);
		editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's search action, where event may be null, or a hardware
				// enter key. Any other action returns false, so the editor handles it itself.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// An enter key sends a down and an up event. Searching only on down, or when
					// there is no event, keeps one press from searching twice, while returning
					// true consumes both.
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						enter();
					}
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.submit_area).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enter();
			}
		});
	}

	private void enter() {
		// With no listener set, a search does nothing.
		if (mOnEnterClickListener != null) {
			mOnEnterClickListener.onEnterClick(getSearchText());
		}
	}

	public String getSearchText() {
		return editTextSearch.getText().toString();
	}

	public void setOnEnterClickListener(OnEnterClickListener listener) {
		mOnEnterClickListener = listener;
	}
}
