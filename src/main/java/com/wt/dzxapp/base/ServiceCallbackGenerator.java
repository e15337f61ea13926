/*
 * Adapts an HttpCallback to xUtils' Callback.CommonCallback<String>. Successful bodies are logged,
 * rewritten, parsed into a JsonResult and passed on; errors are logged and passed on. onFinished
 * hides the activity's processing indicator if the callback requested one. With a null callback
 * only the logging and parsing happen.
 */
package com.wt.dzxapp.base;

import android.util.Log;

import com.wt.framework.mvc.IActivity;

import org.xutils.common.Callback;

public class ServiceCallbackGenerator
{
    private static final String LOG_TAG = "Service Callback";

    private ServiceCallbackGenerator(){}

    public static Callback.CommonCallback<String> getCommonCallback(final IActivity activity, final HttpCallback callback)
    {
        return new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                Log.i(LOG_TAG, result);
                // Each pair of backslash characters becomes one forward slash before parsing, so
                // text containing a\\b arrives as a/b. The callback also receives this rewritten
                // text, not the raw body.
                result = result.replace("\\\\", "/");
                JsonResult jsonRst = JsonResult.parse(result);
                if(callback!=null)
                {
                    callback.onSuccess(result, jsonRst);
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                Log.i(LOG_TAG, ex.toString());
                if(callback!=null)
                {
                    callback.onError(ex, isOnCallback);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {
            }

            @Override
            public void onFinished()
            {
                // Runs after both success and error, so an indicator shown in preWork is hidden in
                // either case.
                if(callback!=null && callback.showProcessingIndicator())
                {
                    activity.hideProcessingIndicator();
                }
            }
        };
    }

}
