// Stand-in for the IoT cloud SDK: DataCustom2ChannelListener.
package com.calverex.smart.android.ble.api;

import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;

import java.util.List;
import java.util.Map;

public interface DataCustom2ChannelListener {
    void onDataFinish(Map<String, Object> data);

    void onFail(int code, String msg);

    void onDpsReceived(List<ChannelDataDps> data);

    default void onProgress(int progress) {
    }

    default void onSuccess(String data) {
    }

    default void onUploadProgress(int progress) {
    }
}
