/*
 * A SearchView with only the context constructor and no added behavior.
 */
package com.wt.dzxapp.ui.cameralist;

import android.content.Context;
import android.widget.SearchView;

public class MySearchView extends SearchView {

	public MySearchView(Context context) {
		super(context);
	}

}
