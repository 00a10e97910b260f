package com.calverex.smart.stat;

import android.text.TextUtils;

import com.calverex.smart.statsdkapi.api.EventControlFilter;

/**
 * The stat SDK's event filter that the app sets at start: every event with an id is taken and
 * waits for the next batch upload; none is uploaded on its own.
 */
class StatTrackControl implements EventControlFilter {

    @Override
    public boolean beAllowed(String eventId) {
        return !TextUtils.isEmpty(eventId);
    }

    @Override
    public boolean isInstantEvent(String eventId) {
        return false;
    }
}
