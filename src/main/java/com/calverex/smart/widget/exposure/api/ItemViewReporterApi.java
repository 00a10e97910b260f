package com.calverex.smart.widget.exposure.api;

/**
 * Follows one list's rows on screen and reports the rows that were seen (exposed).
 */
public interface ItemViewReporterApi {
    void onResume();

    void reset();

    void release();

    /** How long (ms) after a resume the rows on screen count as seen. */
    void setResumeInterval(long interval);

    /** How long (ms) after a scroll the rows on screen count as seen. */
    void setTouchInterval(long interval);

    void setOnExposeCallback(OnExposeCallback callback);

    /** How often the row at this position was reported seen. */
    int getViewPositionExposeCount(int position);

    /** How often the data with this key was reported seen. */
    int getDataExposedCount(String key);

    /** Counts the data with this key as seen once more. */
    void exposedKeyData(String key);
}
