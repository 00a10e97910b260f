/*
 * Base presenter for a camera panel that subscribes to the model's device and video live-data keys
 * and turns each change into a call on an overridable hook. onObserver registers seven keys with
 * their value types, and onObserverChanged logs every change, then switches on the key to call the
 * matching hook, which does nothing by default. Subclasses override only the hooks they need and
 * must supply generateMonitor.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

public abstract class BaseCameraPresenter<M extends IBaseModel, V> extends BasePresenter<M, V> {

    public String devId;

    private String TAG = "BaseCameraPresenter";
    /**
     * Starts true, and nothing in this class changes it, so subclasses are responsible for keeping
     * it current.
     */
    protected boolean isPortrait = true;

    public BaseCameraPresenter(String devId) {
        this.devId = devId;

    }

    public abstract void generateMonitor(Object o);

    @Override
    public void onObserver() {
        super.onObserver();
        // Each type given here must match the cast in onObserverChanged; for example,
        // DEV_SESSION_CHANGE carries an Integer and is cast to Integer there.
        observer(BaseMQTTModel.MQTTEventKey.DEV_UPDATE, Boolean.class);
        observer(BaseMQTTModel.MQTTEventKey.NETWORK_CHANGE, Boolean.class);
        observer(BaseMQTTModel.MQTTEventKey.DEV_STATUS_CHANGE, Boolean.class);
        observer(BaseMQTTModel.MQTTEventKey.DEV_SESSION_CHANGE, Integer.class);
        observer(BaseMQTTModel.MQTTEventKey.VIDEO_FRAME_INFO, Long.class);
        observer(BaseMQTTModel.MQTTEventKey.VIDEO_FRAME_INFO_CHANGE, Boolean.class);
        observer(BaseMQTTModel.MQTTEventKey.VIDEO_FIRST_FRAME, Boolean.class);
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
        L.i(TAG, "onObserverChanged: " + key + " " + value);
        // Keys that are observed but have no case here, such as VIDEO_FIRST_FRAME, are only
        // logged.
        switch (key) {
            case BaseMQTTModel.MQTTEventKey.DEV_UPDATE:
                deviceUpdate();
                break;
            case BaseMQTTModel.MQTTEventKey.NETWORK_CHANGE:
                // The boxed value is unboxed into a primitive parameter, so a null value for this
                // key throws.
                networkUpdate((Boolean) value);
                break;
            case BaseMQTTModel.MQTTEventKey.DEV_STATUS_CHANGE:
                deviceOnlineUpdate((Boolean) value);
                break;
            case BaseMQTTModel.MQTTEventKey.DEV_SESSION_CHANGE:
                devSessionChange((Integer) value);
                break;
            case BaseMQTTModel.MQTTEventKey.VIDEO_FRAME_INFO_CHANGE:
                videoFrameInfoChange((Boolean) value);
                break;
            case BaseMQTTModel.MQTTEventKey.VIDEO_FRAME_INFO:
                videoFrameInfo((Long) value);
                break;
        }
    }

    /**
     * The hooks below are empty defaults, so a subclass that overrides none of them still handles
     * every key without error.
     */
    public void networkUpdate(boolean isNetworkOn) {

    }

    public void deviceOnlineUpdate(boolean isOnline) {

    }

    public void deviceUpdate() {

    }

    public void devSessionChange(int session) {
    }

    public void videoFrameInfoChange(boolean isAudio) {
    }

    public void videoFrameInfo(long cast) {
    }

}
