package com.calverex.android.universal.base.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Report of a container lifecycle step (onContainerPause, onContainerResume, onContainerDestroy).
 */
@Keep
public class TUNILifecycleReportBean extends TUNIReportBean {
    private final String lifecycle;

    public TUNILifecycleReportBean(String contextId, String lifecycle) {
        super(contextId, "TTT_PLUGIN_LIFECYCLE");
        this.lifecycle = lifecycle;
    }

    public String getLifecycle() {
        return lifecycle;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> params = super.convertParams();
        params.put("lifecycle", lifecycle);
        return params;
    }
}
