/*
 * Exposes reminder data operations over the inherited TSKM request path. clear, manage and sync
 * each log their arguments and forward the caller's blob unchanged to sendUniAccessRequestLegacy
 * under domain "reminder_v2"; they differ only in the intent (clear_data, cloud_manager,
 * sync_data).
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.internal.TskmAccessBase;

/**
 * 提醒相关业务接口类
 * <ul>
 * <li>云端管理(上云)
 * <li>本地同步(下云)
 * <li>清除数据
 * </ul>
 */
public final class TVSReminder extends TskmAccessBase {
    private static final String TAG = "TVSReminder";

    /**
     * The log line masks the product ID but writes the dsn as given.
     */
    public TVSReminder(String productId, String dsn) {
        super(productId, dsn);
        DMLog.i(TAG, "TVSReminder: " + "productId = [[MASKED]"
                + "], dsn = [" + dsn + "]");
    }

    /**
     * 清除数据
     *
     * @param blobInfo 提醒数据 blob
     * @param callback 响应回包回调
     */
    public void clear(String blobInfo, TVSCallback1<String> callback) {
        DMLog.i(TAG, "clear: " + "blobInfo = [" + blobInfo + "], callback = [" + callback + "]");
        // blobInfo is forwarded without any check in this class.
        sendUniAccessRequestLegacy("reminder_v2", "clear_data", blobInfo, callback);
    }

    /**
     * 设备上云操作
     *
     * @param blobInfo 提醒本地数据 blob
     * @param callback 响应回包回调
     */
    public void manage(String blobInfo, TVSCallback1<String> callback) {
        DMLog.i(TAG, "manage: " + "blobInfo = [" + blobInfo + "], callback = [" + callback + "]");
        // All three methods share one domain, so the intent string alone selects the operation.
        sendUniAccessRequestLegacy("reminder_v2", "cloud_manager", blobInfo, callback);
    }

    /**
     * 设备本地-云端同步
     *
     * @param blobInfo 提醒数据 blob
     * @param callback 响应回包回调
     */
    public void sync(String blobInfo, TVSCallback1<String> callback) {
        DMLog.i(TAG, "sync: " + "blobInfo = [" + blobInfo + "], callback = [" + callback + "]");
        sendUniAccessRequestLegacy("reminder_v2", "sync_data", blobInfo, callback);
    }
}
