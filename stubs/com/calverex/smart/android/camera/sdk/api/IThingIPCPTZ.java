// Stand-in for the camera SDK's PTZ manager of one camera: PTZ data points, cruise, preset points.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    <T> T getCurrentValue(String dpCode, Class<T> tClass);

    void getCurrentValueFromDevice(String dpCode);

    <T> T getSchemaProperty(String dpCode, Class<T> tClass);

    void publishDps(String dpCode, Object value, IResultCallback callback);

    void addPTZListener(IThingIPCPTZListener listener);

    void removePTZListener(IThingIPCPTZListener listener);

    void setCruiseMode(String mode, IResultCallback callback);

    void setCruiseTiming(String startTime, String endTime, IResultCallback callback);

    void requestCollectionPointList(IThingResultCallback<List<CollectionPointBean>> callback);

    void addCollectionPoint(String name, IResultCallback callback);

    void modifyCollectionPoint(CollectionPointBean bean, String name, IResultCallback callback);

    void deleteCollectionPoints(List<CollectionPointBean> list, IResultCallback callback);

    void viewCollectionPoint(CollectionPointBean bean, IResultCallback callback);
}
