/*
 * Makes sure global push is on before per-type statuses are read. dealPushStatus reads the global
 * flag. If push is off, it turns push on and then switches system alarm, family and notify push
 * off, caching each success in SwitchUtils. The callback receives true when push was already on or
 * was just enabled, and false when the read or the enable call failed.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.concurrent.atomic.AtomicInteger;

public class PushStatusModel {
    public interface IPushStatusCallback<T> {
        void onSuccess(T success);
    }

    /**
     * Sends the three requests in parallel. successCount counts both successes and errors, so the
     * callback fires once, when the third completion brings the count to list.length (3). Only
     * successes update the cache, and the callback always gets true.
     */
    private void closeOtherSwitch(IPushStatusCallback<Boolean> callback) {
        AtomicInteger successCount = new AtomicInteger();
        final PushType[] list = new PushType[]{PushType.PUSH_ALARM_SYSTEM, PushType.PUSH_FAMILY, PushType.PUSH_NOTIFY};
        for (final PushType pushType : list) {
            ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, false, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    setChecked(pushType, false);
                    if (successCount.incrementAndGet() == list.length){
                        callback.onSuccess(true);
                    }

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (successCount.incrementAndGet() == list.length){
                        callback.onSuccess(true);
                    }

                }
            });
        }
    }

    private void openPushStatus(IPushStatusCallback<Boolean> callback) {
        ThingHomeSdk.getPushInstance().setPushStatus(true, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                closeOtherSwitch(callback);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed enable is reported as false, and the per-type switches are left
                // unchanged.
                callback.onSuccess(false);
            }
        });
    }

    /**
     * Maps a push type to its SwitchUtils setter, the same mapping as in NodisturbSwitchModel.
     * Unlisted types are ignored.
     */
    private void setChecked(PushType pushType, boolean isCheck){
        if (pushType == PushType.PUSH_ALARM) {
            SwitchUtils.setAlarmSwitch(isCheck);
        } else if (pushType == PushType.PUSH_ALARM_SYSTEM) {
            SwitchUtils.setAlarmSystemSwitch(isCheck);
        } else if (pushType == PushType.PUSH_ALARM_PHONE) {
            SwitchUtils.setAlarmPhoneSwitch(isCheck);
        } else if (pushType == PushType.PUSH_ALARM_SMS) {
            SwitchUtils.setAlarmSMSSwitch(isCheck);
        } else if (pushType == PushType.PUSH_FAMILY) {
            SwitchUtils.setFamilySwitch(isCheck);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            SwitchUtils.setNotifySwitch(isCheck);
        }
    }

    public void dealPushStatus(IPushStatusCallback<Boolean> callback){
        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean result) {
                // A null result or an empty flag skips every branch, so the callback is never
                // invoked. A non-numeric flag makes parseInt throw.
                if (result != null && !result.getIsPushEnable().isEmpty()){
                    int isPushEnable = Integer.parseInt(result.getIsPushEnable());
                    if (isPushEnable == 1){
                        callback.onSuccess(true);
                    }else {
                        openPushStatus(callback);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onSuccess(false);
            }
        });
    }
}
