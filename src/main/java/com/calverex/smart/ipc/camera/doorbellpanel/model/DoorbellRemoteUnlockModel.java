package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;

/** The doorbell's bound locks from the cloud (message 4103) and their unbinding (4104); arg1 10001 is success. */
public class DoorbellRemoteUnlockModel extends BaseModel implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockModel {
    static final int SUCCESS = 10001;
    static final int FAILURE = 10002;

    private final DoorbellRemoteUnlockBusiness business = new DoorbellRemoteUnlockBusiness();

    public DoorbellRemoteUnlockModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getBindList(String devId) {
        business.getDoorLockBoundList(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4103, FAILURE, response == null ? null : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4103, SUCCESS, locks == null ? new ArrayList<DoorLockBean>() : locks));
            }
        });
    }

    @Override
    public void unBindDoorLock(String devId, String lockIds) {
        business.unbindDoorLocks(devId, lockIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4104, FAILURE, response == null ? null : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                mHandler.sendMessage(MessageUtil.getMessage(4104, SUCCESS, result));
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
