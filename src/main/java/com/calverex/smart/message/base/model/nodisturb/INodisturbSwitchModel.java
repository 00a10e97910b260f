/*
 * Contract for a settings model that builds the notify, system and alarm switch menus, reports the
 * alarm flag, refreshes the do-not-disturb state and toggles push by type. It also holds the WHAT_
 * message codes and TAG_ row tags that its users share.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface INodisturbSwitchModel {

    void onDestroy();

    int WHAT_ERROR = -0x64;
    int WHAT_REFRESH = 0x64;
    int WHAT_REFRESH_PUSH_SWITCH = 0x65;
    int MSG_UPDATE_SETTING_LIST = 0x38d;
    String TAG_NOTIFY = "TAG_NOTIFY";
    String TAG_FAMILY = "TAG_FAMILY";
    String TAG_ALARM = "TAG_ALARM";
    String TAG_ALARM_MESSAGE = "TAG_ALARM_MESSAGE";
    String TAG_ALARM_PHONE = "TAG_ALARM_PHONE";
    String TAG_ALARM_SYSTEM = "TAG_ALARM_SYSTEM";
    String TAG_ALARM_DND = "TAG_ALARM_DND";
    String TAG_MORE = "TAG_MORE";

    void init();

    List<MenuBean> getNotifySwitchList();

    List<MenuBean> getSystemSwitchList();

    List<MenuBean> getAlarmSwitchList();

    boolean getAlarm();

    void refreshDndState();

    void switchPushStatusByType(PushType pushType, boolean newStatus);
}
