/*
 * Exposes temporary events: each temporaryEvent call becomes one stored row under uniqueKey, and
 * pushTemporaryEvent drains all rows for that key at once.
 */
package com.calverex.smart.statsdk;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.ThingUUID;
import com.calverex.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.util.HashMap;
import java.util.Map;

@Keep
class TemporaryEventImpl implements TemporaryEventAnalysis {


    private static final String TAG = "EventAnalysisImpl";

    private TemporaryEventImpl() {

    }

    public interface TemporaryEventImplFactory {
        TemporaryEventAnalysis analysis = new TemporaryEventImpl();
    }

    public static TemporaryEventAnalysis getInstance() {
        return TemporaryEventImplFactory.analysis;
    }

    @Override
    public void pushTemporaryEvent(final String eventId, final String uniqueKey, ITemporaryCallBack listener) {
        // Drains right away through the asynchronous path, whatever the row count.
        FileCore.getInstance().temporaryToEventAsync(eventId, uniqueKey, listener);
    }

    @Override
    public void temporaryEvent(String eventId, String uniqueKey, Map<String, Object> attributes, int maxCount, ITemporaryCallBack listener) {

        // A null attributes map becomes empty, so the stored row still parses and gives the
        // callback an empty map.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        BigData bigData = new BigData();
        // Each row gets a fresh UUID as event id; the eventId argument becomes the tag checked by
        // beAllowed and the name later passed to the callback.
        bigData.setEventID(ThingUUID.createUUID());
        bigData.setEventTag(eventId);
        bigData.setEvent("");
        bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bigData.setAttributes(attributes);
        FileCore.getInstance().temporaryFlush(bigData, eventId, uniqueKey, maxCount, listener);
    }
}
