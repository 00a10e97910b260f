package com.calverex.smart.statsdkapi.api;

import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.Map;

/**
 * Records a link event: one start, any tracks and one end that share a key.
 */
public interface LinkAnalysis {

    void start(String event, Map<String, Object> attributes, Map<String, Object> data, Object key, Long timeout);

    void track(Map<String, Object> attributes, Map<String, Object> data, Object key);

    void end(Map<String, Object> attributes, Map<String, Object> data, Object key, ILinkInterceptor linkInterceptor);

    String getEventId(Object key);
}
