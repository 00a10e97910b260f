package qrom.component.wup.apiv2;

/**
 * A WupMethod that reports through onFinished / onError.
 */
public abstract class AsyncWupMethod extends WupMethod {
    protected AsyncWupMethod(String servantName, String funcName, AsyncWupOption option) {
        super(servantName, funcName, option);
    }

    public void onError(int code, String message) {
    }

    public void onFinished() {
    }

    @Override
    protected void handleError(int code, String message) {
        onError(code, message);
    }

    @Override
    protected void handleFinished() {
        onFinished();
    }
}
