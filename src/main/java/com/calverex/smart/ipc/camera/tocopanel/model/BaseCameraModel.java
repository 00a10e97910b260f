/*
 * Supplies device details to a camera panel by looking up a device record once, at construction,
 * and answering every panel query from that record. If no record is found the camera screen is
 * closed, but the object still exists, so each getter falls back to null or false. reset re-reads
 * the record for the same device, and onResume and onPause flip a foreground flag. onPause also
 * calls AudioUtils.changeToNomal.
 */
package com.calverex.smart.ipc.camera.tocopanel.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class BaseCameraModel extends BaseModel implements IPanelModel {
    protected DeviceBean mDeviceBean;
    protected boolean isFont;

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Finishing the camera does not stop construction, so the object lives on with a null
        // record; that is why every accessor below checks for null.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
        }
    }


    @Override
    public int getSdkProvider() {
        return 0;
    }

    @Override
    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean != null ? mDeviceBean.getName() : null;
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean != null ? mDeviceBean.getIsOnline() : false;
    }

    @Override
    public boolean isShare() {
        return mDeviceBean != null ? mDeviceBean.getIsShare() : false;
    }

    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    public void reset() {
        // No device id is stored apart from the record, so a null record can never be refreshed.
        // If a lookup returns null, every later reset also does nothing.
        if (mDeviceBean != null) {
            mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }

    @Override
    public void onResume() {
        // isFont is true between onResume and onPause and false otherwise; nothing in the base
        // class reads it.
        isFont = true;
    }

    @Override
    public void onPause() {
        isFont = false;
        AudioUtils.changeToNomal(mContext);
    }

    @Override
    public void onDestroy() {

    }

}
