package qrom.component.wup.apiv2;

import com.qq.jce.wup.UniPacket;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.core.WupSender;
import qrom.component.wup.transport.WupRequest;

/**
 * One call of a servant's function. start() packs the request (fillReqUniPacket), sends it, and
 * when the reply comes unpacks it (fillFieldsByUniPacket) and ends in exactly one of
 * handleFinished or handleError.
 */
public abstract class WupMethod {
    private static final String TAG = "WupMethod";
    /** The reply could not be unpacked. */
    public static final int ERR_RESPONSE_DECODE = -20;

    protected final WupOption mWupOption;
    private final String servantName;
    private final String funcName;
    private volatile long requestId = -1;
    private volatile boolean started;
    private volatile boolean cancelled;

    protected WupMethod(String servantName, String funcName, WupOption option) {
        this.servantName = servantName;
        this.funcName = funcName;
        this.mWupOption = option;
    }

    public String getServantName() {
        return servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public long getRequestId() {
        return requestId;
    }

    public WupOption getWupOption() {
        return mWupOption;
    }

    public abstract void fillReqUniPacket(UniPacket packet);

    public abstract void fillFieldsByUniPacket(UniPacket packet);

    protected abstract void handleError(int code, String message);

    protected abstract void handleFinished();

    public void cancel() {
        cancelled = true;
    }

    public synchronized void start() throws WupException {
        if (started) {
            throw new WupException(-1, "method already started: " + servantName + "." + funcName);
        }
        started = true;
        final boolean v3 = mWupOption.isUseUniPacketV3();
        UniPacket packet = QRomWupDataBuilder.createReqUnipackage(servantName, funcName, v3);
        fillReqUniPacket(packet);
        WupRequest request = new WupRequest(packet,
                mWupOption.getWupType() == WupOption.WupType.WUP_ASYM_ENCRYPT_REQUEST
                        ? WupRequest.RequestType.ASYM_ENCRYPT_REQUEST : WupRequest.RequestType.NORMAL_REQUEST);
        IWupConfig config = mWupOption.getConfig();
        if (config != null) {
            request.setEnvType(config.getEnvType());
            request.setRouteChooser(config.getRouteChooser());
        }
        request.getOptions().setTimeoutMs(mWupOption.getTimeoutMs());
        long id = WupSender.getInstance().sendRequest(request, (reqId, req, respData) -> {
            Runnable deliver = () -> deliver(respData, v3);
            IWorkRunner runner = mWupOption instanceof AsyncWupOption
                    ? ((AsyncWupOption) mWupOption).getCallbackRunner() : null;
            if (runner != null) {
                runner.execute(deliver);
            } else {
                deliver.run();
            }
        });
        if (id < 0) {
            throw new WupException((int) id, "failed to send " + servantName + "." + funcName);
        }
        requestId = id;
    }

    private void deliver(WupSender.ResponseData respData, boolean v3) {
        if (cancelled) {
            QRomLog.d(TAG, "deliver: cancelled " + servantName + "." + funcName);
            return;
        }
        if (respData.getErrorCode() != 0) {
            handleError(respData.getErrorCode(), respData.getErrorMsg());
            return;
        }
        try {
            UniPacket response = QRomWupDataBuilder.parseResponse(respData.getData(), v3);
            fillFieldsByUniPacket(response);
        } catch (Throwable t) {
            QRomLog.e(TAG, "deliver: bad response of " + servantName + "." + funcName, t);
            handleError(ERR_RESPONSE_DECODE, "response decode failed: " + t);
            return;
        }
        handleFinished();
    }
}
