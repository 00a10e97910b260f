package com.calverex.smart.statsdk.intercept;

import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.Map;

/**
 * Used when a link ends without an interceptor of its own: the attributes stay as they are.
 */
public class DefaultLinkInterceptor implements ILinkInterceptor {

    @Override
    public Map<String, Object> onInterceptor(Map<String, Object> attributes) {
        return attributes;
    }
}
