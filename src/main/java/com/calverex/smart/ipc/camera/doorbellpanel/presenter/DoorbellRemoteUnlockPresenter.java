/*
 * Lists and unbinds the door locks linked to a doorbell. queryBoundList and unBind show loading
 * and forward to DoorbellRemoteUnlockModel, whose results return through mHandler as message 4103
 * for the bound list and 4104 for the unbind result. Each call takes its device id explicitly, and
 * getDeviceName reads the name from the SDK's cached device data.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorbellRemoteUnlockModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class DoorbellRemoteUnlockPresenter extends BasePresenter {

    private DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockModel iModel;
    private DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView iView;

    public DoorbellRemoteUnlockPresenter(Context context, String deviceId, @NonNull DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView iView) {
        super(context);
        this.iView = iView;
        this.iModel = new DoorbellRemoteUnlockModel(context, mHandler);
    }

    public void queryBoundList(String deviceId){
        iView.showLoading();
        iModel.getBindList(deviceId);
    }

    public void unBind(String deviceId, String bindIndex){
        iView.showLoading();
        iModel.unBindDoorLock(deviceId, bindIndex);
    }

    public String getDeviceName(String deviceId) {
        // Looks the device up in ThingIPCSdk's home data cache; an unknown id yields an empty name
        // rather than null.
        DeviceBean deviceBean =  ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null) {
            return deviceBean.getName();
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        if (iModel != null) {
            iModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4103:
                handleBoundList(msg);
                break;
            case 4104:
                handleUnBindResult(msg);
                break;

        }
        // Every message, handled here or not, is also passed to BasePresenter.
        return super.handleMessage(msg);
    }

    private void handleBoundList(Message msg) {
        // arg1 10001 counts as success; any other code shows a network error toast. Loading is
        // hidden afterwards in both cases.
        if (msg.arg1 == 10001) {
            ArrayList list = (ArrayList) msg.obj;
            iView.showBindList(list);
        } else {
            iView.showToast(R.string.network_error);
        }
        iView.hideLoading();
    }

    private void handleUnBindResult(Message msg) {
        iView.hideLoading();
        // Only 10001 reports a successful unbind.
        if (msg.arg1 == 10001) {
            iView.showUnBindSuccess();
        } else {
            // On failure the text of obj is shown as a toast; a null obj throws, the empty catch
            // swallows it, and no message appears.
            try {
                iView.showToast(msg.obj.toString());
            } catch (Exception e) {
            }
        }
    }

}
