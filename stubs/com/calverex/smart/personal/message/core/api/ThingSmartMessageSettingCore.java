// Stand-in for the IoT cloud SDK's personal message kit: the message-setting core on this
// machine's cloud (LocalMessageCenter).
package com.calverex.smart.personal.message.core.api;

import com.calverex.sdk.personal.bean.UserExtraPropertyBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.CloudApis;
import com.calverex.smart.home.sdk.LocalMessageCenter;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;

import java.util.ArrayList;
import java.util.List;

class ThingSmartMessageSettingCore extends Business implements IThingSmartMessageSettingCore {

    private interface Call<T> {
        T run() throws CloudApis.ApiException;
    }

    private static <T> void call(IThingDataCallback<T> callback, Call<T> call) {
        T result;
        try {
            result = call.run();
        } catch (CloudApis.ApiException e) {
            if (callback != null) callback.onError(e.code, e.getMessage());
            return;
        }
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public void getPrivacyAuthorizationSwitch(AuthorizationType type, ResultListener<ArrayList<UserExtraPropertyBean>> listener) {
        ApiParams params = new ApiParams("thing.m.user.privacy.switch.get", "1.0");
        params.putPostData("code", type == null ? null : type.getValue());
        asyncArrayList(params, UserExtraPropertyBean.class, listener);
    }

    @Override
    public void setPrivacyAuthorizationSwitch(String data, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.user.privacy.switch.set", "1.0");
        params.putPostData("data", data);
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void getNoDisturbStatus(IThingDataCallback<Boolean> callback) {
        call(callback, () -> LocalMessageCenter.get().isDndOpen());
    }

    @Override
    public void nodisturbSetting(boolean open, IThingDataCallback<Boolean> callback) {
        call(callback, () -> {
            LocalMessageCenter.get().setDndOpen(open);
            return true;
        });
    }

    @Override
    public void getNodisturbList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        call(callback, () -> LocalMessageCenter.get().dndList());
    }

    @Override
    public void getNoDisturbDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        call(callback, () -> {
            ArrayList<NodisturbDevicesBean> out = new ArrayList<>();
            for (Object[] home : LocalMessageCenter.get().homesWithDevices()) {
                NodisturbDevicesBean bean = new NodisturbDevicesBean();
                bean.setId((Long) home[0]);
                bean.setName((String) home[1]);
                List<NodisturbDevicesBean.DeviceBean> devices = new ArrayList<>();
                @SuppressWarnings("unchecked")
                List<DeviceBean> inHome = (List<DeviceBean>) home[2];
                for (DeviceBean d : inHome) {
                    NodisturbDevicesBean.DeviceBean dev = new NodisturbDevicesBean.DeviceBean();
                    dev.setDevId(d.getDevId());
                    dev.setDeviceName(d.getName());
                    dev.setIcon(d.getIconUrl());
                    devices.add(dev);
                }
                bean.setDevices(devices);
                out.add(bean);
            }
            return out;
        });
    }

    @Override
    public void noDisturbAddAlarm(String startTime, String endTime, String loops, String devIds, IThingDataCallback<Long> callback) {
        call(callback, () -> LocalMessageCenter.get().addDnd(startTime, endTime, loops, devIds));
    }

    @Override
    public void editNodisturbAlarm(long alarmId, String startTime, String endTime, String loops, String devIds, IThingDataCallback<Boolean> callback) {
        call(callback, () -> {
            LocalMessageCenter.get().editDnd(alarmId, startTime, endTime, loops, devIds);
            return true;
        });
    }

    @Override
    public void removeNodisturb(long alarmId, IThingDataCallback<Boolean> callback) {
        call(callback, () -> {
            LocalMessageCenter.get().removeDnd(alarmId);
            return true;
        });
    }
}
