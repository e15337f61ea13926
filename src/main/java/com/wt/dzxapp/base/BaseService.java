/*
 * Request helper contract: preWork builds RequestParams for a sub-path and runs the callback's
 * setup, then post or get sends those params and reports to the HttpCallback.
 */
package com.wt.dzxapp.base;

import android.content.Context;

import org.xutils.http.RequestParams;

public interface BaseService
{
    public void post(RequestParams params, HttpCallback callback);
    public void get(RequestParams params, HttpCallback callback);

    public RequestParams preWork(String childUrl, HttpCallback callback);
    public Context getContext();
}
