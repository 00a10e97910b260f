package com.calverex.android.universal.base.bean;

import androidx.annotation.Keep;

import com.calverex.android.universal.base.TUNIEvent;

import java.util.Map;

/**
 * Report of an event a plugin pushed to its page.
 */
@Keep
public class TUNIEventReportBean extends TUNIReportBean {
    private final String module;
    private final TUNIEvent<?> event;

    public TUNIEventReportBean(String contextId, String module, TUNIEvent<?> event) {
        super(contextId, "TTT_EVENT_PUSH");
        this.module = module;
        this.event = event;
    }

    public String getModule() {
        return module;
    }

    public TUNIEvent<?> getEvent() {
        return event;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> params = super.convertParams();
        params.put("module", module);
        if (event != null) {
            params.put("eventName", event.eventName);
            params.put("taskId", event.taskId);
            params.put("data", event.data);
        }
        return params;
    }
}
