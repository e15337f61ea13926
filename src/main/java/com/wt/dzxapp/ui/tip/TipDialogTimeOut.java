/*
 * Shows a countdown dialog warning that playback will stop, with a Continue label that sends a
 * message carrying iWhat to the caller's Handler. A Timer ticks once a second starting immediately
 * and reads the shared static lSecondLeft. When that value is below 999 the timer shows it in
 * textViewTimeLeft, and when it is below 1 the timer closes the dialog. This class only ever sets
 * lSecondLeft to 9999, so the countdown moves only when the value is lowered from outside.
 */
package com.wt.dzxapp.ui.tip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

import java.util.Timer;
import java.util.TimerTask;

public class TipDialogTimeOut {
    private static final String TAG = "TipDialogTimeOut";

    /**
     * This is static so the timer and outside code reach the latest dialog's label; each call
     * overwrites it.
     */
    public static TextView textViewTimeLeft;
    /**
     * 9999 means idle. Values under 999 are displayed as a countdown, and values under 1 close the
     * dialog.
     */
    public static long lSecondLeft = 9999;

    public static void ShowTipDialog(Context theContext, final Handler theHandler, final int iWhat){
        SingletonGlobal.showMSG(false,"TipDialogTimeOut-ShowTipDialog-");

        if(theContext==null){
            SingletonGlobal.showMSG(false,"TipDialogTimeOut-ShowTipDialog-"+"theContext==null");
            return;
        }

        View dialogView;
        final Dialog dialog = new Dialog(theContext, R.style.TipDialogStyle);
        dialogView = View.inflate(theContext, R.layout.dialog_tip_time_out, null);

        TextView textViewTitle = (TextView)dialogView.findViewById(R.id.textViewTitle);
        TextView textViewContent = (TextView)dialogView.findViewById(R.id.textViewContent);
        textViewTimeLeft = (TextView)dialogView.findViewById(R.id.textViewTimeLeft);
        TextView textViewContinue = (TextView)dialogView.findViewById(R.id.textViewContinue);

        textViewTitle.setText("即将终止播放");
        textViewContent.setText("需要继续查看时请按继续");

        //继续
        textViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null handler, Continue still closes the dialog without sending anything.
                if(theHandler!=null){
                    Message msg = new Message();
                    msg.what = iWhat;
                    theHandler.sendMessage(msg);
                }
                dialog.dismiss();
                // Resetting here keeps the next dialog from starting already expired and closing
                // on its first tick.
                lSecondLeft = 9999;
            }
        });

        final Timer timerOperation = new Timer();
        timerOperation.schedule(new TimerTask() {
            @Override
            public void run() {
                // At zero or below, the task resets the value, closes the dialog and stops both
                // the Timer and this task. For example, 5 shows "5s", while 0 becomes 9999, so the
                // check below skips the label.
                if(lSecondLeft<1){
                    lSecondLeft = 9999;
                    dialog.dismiss();
                    timerOperation.cancel();
                    cancel();
                }

                if(lSecondLeft<999){
                    // The label is set on the UI thread; the timer runs on its own.
                    final String strTimeLeft = ""+lSecondLeft+"s";
                    textViewTimeLeft.post(new Runnable() {
                        @Override
                        public void run() {
                            textViewTimeLeft.setText(strTimeLeft);
                        }
                    });
                }
            }
        },0,1000);
        // However the dialog closes (Continue too), its timer stops with it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                timerOperation.cancel();
            }
        });

        dialog.setContentView(dialogView);
        // Touches outside the dialog are ignored, but Back can still cancel it because
        // cancelability is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
