package qrom.component.wup.apiv2;

/**
 * Result of a call: an error code and message (0 and null on success) and the request id.
 */
public class WupBaseResult {
    private int errorCode;
    private String errorMsg;
    private long requestId;

    public WupBaseResult() {
    }

    public WupBaseResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
