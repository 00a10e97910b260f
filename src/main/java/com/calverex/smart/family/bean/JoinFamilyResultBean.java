package com.calverex.smart.family.bean;

/**
 * The outcome of joining a home by invitation code; a failure carries the message to show.
 */
public class JoinFamilyResultBean {

    private final boolean success;
    private final String errorMsg;

    public JoinFamilyResultBean(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() { return success; }

    public String getErrorMsg() { return errorMsg; }
}
