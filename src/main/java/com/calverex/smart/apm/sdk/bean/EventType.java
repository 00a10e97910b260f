/*
 * Turns event type names into numeric codes: "Event" gives 3, "PageView" gives 2, and any other
 * name gives 0.
 */
package com.calverex.smart.apm.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class EventType {

    private static final int TYPE_EVENT = 3;

    public static final String TYPE_EVENT_NOTE = "Event";

    private static final int TYPE_PV = 2;

    public static final String TYPE_PV_NOTE = "PageView";

    public static int parseInt(String eventType) {
        // A String switch on null throws NullPointerException, so eventType must not be null.
        switch (eventType) {
            case TYPE_EVENT_NOTE:
                return TYPE_EVENT;
            case TYPE_PV_NOTE:
                return TYPE_PV;
            default:
                return 0;
        }
    }
}
