// Stand-in for the IoT cloud SDK: listener for one device that gets data points with their times
// and source.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DpsInfoBean;

public interface IExtDevListener {
    void onDpUpdate(String devId, DpsInfoBean dpsInfoBean);

    default void onRemoved(String devId) {
    }

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
