package com.calverex.smart.statsdkapi.intercept;

import java.util.Map;

/**
 * Edits a link event's attributes before the event is stored.
 */
public interface ILinkInterceptor {
    Map<String, Object> onInterceptor(Map<String, Object> attributes);
}
