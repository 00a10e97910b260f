package com.calverex.smart.api;

import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.service.MicroService;

/**
 * The push center service: shows the app's own notifications.
 */
public abstract class PushCenterService extends MicroService {
    public abstract void showNotificaion(NotificationBean notificationBean);
}
