package com.zenlanex.smart.gzlminiapp.webview.bean;

import java.util.Map;

/**
 * An event for the service layer held back until the service has loaded.
 */
public class EventMethod {
    public String eventName;
    public String eventType;
    public Map<String, ?> eventParams;
}
