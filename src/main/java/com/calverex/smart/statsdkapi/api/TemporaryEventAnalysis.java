package com.calverex.smart.statsdkapi.api;

import com.calverex.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

/**
 * Buffers events under a key until they are merged and reported.
 */
public interface TemporaryEventAnalysis {

    void pushTemporaryEvent(String eventId, String uniqueKey, ITemporaryCallBack listener);

    void temporaryEvent(String eventId, String uniqueKey, Map<String, Object> attributes, int maxCount, ITemporaryCallBack listener);
}
