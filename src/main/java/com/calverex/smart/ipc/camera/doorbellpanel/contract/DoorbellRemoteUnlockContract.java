package com.calverex.smart.ipc.camera.doorbellpanel.contract;

import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;

import java.util.List;

/** The doorbell's remote unlock page: the door locks bound to the doorbell, and unbinding them. */
public interface DoorbellRemoteUnlockContract {

    interface IDoorbellRemoteUnlockView {
        void showBindList(List<DoorLockBean> list);

        void showUnBindSuccess();

        void showLoading();

        void hideLoading();

        void showToast(int messageId);

        void showToast(String text);
    }

    interface IDoorbellRemoteUnlockModel {
        /** Answers message 4103: arg1 10001 with the bound locks, else the error. */
        void getBindList(String devId);

        /** Answers message 4104: arg1 10001 once the locks (ids joined by commas) are unbound. */
        void unBindDoorLock(String devId, String lockIds);

        void onDestroy();
    }
}
