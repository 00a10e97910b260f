package com.calverex.loguploader;

import java.util.ArrayList;

/**
 * Receives the paths of the log files TLogSDK has on this device, or why they could not be read.
 */
public interface LogFileCallback {
    void onSuccess(ArrayList<String> logPaths);

    void onFail(String errorMsg);
}
