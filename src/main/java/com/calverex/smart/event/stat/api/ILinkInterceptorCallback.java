package com.calverex.smart.event.stat.api;

import java.util.Map;

/**
 * The caller's hook on a link event's attributes before the event ends.
 */
public interface ILinkInterceptorCallback {
    Map<String, Object> onInterceptor(Map<String, Object> attributes);
}
