/*
 * Receives the results of requests sent through BaseService. showProcessingIndicator decides
 * whether the activity's indicator is shown before the request and hidden after it.
 */
package com.wt.dzxapp.base;

public interface HttpCallback
{
    void onSuccess(String result, JsonResult jsonResult);
    void onError(Throwable ex, boolean isOnCallback);
    void preWork();
    boolean showProcessingIndicator();
}
