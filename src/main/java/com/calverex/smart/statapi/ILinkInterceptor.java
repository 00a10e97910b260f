package com.calverex.smart.statapi;

import java.util.Map;

/**
 * Rewrites the attributes of a timed event before it is ended.
 */
public interface ILinkInterceptor {
    Map<String, Object> onInterceptor(Map<String, Object> attributes);
}
