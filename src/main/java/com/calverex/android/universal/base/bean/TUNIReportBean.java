package com.calverex.android.universal.base.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the plugin reports: the container id and the report type.
 */
@Keep
public class TUNIReportBean {
    private static final String EVENT_KEY_CONTEXT_ID = "contextId";
    private static final String EVENT_KEY_TIME = "time";

    private final String contextId;
    private final String reportType;
    private final long time;

    public TUNIReportBean(String contextId, String reportType) {
        this.contextId = contextId;
        this.reportType = reportType;
        this.time = System.currentTimeMillis();
    }

    public String getContextId() {
        return contextId;
    }

    public String getReportType() {
        return reportType;
    }

    public long getTime() {
        return time;
    }

    public Map<String, Object> convertParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(EVENT_KEY_CONTEXT_ID, contextId);
        params.put(EVENT_KEY_TIME, time);
        return params;
    }
}
