package com.calverex.smart.ipc.camera.doorbellpanel.contract;

import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;

import java.util.List;

/** The doorbell's lock choice page: the locks that can be bound, and binding one. */
public interface DoorbellRemoteUnlockBindContract {

    interface IDoorbellRemoteUnlockBindView {
        void showBindList(List<DoorLockBean> list);

        void bindSuccess();

        void showLoading();

        void hideLoading();

        void showToast(int messageId);

        void showToast(String text);
    }

    interface IDoorbellRemoteUnlockBindModel {
        /** Answers message 4100: arg1 10001 with the locks the doorbell can bind, else the error. */
        void getBindList(String devId);

        /** Answers message 4102: arg1 10001 once the lock is bound to the doorbell. */
        void bindDoorLock(String devId, String lockId);

        void onDestroy();
    }
}
