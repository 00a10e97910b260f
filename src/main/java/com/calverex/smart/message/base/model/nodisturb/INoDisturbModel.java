package com.calverex.smart.message.base.model.nodisturb;

/**
 * Do-not-disturb settings: the master switch, the periods and the devices they can cover. Results
 * come back to the model's handler.
 */
public interface INoDisturbModel {
    void editNodisturbAlarm(long alarmId, String startTime, String stopTime, String name, String abilityIds);

    void getNoDisturbDeviceList();

    void getNoDisturbStatus();

    void getNodisturbList();

    void noDisturbAddAlarm(String startTime, String stopTime, String name, String abilityIds);

    void nodisturbSetting(boolean open);

    void removeNodisturb(long alarmId);

    void onDestroy();
}
