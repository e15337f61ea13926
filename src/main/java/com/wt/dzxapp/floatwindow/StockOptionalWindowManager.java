/*
 * Keeps a single floating StockOptionalWindow attached to the system WindowManager, with all state
 * held in static fields. StockOptionalWindowCreate builds the view and its LayoutParams once, adds
 * the view, installs drag and click listeners and starts a refresh loop. Show and Hide only switch
 * the view between VISIBLE and INVISIBLE and never remove it. In the loop, a Handler runs a
 * Runnable that executes an updateDataTask. The task's onPostExecute runs updateData on the main
 * thread and posts the Runnable again 1000 ms later, so the loop keeps ticking while the view is
 * hidden, and a hidden view then shows placeholders.
 */
package com.wt.dzxapp.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.wt.dzxapp.SingletonGlobal;

public class StockOptionalWindowManager {
    private static final String TAG = "StockOptionalWindowManager";
    // We need to keep a static reference for StockOptionalWindow and WindowManager and LayoutParams.
    private static WindowManager m_WindowManager;
    /**
     * Null until the first create that passes the overlay check; this code never resets it, so the
     * creation branch runs at most once.
     */
    private static StockOptionalWindow m_StockOptionalWindow;
    /**
     * The same object is given to the view and then changed in place by the drag listener, so each
     * change needs updateViewLayout to take effect.
     */
    private static WindowManager.LayoutParams m_StockOptionalWindowLayoutParams;

