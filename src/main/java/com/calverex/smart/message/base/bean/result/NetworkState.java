package com.calverex.smart.message.base.bean.result;

/**
 * The state of one request: running, succeeded, or failed with the cloud's code and message.
 */
public class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    public static final NetworkState LOADING = new NetworkState(Status.RUNNING, null, null);
    public static final NetworkState SUCCESS = new NetworkState(Status.SUCCESS, null, null);

    public final Status status;
    public final String code;
    public final String msg;

    private NetworkState(Status status, String code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    public static NetworkState falied(String code, String msg) {
        return new NetworkState(Status.FAILED, code, msg);
    }
}
