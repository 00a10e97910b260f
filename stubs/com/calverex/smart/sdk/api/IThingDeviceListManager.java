// Stand-in for the IoT cloud SDK: devices, products and panel info of the account.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

public interface IThingDeviceListManager {
    DeviceBean getDev(String devId);

    GroupBean getGroupBean(long groupId);

    DeviceBean getSubDeviceBeanByNodeId(String gwId, String nodeId);

    ProductBean getProductBean(String productId);

    <T> void registerDeviceMqttListener(Class<T> beanClass, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener);

    <T> void unRegisterDeviceMqttListener(Class<T> beanClass, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener);

    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);

    void getProductPanelInfoBean(String productId, IThingDataCallback<ProductPanelInfoBean> callback);

    void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback);

    /** The panel info held locally for the product, or null. */
    ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId);

    ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer);

    ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer);

    /** The phone's search of its local network for devices; none broadcast on this machine's network, so none is found. */
    default void discoveredLanDevice(IThingSearchDeviceListener listener) {
    }

    default void unRegisterDiscoveredLanDeviceListener(IThingSearchDeviceListener listener) {
    }
}
