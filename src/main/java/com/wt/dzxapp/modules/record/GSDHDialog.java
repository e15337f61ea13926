/*
 * Shows a bottom-anchored dialog as wide as the screen, with a close icon that dismisses it and
 * three buttons that all report to the one listener the caller passes in.
 */
package com.wt.dzxapp.modules.record;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.raldalor.dzxapp.R;

public class GSDHDialog extends Dialog {

    private ImageView imageViewClose;
    private Button buttonZHZX;
    private Button buttonZHCP;
    private Button buttonZHSZ;

    private View.OnClickListener onDismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public GSDHDialog(Activity ownerActivity, View.OnClickListener onClickListener) {
        super(ownerActivity, R.style.PopDialogStyle);

        setContentView(R.layout.dialog_gsdh);
        getWindow().setWindowAnimations(R.style.PopDialogStyle);

        buttonZHZX = (Button) findViewById(R.id.buttonZHZX);
        buttonZHCP = (Button) findViewById(R.id.buttonZHCP);
        buttonZHSZ = (Button) findViewById(R.id.buttonZHSZ);

        imageViewClose = (ImageView) findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(onDismissClickListener);

        // All three buttons share the caller's listener, so that listener must tell them apart by
        // the clicked view, e.g. its id.
        buttonZHZX.setOnClickListener(onClickListener);
        buttonZHCP.setOnClickListener(onClickListener);
        buttonZHSZ.setOnClickListener(onClickListener);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Sets the window width to the display's full pixel width, so the dialog spans the screen
        // at the bottom.
        DisplayMetrics dm = ownerActivity.getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        win.setAttributes(params);
    }

}
