package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import java.util.Map;

/**
 * A call from a page to the native layer: whether it is one, its event name, its page and the
 * native api payload.
 */
public class NativeInvokeMetaData {
    private Boolean nativeInvoke;
    private String eventName;
    private String pageId;
    private Map<String, Object> nativeApi;

    public Boolean getNativeInvoke() {
        return nativeInvoke;
    }

    public void setNativeInvoke(Boolean nativeInvoke) {
        this.nativeInvoke = nativeInvoke;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Map<String, Object> getNativeApi() {
        return nativeApi;
    }

    public void setNativeApi(Map<String, Object> nativeApi) {
        this.nativeApi = nativeApi;
    }
}
