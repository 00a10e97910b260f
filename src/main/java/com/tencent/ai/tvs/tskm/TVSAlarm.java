package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.internal.TskmAccessBase;

/**
 * 闹钟相关业务接口类
 * <ul>
 * <li>云端管理(上云)
 * <li>本地同步(下云)
 * <li>清除数据
 * </ul>
 */
public final class TVSAlarm extends TskmAccessBase {
    private static final String TAG = "TVSAlarm";

    public TVSAlarm(String productId, String dsn) {
        super(productId, dsn);
        DMLog.i(TAG, "TVSAlarm: " + "productId = [[MASKED]"
                + "], dsn = [" + dsn + "]");
    }

    /**
     * 清除数据
     *
     * @param blobInfo 闹钟数据 blob
     * @param callback 响应回包回调
     */
    public void clear(String blobInfo, TVSCallback1<String> callback) {
        DMLog.i(TAG, "clear: " + "blobInfo = [" + blobInfo
                + "], callback = [" + callback + "]");
        // The domain "alarm" selects the alarm service. The three methods differ only in the
        // intent string, and blobInfo is forwarded as given without being parsed.
        sendUniAccessRequestLegacy("alarm", "clear_data", blobInfo, callback);
    }

    /**
     * 设备上云操作
     *
     * @param blobInfo 闹钟本地数据 blob
     * @param callback 响应回包回调
     */
    public void manage(String blobInfo, TVSCallback1<String> callback) {
        DMLog.i(TAG, "manage: " + "blobInfo = [" + blobInfo + "], callback = [" + callback + "]");
        // Intent "cloud_manager" pushes local data up to the cloud. The sync method below uses
        // "sync_data" for the cloud-to-local direction.
        sendUniAccessRequestLegacy("alarm", "cloud_manager", blobInfo, callback);
    }

    /**
     * 设备本地-云端同步
     *
     * @param blobInfo 闹钟数据 blob
     * @param callback 响应回包回调
     */
    public void sync(String blobInfo, TVSCallback1<String> callback) {
        DMLog.i(TAG, "sync: " + "blobInfo = [" + blobInfo + "], callback = [" + callback + "]");
        sendUniAccessRequestLegacy("alarm", "sync_data", blobInfo, callback);
    }
}
