/*
 * Per-call option holder with chainable setters: each setter returns this, so options can be
 * combined in one expression such as new InvokeConfig().setShowError(false).setForceRepeat(true).
 */
package com.wt.framework.net;

public class InvokeConfig {

    /**
     * Defaults: progress display and error display start on, while forced repeat, offline use and
     * page caching start off until a setter changes them.
     */
    private boolean showProcessFlag = true;
    private boolean showError = true;
    private boolean forceRepeat = false;
    private boolean offlineAble = false;
    private boolean pageCacheAble = false;

    public boolean isShowProcessFlag() {
        return showProcessFlag;
    }

    public InvokeConfig setShowProcessFlag(boolean showProcessFlag) {
        this.showProcessFlag = showProcessFlag;
        return this;
    }

    public boolean isForceRepeat() {
        return forceRepeat;
    }

    public InvokeConfig setForceRepeat(boolean forceRepeat) {
        this.forceRepeat = forceRepeat;
        return this;
    }

    public boolean isOfflineAble() {
        return offlineAble;
    }

    public InvokeConfig setOfflineAble(boolean offlineAble) {
        this.offlineAble = offlineAble;
        return this;
    }

    public boolean isPageCacheAble() {
        return pageCacheAble;
    }

    public InvokeConfig setPageCacheAble(boolean pageCacheAble) {
        this.pageCacheAble = pageCacheAble;
        return this;
    }

    public boolean isShowError() {
        return showError;
    }

    public InvokeConfig setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }

}
