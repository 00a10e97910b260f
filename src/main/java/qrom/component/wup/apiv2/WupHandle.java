package qrom.component.wup.apiv2;

/**
 * Handle of a started call: its request id, and a way to cancel it.
 */
public class WupHandle {
    private final WupMethod method;

    public WupHandle(WupMethod method) {
        this.method = method;
    }

    public long getRequestId() {
        return method.getRequestId();
    }

    public void cancel() {
        method.cancel();
    }
}
