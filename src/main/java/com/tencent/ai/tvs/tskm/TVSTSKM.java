package com.tencent.ai.tvs.tskm;

import androidx.annotation.Nullable;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.internal.TskmAccessBase;

/**
 * TSKM 统一访问接口
 * <br>
 * 对 TSKM 统一网络访问请求进行封装调用
 */
public final class TVSTSKM extends TskmAccessBase {
    private static final String TAG = "TVSTSKM";

    /**
     * Unlike the sibling classes, construction is not logged. The static helpers below create a
     * throwaway instance on each call.
     */
    public TVSTSKM(String productId, String dsn) {
        super(productId, dsn);
    }

    /**
     * Deprecated, use instance methods instead.
     *
     * @param productID 产品ID
     * @param dsn       设备唯一序列号
     * @param guid      设备 GUID（仅记录日志）
     * @param domain    意图领域
     * @param intent    意图动作
     * @param blobInfo  请求数据
     * @param callback  回调
     */
    @Deprecated
    public static void requestTSKMUniAccess(String productID,
                                            String dsn,
                                            String guid,
                                            String domain,
                                            String intent,
                                            String blobInfo,
                                            TVSCallback1<String> callback) {
        DMLog.i(TAG, "requestTSKMUniAccess: "
                + "productID = [[MASKED]]"
                + ", dsn = [" + dsn + "]"
                + ", guid = [" + guid + "]"
                + ", domain = [" + domain + "]"
                + ", intent = [" + intent + "]"
                + ", blobInfo = [" + blobInfo + "]"
                + ", callback = [" + callback + "]");
        // A new short-lived instance is built per call. The guid only appears in the log above and
        // is never sent.
        new TVSTSKM(productID, dsn).sendUniAccessRequestLegacy(domain,
                intent,
                blobInfo,
                callback);
    }

    /**
     * Deprecated, use instance methods instead.
     *
     * @param productID 产品ID
     * @param dsn       设备唯一序列号
     * @param domain    意图领域
     * @param intent    意图动作
     * @param blobInfo  请求数据
     * @param callback  回调
     */
    @Deprecated
    public static void requestTSKMUniAccessByDSN(String productID,
                                                 String dsn,
                                                 String domain,
                                                 String intent,
                                                 String blobInfo,
                                                 TVSCallback1<String> callback) {
        DMLog.i(TAG, "requestTSKMUniAccessByDSN: "
                + "productID = [[MASKED]]"
                + ", dsn = [" + dsn + "]"
                + ", domain = [" + domain + "]"
                + ", intent = [" + intent + "]"
                + ", blobInfo = [" + blobInfo + "]"
                + ", callback = [" + callback + "]");

        // Same path as requestTSKMUniAccess, except that no guid is involved at all.
        new TVSTSKM(productID, dsn).sendUniAccessRequestLegacy(domain,
                intent,
                blobInfo,
                callback);
    }

    /**
     * @param domain   意图领域
     * @param intent   意图动作
     * @param blobInfo 请求数据
     * @param callback 回调
     *                 Exposing original method.
     * @see TskmAccessBase#sendUniAccessRequest(String, String, String, TSKMCallback)
     */
    @Override
    public void sendUniAccessRequest(String domain,
                                     String intent,
                                     String blobInfo,
                                     TSKMCallback callback) {
        // Delegates unchanged to the base implementation, so behaviour matches TskmAccessBase
        // exactly.
        super.sendUniAccessRequest(domain, intent, blobInfo, callback);
    }

    /**
     * Callback for TSKM requests.
     */
    public interface TSKMCallback {
        /**
         * Both errorMsg and payload may be null, so implementations must check them before use
         * whatever errorCode is.
         */
        void onResult(int errorCode, @Nullable String errorMsg, @Nullable String payload);
    }
}
