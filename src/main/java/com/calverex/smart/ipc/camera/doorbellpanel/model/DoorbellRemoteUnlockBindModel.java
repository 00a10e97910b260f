package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;

/** The locks the doorbell can bind, from the cloud (message 4100), and binding one (4102); arg1 10001 is success. */
public class DoorbellRemoteUnlockBindModel extends BaseModel implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindModel {

    private final DoorbellRemoteUnlockBusiness business = new DoorbellRemoteUnlockBusiness();

    public DoorbellRemoteUnlockBindModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getBindList(String devId) {
        business.getDoorLockBindableList(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4100, DoorbellRemoteUnlockModel.FAILURE, response == null ? null : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4100, DoorbellRemoteUnlockModel.SUCCESS, locks == null ? new ArrayList<DoorLockBean>() : locks));
            }
        });
    }

    @Override
    public void bindDoorLock(String devId, String lockId) {
        business.bindDoorLock(devId, lockId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4102, DoorbellRemoteUnlockModel.FAILURE, response == null ? null : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4102, DoorbellRemoteUnlockModel.SUCCESS, result));
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
