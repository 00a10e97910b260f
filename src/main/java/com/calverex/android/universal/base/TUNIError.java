/*
 * Lists API error kinds, each carrying a message and a numeric code that the constructor derives
 * from that message, plus an optional description attached through setExtra.
 */
package com.calverex.android.universal.base;

import androidx.annotation.Keep;

@Keep
public enum TUNIError {
    REQUIRED_PARAM_MISS("The necessary parameters are missing"),
    PARAM_FORMAT_ERROR("The parameter format is incorrect"),
    INTERNAL_ERROR("API Internal processing failed"),
    API_NO_PERMISSION("API Unauthorized access");
    private static final String ERROR_MSG_REQUIRED_PARAM_MISS = "The necessary parameters are missing";
    private static final String ERROR_MSG_PARAM_FORMAT_ERROR = "The parameter format is incorrect";
    private static final String ERROR_MSG_INTERNAL_ERROR = "API Internal processing failed";
    private static final String ERROR_MSG_API_NO_PERMISSION = "API Unauthorized access";

    private static final int ERROR_CODE_REQUIRED_PARAM_MISS = 10002;
    private static final int ERROR_CODE_PARAM_FORMAT_ERROR = 10003;
    private static final int ERROR_CODE_INTERNAL_ERROR = 10004;
    private static final int ERROR_CODE_API_NO_PERMISSION = 10005;

    private static final int CODE_RESULT_SUCCESS = 0;


    private int errorCode;
    private String errorMsg;
    private String desc;

    /**
     * The code is chosen by matching the message text, e.g. "The parameter format is incorrect"
     * gives 10003; a message matching no constant leaves errorCode at 0, so constant names and
     * message strings must stay identical.
     */
    TUNIError(String errorMsg) {
        this.errorMsg = errorMsg;
        switch (errorMsg) {
            case ERROR_MSG_REQUIRED_PARAM_MISS:
                errorCode = ERROR_CODE_REQUIRED_PARAM_MISS;
                break;
            case ERROR_MSG_PARAM_FORMAT_ERROR:
                errorCode = ERROR_CODE_PARAM_FORMAT_ERROR;
                break;
            case ERROR_MSG_INTERNAL_ERROR:
                errorCode = ERROR_CODE_INTERNAL_ERROR;
                break;
            case ERROR_MSG_API_NO_PERMISSION:
                errorCode = ERROR_CODE_API_NO_PERMISSION;
                break;
        }
    }

    public String getDesc() {
        return desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * desc is stored on the shared enum constant, so it changes what every holder of that constant
     * sees until set again; returns this so it can be chained.
     */
    public TUNIError setExtra(String desc) {
        this.desc = desc;
        return this;
    }
}
