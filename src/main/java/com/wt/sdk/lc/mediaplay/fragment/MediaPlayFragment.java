/*
 * Shared base for the play fragments. It holds the play window, the view that parents its surface,
 * a loading dialog and a replay tip, and it resizes the surface parent when the orientation
 * changes. showLoading and showErrorTip switch between the loading state and the tip. The toast
 * helpers show text, or text with an image, only while the fragment is attached. Subclasses must
 * set mSurfaceParentView, mProgressDialog and mReplayTip before these methods run.
 */
package com.wt.sdk.lc.mediaplay.fragment;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lechange.demo.common.ProgressDialog;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;

/**
 * Base of the play screens: the play window and its parent view, the loading view and the
 * "tap to play again" tip over it, and the screen orientation the user chose.
 */
public class MediaPlayFragment extends BaseFragment {

    public enum ORIENTATION {
        isPortRait,
        isLandScape,
        isNone
    }

    protected ORIENTATION mOrientation = ORIENTATION.isNone;

    protected LCOpenSDK_EventListener listener;

    /**
     * Made with the fragment, so each fragment instance has its own play window.
     */
    protected LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();

    protected ViewGroup mSurfaceParentView;

    protected ProgressDialog mProgressDialog;

    protected TextView mReplayTip;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fragment gets this call only when the activity handles orientation changes itself;
        // otherwise the activity is re-created.
        resetViews(newConfig);
    }

    // Landscape: the play window fills the screen; portrait: full width at 16:9.
    protected void resetViews(Configuration newConfig) {
        // The cast needs the surface parent to sit in a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSurfaceParentView.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = width;
            // E.g. a width of 1080 px gives 1080*9/16 = 607 px, because integer division drops the
            // .5.
            layoutParams.height = width * 9 / 16;
        }
        mSurfaceParentView.setLayoutParams(layoutParams);
    }

    protected final void startListener() {
    }

    public void showLoading(int res) {
        // Hides the tip so it does not cover the loading view.
        mReplayTip.setVisibility(TextView.GONE);
        mProgressDialog.setStart(getString(res));
    }

    public void showErrorTip(int res) {
        // Stops the loading view first, so the tip is what stays over the play window.
        mProgressDialog.setStop();
        mReplayTip.setText(res);
        mReplayTip.setVisibility(TextView.VISIBLE);
    }

    public void toast(int res) {
        // getString needs the fragment to be attached, so unlike toast(String) this call throws
        // when the fragment is detached.
        toast(getString(res));
    }

    public void toast(String content) {
        // getActivity is null once the fragment is detached, so a call that arrives after that
        // shows nothing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        }
    }

    public void toastWithImg(String content, int imgId) {
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(getActivity());
        image.setImageResource(imgId);
        TextView text = new TextView(getActivity());
        text.setText(content);
        layout.addView(image);
        layout.addView(text);
        // The custom layout, with the image above the text, replaces the toast's default text
        // view.
        toast.setView(layout);
        toast.show();
    }
}
