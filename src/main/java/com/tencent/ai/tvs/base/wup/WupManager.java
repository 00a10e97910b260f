/*
 * Builds and sends asynchronous WUP calls. A WupManager creates WupRequest builders that carry a
 * servant, a function name and two maps: request values to send and response samples to decode.
 * send wraps the caller's callback, hands both maps to a new WupCall and starts it. WupCall writes
 * every request entry into the outgoing UniPacket and decodes each response key back into the same
 * response map. Its onError and onFinished then pass the outcome to the wrapping callback, which
 * can file an ExceptionReport before forwarding it. sendOneOneRequest is a shortcut for one
 * request value and one response value.
 */
package com.tencent.ai.tvs.base.wup;

import com.qq.jce.wup.UniPacket;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;

import java.util.HashMap;
import java.util.Map;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupMethod;
import qrom.component.wup.apiv2.WupOption;

public class WupManager {
    private static final String TAG = "WupManager";

    /**
     * When true, every error that reaches a request's wrapping callback is also sent as an
     * ExceptionReport with code 20001. The flag is copied into each WupRequest made by newRequest.
     */
    private final boolean reportEnabled;

    /**
     * Reporting is on by default.
     */
    public WupManager() {
        this(true);
    }

    public WupManager(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public WupRequest newRequest(String servant, String func) {
        return new WupRequest(reportEnabled, servant, func);
    }

    /**
     * 发送请求并获取响应的便捷方法，回调是一对一的，只接受一个请求对象和一个响应对象
     * @param servant servant
     * @param func    func
     * @param requestKey 请求的键值
     * @param requestValue 请求的value
     * @param responseKey 响应的键值
     * @param responseValue 响应的value
     * @param callback 回调方法
     * @param <T> 响应对象的类型
     */
    public <T> void sendOneOneRequest(String servant, String func,
                                      final String requestKey, Object requestValue,
                                      final String responseKey, T responseValue,
                                      final WupOneOneCallback<T> callback) {
        // responseValue is not a result holder but a sample. It is stored under responseKey and
        // used to decode the reply, and is replaced by the decoded object before onSuccess runs.
        // The cast to T is unchecked.
        newRequest(servant, func)
                .withRequest(requestKey, requestValue)
                .withResponse(responseKey, responseValue)
                .send(new WupCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> responses) {
                        // With a null callback the request is still sent, and its result or error
                        // is dropped after any reporting.
                        if (callback != null) {
                            //noinspection unchecked
                            callback.onSuccess((T) responses.get(responseKey));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * A builder that is filled by withRequest and withResponse and then sent once. Its maps are
     * passed to WupCall by reference, not copied, so decoding writes into this request's own
     * responseParams.
     */
    public static class WupRequest {
        private final boolean reportEnabled;
        private final String servant;
        private final String funcName;
        private final Map<String, Object> requestParams;
        private final Map<String, Object> responseParams;

        private WupRequest(boolean reportEnabled, String servant, String func) {
            this.reportEnabled = reportEnabled;
            this.servant = servant;
            this.funcName = func;
            requestParams = new HashMap<>();
            responseParams = new HashMap<>();
        }

        /**
         * A repeated key replaces the earlier value. HashMap keeps no insertion order, so entries
         * reach the packet in arbitrary order.
         */
        public WupRequest withRequest(String key, Object value) {
            requestParams.put(key, value);
            return this;
        }

        /**
         * For UniPacket V3 the value is the type sample given to getByClass. After a successful
         * decode it is overwritten with the received object.
         */
        public WupRequest withResponse(String key, Object value) {
            responseParams.put(key, value);
            return this;
        }

        public void send(WupCallback callback) {
            DMLog.i(TAG, "send: mServant = [" + servant + "], mFunc = [" + funcName + "]");
            // Every error path runs through this wrapper: library errors, null responses found in
            // onFinished, and exceptions thrown by start. Reporting therefore happens in one
            // place. For servant "S", function "f", code -1 and message "x", the report text is
            // "S|f|-1|x".
            WupCallback finalCallback = new WupCallback() {
                @Override
                public void onSuccess(Map<String, Object> responses) {
                    if (callback != null) {
                        callback.onSuccess(responses);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (reportEnabled) {
                        NewReportManager.getInstance().send(new ExceptionReport(
                                20001,
                                servant + "|" + funcName + "|" + code + "|" + msg));
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            };
            WupMethod method = new WupCall(servant, funcName, requestParams, responseParams, finalCallback);
            try {
                // Results arrive later through WupCall's onError or onFinished. Only exceptions
                // thrown synchronously by start are handled here.
                method.start();
            } catch (WupException e) {
                e.printStackTrace();
                // A WupException keeps its own error code and message.
                finalCallback.onError(e.getErrorCode(), e.getErrorMsg());
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception maps to the fixed code -233009. Its message may be null.
                finalCallback.onError(-233009, e.getMessage());
            }
        }
    }

    /**
     * On success, responses is the same map built by withResponse, keyed by response key and now
     * holding the decoded values.
     */
    public interface WupCallback {
        void onSuccess(Map<String, Object> responses);

        void onError(int code, String msg);
    }

    public static class WupCall extends AsyncWupMethod {
        private final String servant;
        private final String funcName;
        private final Map<String, Object> requestParams;
        private final Map<String, Object> responseParams;
        private final WupCallback callback;
        /**
         * Stays 0 when the reply carries no result code. It is only reported as the error code
         * when a response value is missing.
         */
        private int resultCode = 0;
        private boolean hasNullResponse = false;

        private WupCall(String servant, String funcName,
                        Map<String, Object> requestParams,
                        Map<String, Object> responseParams,
                        WupCallback callback) {
            // Every call uses the same option: a normal request with a 10000 ms timeout.
            super(servant, funcName, new NormalWupOption());
            this.servant = servant;
            this.funcName = funcName;
            this.requestParams = requestParams;
            this.responseParams = responseParams;
            this.callback = callback;
        }

        @Override
        public void fillFieldsByUniPacket(UniPacket uniPacket) {
            // The packet version decides how values are read: typed getByClass with a sample for
            // V3, or untyped get otherwise.
            final boolean isUniPacketV3 = mWupOption.isUseUniPacketV3();

            // For V3 the sample 0 makes the return code decode as an Integer. A missing code
            // becomes 0 and is logged as a warning.
            final Integer nResultCode = isUniPacketV3 ?
                    uniPacket.getByClass("", 0) : (Integer) uniPacket.get("");
            resultCode = nResultCode != null ? nResultCode : 0;
            if (nResultCode == null) {
                DMLog.w(TAG, "fillFieldsByUniPacket: Function " + servant + "." + funcName + " return null code");
            }

            // Putting a new value for an existing key while iterating does not change the
            // HashMap's structure, so the loop does not throw ConcurrentModificationException. The
            // first null value stops the loop, and later keys keep their samples. For keys a and b
            // where a decodes and b is null, onFinished reports an error with resultCode instead
            // of success.
            for (String key : responseParams.keySet()) {
                Object value = isUniPacketV3 ? uniPacket.getByClass(key, responseParams.get(key)) :
                        uniPacket.get(key);
                if (value == null) {
                    hasNullResponse = true;
                    return;
                }
                responseParams.put(key, value);
            }
        }

        @Override
        public void fillReqUniPacket(UniPacket uniPacket) {
            // Every request entry is written under its own key.
            for (String key : requestParams.keySet()) {
                uniPacket.put(key, requestParams.get(key));
            }
        }

        @Override
        public void onError(int ret, String msg) {
            // Library errors such as timeouts are forwarded as they are. They pass through the
            // wrapping callback, so they can be reported.
            callback.onError(ret, msg);
        }

        @Override
        public void onFinished() {
            // onFinished turns a missing response into an error, because callers would otherwise
            // receive a sample object as if it were decoded data.
            if (hasNullResponse) {
                callback.onError(
                        resultCode, "Some response struct is null due to WUP function error");
            } else {
                callback.onSuccess(responseParams);
            }
        }

        public static class NormalWupOption extends AsyncWupOption {
            private NormalWupOption() {
                super(WupOption.WupType.WUP_NORMAL_REQUEST, new DefaultWupConfig());
                setTimeoutMs(10000);
            }
        }
    }

    public interface WupOneOneCallback<T> {
        void onSuccess(T response);

        void onError(int code, String msg);
    }
}
