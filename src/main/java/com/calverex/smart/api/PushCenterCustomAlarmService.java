package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * A module's own alarm screen for security alarm pushes, used instead of the push center's.
 */
public abstract class PushCenterCustomAlarmService extends MicroService {

    public abstract void gotoCustomPushAlarmActivity(Map<String, Object> params);
}
