/*
 * Builds and shows a centered tip dialog whose title, body text and image and button visibility
 * depend on one of six type codes. ShowTipDialog inflates dialog_tip, fills it by type, wires the
 * close icon and the action button, sets window gravity and shows the dialog. Nothing is kept
 * between calls, so each call creates and shows a new Dialog. Callers need only a Context and a
 * type code.
 */
package com.wt.dzxapp.ui.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

public class TipDialog {
    private static final String TAG = "TipDialog";

    /**
     * These are the type codes ShowTipDialog accepts. Any other value leaves the layout's default
     * texts and visibilities untouched, but the dialog is still shown.
     */
    public static final int TYPE_KAIFAZHONG             = 10001;
    public static final int TYPE_CAMERA_JIANXIUZHONG    = 10002;
    public static final int TYPE_NORIGHT_USE_THISAPP    = 10003;
    public static final int TYPE_NORIGHT_USE_PLAYBACK   = 10004;
    public static final int TYPE_GET_RIGHT_REALPLAY     = 10005;
    public static final int TYPE_GET_RIGHT_PLAYBACK     = 10006;

    public static void ShowTipDialog(Context theContext, int iType){
        SingletonGlobal.showMSG(false,"TipDialog-ShowTipDialog-");

        // A null context returns before any view is built, so nothing is shown and no error is
        // raised.
        if(theContext==null){
            SingletonGlobal.showMSG(false,"TipDialog-ShowTipDialog-"+"theContext==null");
            return;
        }

        View dialogView;
        final Dialog dialog = new Dialog(theContext, R.style.TipDialogStyle);
        dialogView = View.inflate(theContext, R.layout.dialog_tip, null);
        ImageView imageViewTip = (ImageView)dialogView.findViewById(R.id.imageViewTip);
        TextView textViewTitle = (TextView)dialogView.findViewById(R.id.textViewTitle);
        TextView textViewContent = (TextView)dialogView.findViewById(R.id.textViewContent);
        ImageView imageViewQRCode = (ImageView)dialogView.findViewById(R.id.imageViewQRCode);
        Button buttonDo = (Button)dialogView.findViewById(R.id.buttonDo);
        ImageView imageViewClose = (ImageView)dialogView.findViewById(R.id.imageViewClose);

        // Every branch hides buttonDo. TYPE_KAIFAZHONG does not touch the QR image, so the image
        // keeps whatever visibility the layout gives it. The two GET_RIGHT types show the QR
        // image, and the other branches hide it.
        if(iType==TYPE_KAIFAZHONG){
            textViewTitle.setText("开发中......");
            textViewContent.setText("");
            buttonDo.setVisibility(View.GONE);
        }else if(iType==TYPE_NORIGHT_USE_THISAPP){
            textViewTitle.setText("您当前无权使用该软件");
            textViewContent.setText("请您先关注【示例服务】微信公众号，并订购相关业务或经过官方授权后方可正常使用【雪亮社区视频监控APP】。");
            buttonDo.setVisibility(View.GONE);
            imageViewQRCode.setVisibility(View.GONE);
        }else if(iType==TYPE_NORIGHT_USE_PLAYBACK){
            textViewTitle.setText("无权回播此摄像头");
            textViewContent.setText("请您先关注【示例服务】微信公众号，并订购相关业务或经过官方授权后方可正常对此摄像头进行回播。");
            buttonDo.setVisibility(View.GONE);
            imageViewQRCode.setVisibility(View.GONE);
        }else if(iType==TYPE_CAMERA_JIANXIUZHONG){
            textViewTitle.setText("您选择的摄像头当前检修中");
            textViewContent.setText("给您造成不便我们非常抱歉，我们会尽快安排维保人员进行维修。");
            buttonDo.setVisibility(View.GONE);
            imageViewQRCode.setVisibility(View.GONE);
        }else if(iType==TYPE_GET_RIGHT_REALPLAY){
            textViewTitle.setText("授权后继续播放");
            textViewContent.setText("您仅可播放45秒，如果需要继续播放监控视频，请添加客服后进行人工授权。");
            buttonDo.setVisibility(View.GONE);
            imageViewQRCode.setVisibility(View.VISIBLE);
        }else if(iType==TYPE_GET_RIGHT_PLAYBACK){
            textViewTitle.setText("请向客服申请授权回播服务");
            textViewContent.setText("打开【示例服务】微信公众号，选择【客服】，通过授权后，即可使用回播服务。");
            buttonDo.setVisibility(View.GONE);
            imageViewQRCode.setVisibility(View.VISIBLE);
        }

        //修复
        buttonDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the action button only shows a message and leaves the dialog open.
                SingletonGlobal.showMSG(true,"修复后通知我");
            }
        });

        //关闭
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is one way to end the dialog; the setCanceledOnTouchOutside call
                // below adds touching outside as another.
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        // The gravity is changed on the window's attribute object and then written back with
        // setAttributes so it takes effect and centers the dialog.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
