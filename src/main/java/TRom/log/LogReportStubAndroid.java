/*
 * Client stub for two remote operations, getTicket and reportLog, on the servant named at
 * construction. Each operation has an async form, which starts a method object and returns a
 * WupHandle while the result arrives through a callback from onFinished or onError. It also has a
 * sync form, which starts the same kind of method and blocks on a semaphore until handleFinished
 * or handleError releases it, then throws the stored error or returns the server's ret and fills
 * the OutWrapper. The base method classes put the request under "req" and read ret from the empty
 * key and the response from "rsp".
 */
package TRom.log;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.Semaphore;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupBaseResult;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupHandle;
import qrom.component.wup.apiv2.WupOption;

public class LogReportStubAndroid {
    /**
     * The short overloads default to a WUP_NORMAL_REQUEST option and delegate to the full versions
     * below.
     */
    public WupHandle asyncGetTicket(GetTicketReq inReq, IGetTicketCallback getTicketCallback) throws WupException {
        return asyncGetTicket(inReq, getTicketCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
    }

    public WupHandle asyncReportLog(ReportLogReq inReq, IReportLogCallback reportLogCallback) throws WupException {
        return asyncReportLog(inReq, reportLogCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
    }

    public int getTicket(GetTicketReq inReq, OutWrapper<GetTicketRsp> outRsp) throws WupException {
        return getTicket(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
    }

    public int reportLog(ReportLogReq inReq, OutWrapper<ReportLogRsp> outRsp) throws WupException {
        return reportLog(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * Arguments are checked in the order callback, option, request, and any null throws
     * IllegalArgumentException before a method object is created.
     */
    public WupHandle asyncGetTicket(GetTicketReq inReq, IGetTicketCallback getTicketCallback, AsyncWupOption option) throws WupException {
        if (getTicketCallback == null) {
            throw new IllegalArgumentException("getTicketCallback should not be null");
        }
        if (option == null) {
            throw new IllegalArgumentException("option should not be null");
        }
        if (inReq == null) {
            throw new IllegalArgumentException("inReq should not be null");
        }
        // setReq comes before start so that inReq is already set whenever fillReqUniPacket builds
        // the packet.
        AsyncGetTicketMethod method = new AsyncGetTicketMethod(getServantName(), option, getTicketCallback);
        method.setReq(inReq);
        method.start();
        return new WupHandle(method);
    }

    public WupHandle asyncReportLog(ReportLogReq inReq, IReportLogCallback reportLogCallback, AsyncWupOption option) throws WupException {
        if (reportLogCallback == null) {
            throw new IllegalArgumentException("reportLogCallback should not be null");
        }
        if (option == null) {
            throw new IllegalArgumentException("option should not be null");
        }
        if (inReq == null) {
            throw new IllegalArgumentException("inReq should not be null");
        }
        AsyncReportLogMethod method = new AsyncReportLogMethod(getServantName(), option, reportLogCallback);
        method.setReq(inReq);
        method.start();
        return new WupHandle(method);
    }

    /**
     * Blocking form: the WupOption is wrapped in an AsyncWupOption with a null second argument,
     * and the caller's thread waits for the reply.
     */
    public int getTicket(GetTicketReq inReq, OutWrapper<GetTicketRsp> outRsp, WupOption option) throws WupException {
        if (option == null) {
            throw new IllegalArgumentException("option should not be null");
        }
        if (inReq == null) {
            throw new IllegalArgumentException("inReq should not be null");
        }
        if (outRsp == null) {
            throw new IllegalArgumentException("outRsp should not be null");
        }
        SyncGetTicketMethod method = new SyncGetTicketMethod(getServantName(), new AsyncWupOption(option, null));
        method.setReq(inReq);
        method.start();
        try {
            // Blocks until handleError or handleFinished releases the method's zero-permit
            // semaphore. An interruption is rethrown as WupException code -17 carrying the
            // interrupt message.
            method.waitResponse();
        } catch (InterruptedException e) {
            throw new WupException(-17, e.getMessage());
        }
        // The semaphore release in handleError happens-before this acquire, so an exception stored
        // there is visible here. A non-null exception means failure, and outRsp is left untouched.
        if (method.getWupException() != null) {
            throw method.getWupException();
        }
        // On success the decoded response goes into outRsp, and the server's ret is returned to
        // the caller as the status.
        outRsp.setOut(method.getRsp());
        return method.getRet();
    }

    /**
     * Same sequence as getTicket: validate, build the sync method, wait, then rethrow the error or
     * copy out the response.
     */
    public int reportLog(ReportLogReq inReq, OutWrapper<ReportLogRsp> outRsp, WupOption option) throws WupException {
        if (option == null) {
            throw new IllegalArgumentException("option should not be null");
        }
        if (inReq == null) {
            throw new IllegalArgumentException("inReq should not be null");
        }
        if (outRsp == null) {
            throw new IllegalArgumentException("outRsp should not be null");
        }
        SyncReportLogMethod method = new SyncReportLogMethod(getServantName(), new AsyncWupOption(option, null));
        method.setReq(inReq);
        method.start();
        try {
            method.waitResponse();
        } catch (InterruptedException e) {
            throw new WupException(-17, e.getMessage());
        }
        if (method.getWupException() != null) {
            throw method.getWupException();
        }
        outRsp.setOut(method.getRsp());
        return method.getRet();
    }

    /**
     * The servant name is passed to every method object this stub creates.
     */
    public LogReportStubAndroid(String servantName) {
        mServantName = servantName;
    }

    public String getServantName() {
        return mServantName;
    }

    private String mServantName;

    /**
     * Value handed to IReportLogCallback. The setters return this so they can be chained. The
     * (code, message) constructor serves the error path, where req and rsp stay null and ret stays
     * 0.
     */
    public static class ReportLogResult extends WupBaseResult {
        ReportLogReq inReq;
        ReportLogRsp outRsp;
        int ret;

        public ReportLogReq getReq() {
            return inReq;
        }

        public int getRet() {
            return ret;
        }

        public ReportLogRsp getRsp() {
            return outRsp;
        }

        public ReportLogResult setReq(ReportLogReq inReq) {
            this.inReq = inReq;
            return this;
        }

        public ReportLogResult setRet(int ret) {
            this.ret = ret;
            return this;
        }

        public ReportLogResult setRsp(ReportLogRsp outRsp) {
            this.outRsp = outRsp;
            return this;
        }

        public ReportLogResult() {
        }

        public ReportLogResult(int code, String message) {
            super(code, message);
        }
    }

    /**
     * Shared packet handling for reportLog. The operation name "reportLog" is passed to
     * AsyncWupMethod, and subclasses add only the completion behaviour.
     */
    public static abstract class ReportLogBaseMethod extends AsyncWupMethod {

        ReportLogReq inReq;
        ReportLogRsp outRsp;
        int ret;

        @Override
        public void fillFieldsByUniPacket(UniPacket packet) {
            // The option selects how the reply is decoded. V3 uses getByClass with prototype
            // objects, while the other path casts raw get results. There the empty key must hold
            // an Integer, because it is unboxed directly.
            if (mWupOption.isUseUniPacketV3()) {
                ret = packet.getByClass("", Integer.valueOf(0));
                outRsp = packet.getByClass("rsp", new ReportLogRsp());
            } else {
                ret = ((Integer) packet.get("")).intValue();
                outRsp = ((ReportLogRsp) packet.get("rsp"));
            }
        }

        @Override
        public void fillReqUniPacket(UniPacket packet) {
            // The request is stored under "req", while the reply is read from the empty key and
            // "rsp" in fillFieldsByUniPacket.
            packet.put("req", inReq);
        }

        public ReportLogReq getReq() {
            return inReq;
        }

        public int getRet() {
            return ret;
        }

        public ReportLogRsp getRsp() {
            return outRsp;
        }

        public void setReq(ReportLogReq inReq) {
            this.inReq = inReq;
        }

        public ReportLogBaseMethod(String servantName, AsyncWupOption option) {
            super(servantName, "reportLog", option);
        }

    }

    public interface IReportLogCallback {
        void onReportLogCallback(ReportLogResult result);
    }

    /**
     * Async variant: both outcomes build a ReportLogResult and hand it to the one callback given
     * at construction.
     */
    static public class AsyncReportLogMethod extends ReportLogBaseMethod {
        private IReportLogCallback mReportLogCallback;

        @Override
        public void onError(int code, String message) {
            // As in the getTicket variant, the request id is copied into the result here.
            ReportLogResult result = new ReportLogResult(code, message);
            result.setRequestId(getRequestId());
            mReportLogCallback.onReportLogCallback(result);
        }

        @Override
        public void onFinished() {
            // The success result carries the request id, the original request, the decoded
            // response and the server's ret.
            ReportLogResult result = new ReportLogResult();
            result.setRequestId(getRequestId());
            result.setReq(getReq());
            result.setRsp(getRsp());
            result.setRet(getRet());
            mReportLogCallback.onReportLogCallback(result);
        }

        public AsyncReportLogMethod(String servantName, AsyncWupOption option, IReportLogCallback reportLogCallback) {
            super(servantName, option);
            mReportLogCallback = reportLogCallback;
        }
    }

    /**
     * Sync variant: the semaphore starts with zero permits, so waitResponse blocks until one of
     * the handlers releases a permit.
     */
    static public class SyncReportLogMethod extends ReportLogBaseMethod {

        private WupException mWupException;
        private Semaphore mSemaphore = new Semaphore(0);

        public WupException getWupException() {
            return mWupException;
        }

        @Override
        public void handleError(int code, String message) {
            // The exception is assigned before release, so the waiting thread reads it after
            // acquire returns.
            mWupException = new WupException(code, message);
            mSemaphore.release();
        }

        @Override
        public void handleFinished() {
            // Success stores nothing here. The caller reads ret and rsp, which
            // fillFieldsByUniPacket set on the base class.
            mSemaphore.release();
        }

        public void waitResponse() throws InterruptedException {
            mSemaphore.acquire();
        }

        public SyncReportLogMethod(String servantName, AsyncWupOption option) {
            super(servantName, option);
        }
    }

    /**
     * Value handed to IGetTicketCallback, mirroring ReportLogResult. Error results keep req and
     * rsp null and ret 0.
     */
    public static class GetTicketResult extends WupBaseResult {
        GetTicketReq inReq;
        GetTicketRsp outRsp;
        int ret;

        public GetTicketReq getReq() {
            return inReq;
        }

        public int getRet() {
            return ret;
        }

        public GetTicketRsp getRsp() {
            return outRsp;
        }

        public GetTicketResult setReq(GetTicketReq inReq) {
            this.inReq = inReq;
            return this;
        }

        public GetTicketResult setRet(int ret) {
            this.ret = ret;
            return this;
        }

        public GetTicketResult setRsp(GetTicketRsp outRsp) {
            this.outRsp = outRsp;
            return this;
        }

        public GetTicketResult() {
        }

        public GetTicketResult(int code, String message) {
            super(code, message);
        }
    }

    /**
     * Shared packet handling for getTicket under the operation name "getTicket", with the same
     * keys and decoding paths as the reportLog base.
     */
    public static abstract class GetTicketBaseMethod extends AsyncWupMethod {

        GetTicketReq inReq;
        GetTicketRsp outRsp;
        int ret;

        @Override
        public void fillFieldsByUniPacket(UniPacket packet) {
            if (mWupOption.isUseUniPacketV3()) {
                // Integer.valueOf(0) and new GetTicketRsp() act as type prototypes for getByClass.
                ret = packet.getByClass("", Integer.valueOf(0));
                outRsp = packet.getByClass("rsp", new GetTicketRsp());
            } else {
                ret = ((Integer) packet.get("")).intValue();
                outRsp = ((GetTicketRsp) packet.get("rsp"));
            }
        }

        @Override
        public void fillReqUniPacket(UniPacket packet) {
            packet.put("req", inReq);
        }

        public GetTicketReq getReq() {
            return inReq;
        }

        public int getRet() {
            return ret;
        }

        public GetTicketRsp getRsp() {
            return outRsp;
        }

        public void setReq(GetTicketReq inReq) {
            this.inReq = inReq;
        }

        public GetTicketBaseMethod(String servantName, AsyncWupOption option) {
            super(servantName, "getTicket", option);
        }

    }

    public interface IGetTicketCallback {
        void onGetTicketCallback(GetTicketResult result);
    }

    static public class AsyncGetTicketMethod extends GetTicketBaseMethod {
        private IGetTicketCallback mGetTicketCallback;

        @Override
        public void onError(int code, String message) {
            // Error path: only code, message and request id are set, so the callback must check
            // the result before using getRsp.
            GetTicketResult result = new GetTicketResult(code, message);
            result.setRequestId(getRequestId());
            mGetTicketCallback.onGetTicketCallback(result);
        }

        @Override
        public void onFinished() {
            // Success path copies request, response and ret into the result before invoking the
            // callback.
            GetTicketResult result = new GetTicketResult();
            result.setRequestId(getRequestId());
            result.setReq(getReq());
            result.setRsp(getRsp());
            result.setRet(getRet());
            mGetTicketCallback.onGetTicketCallback(result);
        }

        public AsyncGetTicketMethod(String servantName, AsyncWupOption option, IGetTicketCallback getTicketCallback) {
            super(servantName, option);
            mGetTicketCallback = getTicketCallback;
        }
    }

    /**
     * Blocking getTicket support: at most one permit is released per call, and waitResponse
     * consumes it.
     */
    static public class SyncGetTicketMethod extends GetTicketBaseMethod {

        private WupException mWupException;
        private Semaphore mSemaphore = new Semaphore(0);

        public WupException getWupException() {
            return mWupException;
        }

        @Override
        public void handleError(int code, String message) {
            // A stored exception tells getTicket to throw instead of returning the response.
            mWupException = new WupException(code, message);
            mSemaphore.release();
        }

        @Override
        public void handleFinished() {
            mSemaphore.release();
        }

        /**
         * Called by getTicket after start. It returns once either handler has run.
         */
        public void waitResponse() throws InterruptedException {
            mSemaphore.acquire();
        }

        public SyncGetTicketMethod(String servantName, AsyncWupOption option) {
            super(servantName, option);
        }
    }
}
