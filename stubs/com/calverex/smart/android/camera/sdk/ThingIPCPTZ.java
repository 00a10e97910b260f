// Stand-in for the camera SDK's PTZ manager: reads and publishes the camera's PTZ data points
// through the cloud stand-in, keeps the preset points in memory, and tells its listeners when a
// data point of the camera changes.
package com.calverex.smart.android.camera.sdk;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class ThingIPCPTZ implements IThingIPCPTZ {

    private final String devId;
    private final List<IThingIPCPTZListener> listeners = new CopyOnWriteArrayList<>();
    private final List<CollectionPointBean> points = new ArrayList<>();
    private int nextPointId = 1;
    private IThingDevice device;

    ThingIPCPTZ(String devId) {
        this.devId = devId;
    }

    private SchemaBean schema(String dpCode) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null || bean.getSchemaMap() == null || dpCode == null) {
            return null;
        }
        for (SchemaBean s : bean.getSchemaMap().values()) {
            if (dpCode.equals(s.getCode())) {
                return s;
            }
        }
        return null;
    }

    private String codeOf(String dpId) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        SchemaBean s = bean == null || bean.getSchemaMap() == null ? null : bean.getSchemaMap().get(dpId);
        return s == null ? null : s.getCode();
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return schema(dpCode) != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCurrentValue(String dpCode, Class<T> tClass) {
        SchemaBean s = schema(dpCode);
        if (s == null) {
            return null;
        }
        Map<String, Object> dps = ThingHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
        Object value = dps == null ? null : dps.get(s.getId());
        if (value == null || tClass.isInstance(value)) {
            return (T) value;
        }
        if (tClass == String.class) {
            return (T) String.valueOf(value);
        }
        return JSON.parseObject(JSON.toJSONString(value), tClass);
    }

    @Override
    public void getCurrentValueFromDevice(String dpCode) {
        SchemaBean s = schema(dpCode);
        if (s != null) {
            device().getDp(s.getId(), null);
        }
    }

    @Override
    public <T> T getSchemaProperty(String dpCode, Class<T> tClass) {
        SchemaBean s = schema(dpCode);
        if (s == null || s.getProperty() == null) {
            return null;
        }
        return JSON.parseObject(s.getProperty(), tClass);
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        SchemaBean s = schema(dpCode);
        if (s == null) {
            if (callback != null) {
                callback.onError("-1", "dp not supported: " + dpCode);
            }
            return;
        }
        JSONObject dps = new JSONObject();
        try {
            dps.put(s.getId(), value);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError("-1", e.getMessage());
            }
            return;
        }
        device().publishDps(dps.toString(), callback);
    }

    private synchronized IThingDevice device() {
        if (device == null) {
            device = ThingHomeSdk.newDeviceInstance(devId);
            device.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String id, String dpStr) {
                    try {
                        JSONObject o = new JSONObject(dpStr);
                        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                            String code = codeOf(it.next());
                            for (IThingIPCPTZListener l : listeners) {
                                l.onPTZDeviceDpUpdate(code);
                            }
                        }
                    } catch (JSONException ignored) {
                        // not a dps object: nothing changed
                    }
                }

                @Override
                public void onRemoved(String id) {
                }

                @Override
                public void onStatusChanged(String id, boolean online) {
                }

                @Override
                public void onNetworkStatusChanged(String id, boolean status) {
                }

                @Override
                public void onDevInfoUpdate(String id) {
                }
            });
        }
        return device;
    }

    @Override
    public void addPTZListener(IThingIPCPTZListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            device();
        }
    }

    @Override
    public void removePTZListener(IThingIPCPTZListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setCruiseMode(String mode, IResultCallback callback) {
        publishDps("cruise_mode", mode, callback);
    }

    @Override
    public void setCruiseTiming(String startTime, String endTime, IResultCallback callback) {
        JSONObject timing = new JSONObject();
        try {
            timing.put("t_start", startTime);
            timing.put("t_end", endTime);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError("-1", e.getMessage());
            }
            return;
        }
        publishDps("cruise_time", timing.toString(), callback);
    }

    @Override
    public synchronized void requestCollectionPointList(IThingResultCallback<List<CollectionPointBean>> callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<>(points));
        }
    }

    @Override
    public synchronized void addCollectionPoint(String name, IResultCallback callback) {
        CollectionPointBean bean = new CollectionPointBean();
        bean.setId(nextPointId);
        bean.setMpId(String.valueOf(nextPointId));
        nextPointId++;
        bean.setName(name);
        bean.setDevId(devId);
        points.add(bean);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public synchronized void modifyCollectionPoint(CollectionPointBean bean, String name, IResultCallback callback) {
        for (CollectionPointBean p : points) {
            if (bean != null && p.getId() == bean.getId()) {
                p.setName(name);
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
        }
        if (callback != null) {
            callback.onError("-1", "no such point");
        }
    }

    @Override
    public synchronized void deleteCollectionPoints(List<CollectionPointBean> list, IResultCallback callback) {
        if (list != null) {
            for (CollectionPointBean bean : list) {
                for (Iterator<CollectionPointBean> it = points.iterator(); it.hasNext(); ) {
                    if (it.next().getId() == bean.getId()) {
                        it.remove();
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void viewCollectionPoint(CollectionPointBean bean, IResultCallback callback) {
        if (bean == null) {
            if (callback != null) {
                callback.onError("-1", "no point");
            }
            return;
        }
        publishDps("memory_point_set", bean.getMpId(), callback);
    }
}
