package com.calverex.smart.api;

import android.content.Context;

import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.push.ThingPushBean;

/**
 * The push center service: takes the pushes of the push channels and MQTT, filters repeats, and
 * shows the app's own notifications and popups.
 */
public abstract class PushCenterService extends MicroService {
    public abstract void showNotificaion(NotificationBean notificationBean);

    public abstract void parsePushBean(PushBean pushBean);

    public abstract void parseThingPushBean(ThingPushBean thingPushBean);

    public abstract void handlePushBean(PushBean pushBean);

    public abstract void handleThingPushBean(ThingPushBean thingPushBean);

    public abstract void parsePushAlarmBean(PushAlarmBean pushAlarmBean);

    public abstract void onPostData(PushBean bean);

    public abstract void onPostData(PushBean bean, String messageType);

    public abstract void initPushCenter();

    public abstract void addPushJumpInterceptor(IPushJumpInterceptionCallBack callBack);

    public abstract boolean ifMsgExist(String msgId, String timeStamp);

    public abstract boolean ifMsgExist(String msgId, String timeStamp, String messageType);

    public abstract void addCacheMessage(String msgId, String timeStamp, String messageType);

    public abstract void showPopWindow(String title, String content);

    public abstract void wakeUpScreen(Context context);
}
