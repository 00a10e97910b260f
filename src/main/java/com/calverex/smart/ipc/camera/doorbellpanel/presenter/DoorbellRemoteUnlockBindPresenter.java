/*
 * Binds a door lock to the doorbell. getBindList and bindDoorLock show a loading state and hand
 * work to DoorbellRemoteUnlockBindModel, which reports back through mHandler. handleMessage sends
 * 4100 to the list handler and 4102 to the bind-result handler; the constructor's device id is
 * used only by bindDoorLock.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorbellRemoteUnlockBindModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBindPresenter extends BasePresenter {

    private String deviceId;

    private DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindModel iModel;
    private DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView iView;

    public DoorbellRemoteUnlockBindPresenter(Context context, String devId,@NonNull DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView iView) {
        super(context);
        this.deviceId = devId;
        this.iView = iView;
        this.iModel = new DoorbellRemoteUnlockBindModel(context, mHandler);
    }

    public void getBindList(String bindCode) {
        iView.showLoading();
        iModel.getBindList(bindCode);
    }

    public void bindDoorLock(String bindCode) {
        iView.showLoading();
        iModel.bindDoorLock(deviceId, bindCode);
    }

    @Override
    public void onDestroy() {
        // Releases the model only if it exists, then lets BasePresenter finish its own teardown.
        if (iModel != null) {
            iModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4100:
                handleBindableList(msg);
                break;
            case 4102:
                handleBindResult(msg);
                break;

        }
        return super.handleMessage(msg);
    }

    private void handleBindableList(Message msg) {
        // arg1 10001 counts as success and obj is shown as the list; any other code shows a
        // network error. Loading is hidden in both cases.
        if (msg.arg1 == 10001) {
            ArrayList list = (ArrayList) msg.obj;
            iView.showBindList(list);
        } else {
            iView.showToast(R.string.network_error);
        }
        iView.hideLoading();
    }

    private void handleBindResult(Message msg) {
        iView.hideLoading();
        if (msg.arg1 == 10001) {
            iView.bindSuccess();
        } else {
            // On failure the text of obj is shown; a null obj throws, the catch swallows it and no
            // toast appears.
            try {
                iView.showToast(msg.obj.toString());
            } catch (Exception e) {

            }
        }
    }

}
