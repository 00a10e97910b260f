// Stand-in for the IoT cloud SDK's personal message kit: message settings (do-not-disturb,
// privacy authorisation switches).
package com.calverex.smart.personal.message.core.api;

import com.calverex.sdk.personal.bean.UserExtraPropertyBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;

import java.util.ArrayList;

public interface IThingSmartMessageSettingCore {
    void getPrivacyAuthorizationSwitch(AuthorizationType type, Business.ResultListener<ArrayList<UserExtraPropertyBean>> listener);

    void setPrivacyAuthorizationSwitch(String data, Business.ResultListener<Boolean> listener);

    void getNoDisturbStatus(IThingDataCallback<Boolean> callback);

    void nodisturbSetting(boolean open, IThingDataCallback<Boolean> callback);

    void getNodisturbList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void getNoDisturbDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    void noDisturbAddAlarm(String startTime, String endTime, String loops, String devIds, IThingDataCallback<Long> callback);

    void editNodisturbAlarm(long alarmId, String startTime, String endTime, String loops, String devIds, IThingDataCallback<Boolean> callback);

    void removeNodisturb(long alarmId, IThingDataCallback<Boolean> callback);
}
