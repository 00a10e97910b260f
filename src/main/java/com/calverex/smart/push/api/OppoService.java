package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The OPPO push channel's service: asks the user for the notification permission its own way.
 */
public abstract class OppoService extends MicroService {

    public abstract void requestNotificationPermission();
}
