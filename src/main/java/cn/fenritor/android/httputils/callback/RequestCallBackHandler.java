package cn.fenritor.android.httputils.callback;

/**
 * Progress callback. Returning false tells the caller to stop; only true lets loading go on.
 */
public interface RequestCallBackHandler {
    /**
     * require return true to go on.
     *
     * @param total   the response total length
     * @param current current loading progress
     * @param forceUpdateUI whether the UI should be updated now
     * @return true to go on
     */
    public boolean updateProgress(long total, long current, boolean forceUpdateUI);
}
