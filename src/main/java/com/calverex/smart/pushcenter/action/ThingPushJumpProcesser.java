package com.calverex.smart.pushcenter.action;

import com.calverex.smart.api.IPushJumpInterceptionCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interceptors other modules added to the push center.
 */
public class ThingPushJumpProcesser {

    private static final ThingPushJumpProcesser INSTANCE = new ThingPushJumpProcesser();

    private final List<IPushJumpInterceptionCallBack> interceptionCallBacks = new CopyOnWriteArrayList<>();

    public static ThingPushJumpProcesser getInstance() {
        return INSTANCE;
    }

    public void addInterceptor(IPushJumpInterceptionCallBack callBack) {
        if (callBack != null && !interceptionCallBacks.contains(callBack)) {
            interceptionCallBacks.add(callBack);
        }
    }

    public List<IPushJumpInterceptionCallBack> getInterceptionCallBacks() {
        return interceptionCallBacks;
    }
}
