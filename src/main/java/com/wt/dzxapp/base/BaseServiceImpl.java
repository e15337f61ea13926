/*
 * Implements BaseService on top of xUtils HTTP, tied to one IActivity that supplies the context
 * and the processing indicator. Callers build params with preWork, which may show the indicator,
 * and then call post or get. The shared callback from ServiceCallbackGenerator hides the indicator
 * again when the request finishes.
 */
package com.wt.dzxapp.base;

import android.content.Context;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.util.Log;
import com.wt.framework.mvc.IActivity;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseServiceImpl implements BaseService
{
    private IActivity activity;

    public BaseServiceImpl(IActivity activity)
    {
        if (activity == null)
        {
            // A null activity is rejected here, so the later indicator and context calls always
            // have an activity to use.
            throw new RuntimeException("UserService runing based on IActivity");
        }

        this.activity = activity;
    }

    @Override
    public void post(RequestParams params, HttpCallback callback)
    {
        // Replies are parsed and routed by ServiceCallbackGenerator, which also hides the
        // indicator once the request finishes.
        x.http().post(params, ServiceCallbackGenerator.getCommonCallback(this.activity, callback));
    }

    @Override
    public void get(RequestParams params, HttpCallback callback)
    {
        x.http().get(params, ServiceCallbackGenerator.getCommonCallback(this.activity, callback));
    }


    @Override
    public RequestParams preWork(String childUrl, HttpCallback callback)
    {
        if(callback!=null)
        {
            // The indicator is shown only when the callback asks for it. onFinished checks the
            // same flag before hiding it, so the flag must give the same answer both times.
            if(callback.showProcessingIndicator())
            {
                activity.showProcessingIndicator();
            }
            callback.preWork();
        }

        // The full URL is the server base from SingletonGlobal.getServerUrl with childUrl appended
        // unchanged. childUrl must therefore carry its own separator, for example a leading slash.
        String url = SingletonGlobal.getServerUrl("http://api.vendor.example/third");
        url = url.concat(childUrl);
        RequestParams params = new RequestParams(url);

        Log.i("Service Request", params.getUri());
        return params;
    }

    @Override
    public Context getContext()
    {
        return activity.self();
    }
}
