// Stand-in for the IoT cloud SDK: DataCustomChannelListener.
package com.calverex.smart.android.ble.api;

import java.util.Map;

public interface DataCustomChannelListener {
    void onDataFinish(Map<String, Object> data);

    void onProgress(int progress);

    void onFail(int code, String msg);
}
