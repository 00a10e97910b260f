package com.calverex.smart.statsdkapi.api;

/**
 * Uploads the stored events in batches.
 */
public interface UploadCore {

    void init();

    void release();

    /**
     * @param doNow upload at once; otherwise only when a full batch is waiting
     */
    void flush(boolean doNow);
}
