/*
 * Dialog that shows the loading layout in a black, title-less style and uses the dialog animation
 * style for its window.
 */
package com.wt.dzxapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raldalor.dzxapp.R;

public class LoadingDialog extends Dialog{

    public LoadingDialog(Context context) {
        this(context, R.style.StyleDialogNoTitleBlack);
    }

    /**
     * The theme must be passed to super before setContentView, so the layout is inflated with it.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading_data_layout);
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
    }

}
