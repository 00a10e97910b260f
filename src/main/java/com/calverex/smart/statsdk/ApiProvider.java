package com.calverex.smart.statsdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.statsdk.utils.Log;

/**
 * Supplies the stat SDK with a storage key, device id, logging, time and upload transport.
 * onDestroy releases resources when the API environment ends.
 */
public interface ApiProvider {

    String getDBKey();

    String getDeviceId();

    /**
     * 请参考 {@link Log}
     *
     * @return Log对象
     */
    Log getLog();

    /**
     * 点击流对外提供一份时间，以此为基础打点
     *
     * @return 当前时间戳
     */
    Long getCurrentTimeStamp();

    /**
     * 埋点数据上云
     *
     * @param content 打点数据
     */
    void reportLog(String content, Business.ResultListener retryListener);
    /**
     * api环境结束，释放资源
     */
    void onDestroy();
}