    /**
     * Cached from the first context passed in; later contexts are ignored.
     */
    private static WindowManager getWindowManager(Context context) {
        if (m_WindowManager == null) {
            m_WindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return m_WindowManager;
    }

    /**
     * Returns false and builds nothing when isCanDrawOverlays(context, 2001) is false. Otherwise
     * it creates the window on the first call, and on later calls makes it visible and refreshes
     * it, returning true.
     */
    public static boolean StockOptionalWindowCreate(Context context) {
        SingletonGlobal.ShowLog(0, TAG, "StockOptionalWindowCreate-");
        if (SingletonGlobal.isCanDrawOverlays(context, 2001) == false) {
            return false;
        }
        WindowManager windowManager = getWindowManager(context);
        windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();

        if (m_StockOptionalWindow == null) {
            m_StockOptionalWindow = new StockOptionalWindow(context);
            if (m_StockOptionalWindowLayoutParams == null) {
                m_StockOptionalWindowLayoutParams = new WindowManager.LayoutParams();
                // FLAG_NOT_FOCUSABLE keeps key input with whatever window is behind the overlay.
                // Gravity LEFT|TOP makes x and y offsets from the top-left corner, which the drag
                // arithmetic assumes.
                m_StockOptionalWindowLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                m_StockOptionalWindowLayoutParams.format = PixelFormat.RGBA_8888;
                m_StockOptionalWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                m_StockOptionalWindowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                m_StockOptionalWindowLayoutParams.x = 0;
                m_StockOptionalWindowLayoutParams.y = 0;
                m_StockOptionalWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                m_StockOptionalWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            m_StockOptionalWindow.setParams(m_StockOptionalWindowLayoutParams);
            m_StockOptionalWindow.setFocusableInTouchMode(true);
            m_StockOptionalWindow.setVisibility(View.VISIBLE);

            windowManager.addView(m_StockOptionalWindow, m_StockOptionalWindowLayoutParams);
            // Measured with UNSPECIFIED specs to get the view's natural size, used here only for
            // logging.
            m_StockOptionalWindow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            SingletonGlobal.ShowLog(0, TAG, "Width/2--->" + m_StockOptionalWindow.getMeasuredWidth() / 2);
            SingletonGlobal.ShowLog(0, TAG, "Height/2--->" + m_StockOptionalWindow.getMeasuredHeight() / 2);

            // Drag the floating window by the distance moved since the last touch event
            m_StockOptionalWindow.setOnTouchListener(new View.OnTouchListener() {
                // -1 means no previous touch position is being tracked.
                int iRawX = -1;
                int iRawY = -1;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    SingletonGlobal.ShowLog(0, TAG, "iRawX=" + iRawX);
                    SingletonGlobal.ShowLog(0, TAG, "iRawY=" + iRawY);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        iRawX = (int)event.getRawX();
                        iRawY = (int)event.getRawY();
                    } else {
                        // Moves the window by the change since the last event. Example: previous
                        // (100,200) and current (130,190) give dx=-30 and dy=10, so x grows by 30
                        // and y shrinks by 10, and the window follows the finger. A press at raw x
                        // or y of 0 is not tracked.
                        if (iRawX > 0 && iRawY > 0) {
                            int _CurrentX = (int)event.getRawX();
                            int _CurrentY = (int)event.getRawY();
                            int dx = iRawX - _CurrentX;
                            int dy = iRawY - _CurrentY;
                            m_StockOptionalWindowLayoutParams.x -= dx;
                            m_StockOptionalWindowLayoutParams.y -= dy;
                            windowManager.updateViewLayout(m_StockOptionalWindow, m_StockOptionalWindowLayoutParams);
                        }
                        // Stores the current position so the next move uses only the new
                        // increment.
                        iRawX = (int)event.getRawX();
                        iRawY = (int)event.getRawY();
                        // Resetting on ACTION_UP stops the next gesture from jumping relative to
                        // where this one ended.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            iRawX = -1;
                            iRawY = -1;
                        }
                    }
                    // Returning false lets the view still handle the event itself, so the click
                    // listener below can fire after a tap.
                    return false;
                }
            });

            m_StockOptionalWindow.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    Toast.makeText(context, "onClick", Toast.LENGTH_SHORT).show();
                }
            }
            );

            // Guards against a second timer loop, which would refresh twice as often.
            if (m_HandlerTimer == null && m_RunnableTimer == null) {
                m_HandlerTimer = new Handler();
                m_RunnableTimer = new Runnable() {
                    public void run() {
                        updateDataTask thePauseTask = new updateDataTask();
                        // The three values arrive in doInBackground as params[0..2].
                        thePauseTask.execute(3001, 0, 0);
                    }
                };
                m_HandlerTimer.postDelayed(m_RunnableTimer, 1000);
            }

        } else {
            m_StockOptionalWindow.setVisibility(View.VISIBLE);
            if (m_StockOptionalWindow != null
            && m_StockOptionalWindow.getVisibility() == View.VISIBLE) {
                m_StockOptionalWindow.updateData();
            }
        }

        return true;
    }

    /**
     * Creates the window if needed. If creation failed for lack of overlay permission the window
     * stays null and the method returns. An already-visible window returns without a refresh.
     */
    public static void StockOptionalWindowShow(Context context, int iIntentID) {
        String strShow = "StockOptionalWindowShow-<" + iIntentID + ">-";
        if (m_StockOptionalWindow == null) {
            StockOptionalWindowCreate(context);
        }
        if (m_StockOptionalWindow == null) {
            SingletonGlobal.ShowLog(0, TAG, strShow + "m_StockOptionalWindow==null");
            return;
        }
        if (m_StockOptionalWindow.getVisibility() == View.VISIBLE) {
            SingletonGlobal.ShowLog(0, TAG, strShow + "getVisibility==View.VISIBLE");
            return;
        }

        m_StockOptionalWindow.setVisibility(View.VISIBLE);
        if (m_StockOptionalWindow != null && m_StockOptionalWindow.getVisibility() == View.VISIBLE) {
            m_StockOptionalWindow.updateData();
        }
    }

    /**
     * Only hides the view, so the timer keeps calling updateData, which fills the "==="
     * placeholders.
     */
    public static void StockOptionalWindowHide(int iIntentID) {

        String strShow = "StockOptionalWindowHide-<" + iIntentID + ">-";
        SingletonGlobal.ShowLog(0, TAG, strShow);
        if (m_StockOptionalWindow == null) {
            SingletonGlobal.ShowLog(0, TAG, strShow + "m_StockOptionalWindow==null");
            return;
        }

        // Only INVISIBLE returns early; a GONE window would be switched to INVISIBLE.
        if (m_StockOptionalWindow.getVisibility() == View.INVISIBLE) {
            return;
        }

        SingletonGlobal.ShowLog(0, TAG, strShow + "View.INVISIBLE");
        m_StockOptionalWindow.setVisibility(View.INVISIBLE);
    }

    /**
     * doInBackground runs off the main thread; onPostExecute runs on the main thread, where
     * touching the view is allowed.
     */
    static class updateDataTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Expects at least three parameters; the only caller passes three.
            int iIntentID = params[0];
            int iAction = params[1];
            int iFlag = params[2];
            return iIntentID;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (m_StockOptionalWindow != null) {
                m_StockOptionalWindow.updateData();
            }
            // Reposting after each update makes the interval 1000 ms plus the task's time, and
            // nothing here stops the loop.
            m_HandlerTimer.postDelayed(m_RunnableTimer, 1000);
        }
    }

    private static Handler m_HandlerTimer = null;
    private static Runnable m_RunnableTimer = null;
}
