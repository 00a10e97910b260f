package qrom.component.wup.apiv2;

import qrom.component.wup.base.IWorkRunner;

/**
 * A WupOption for calls that answer through a callback; the callback runs on the given runner, or
 * on the sending thread when there is none.
 */
public class AsyncWupOption extends WupOption {
    private final IWorkRunner callbackRunner;

    public AsyncWupOption(WupType wupType) {
        this(wupType, null);
    }

    public AsyncWupOption(WupType wupType, IWupConfig config) {
        super(wupType, config);
        this.callbackRunner = null;
    }

    public AsyncWupOption(WupOption option, IWorkRunner callbackRunner) {
        super(option);
        this.callbackRunner = callbackRunner;
    }

    public IWorkRunner getCallbackRunner() {
        return callbackRunner;
    }
}
