/*
 * A GridView that measures itself to the full height of all its rows instead of a scrollable
 * window, so the grid can sit inside a row of an expandable list.
 */
package com.wt.dzxapp.ui.cameralist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CanAddInListViewGridView extends GridView {  
    
    public CanAddInListViewGridView(Context context, AttributeSet attrs,  
            int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public CanAddInListViewGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public CanAddInListViewGridView(Context context) {  
        super(context);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Measure with an unbounded height so all rows show inside a scrolling list
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
