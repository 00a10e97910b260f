package com.calverex.smart.plugin.tuninetworkmanager.bean;

import okhttp3.OkHttpClient;

/**
 * A request in flight: its task id, the client running it, and whether its headers are pushed as
 * an event.
 */
public class RequestRecord {
    public final String taskId;
    public final OkHttpClient client;
    public boolean isHeadersReceived;

    public RequestRecord(String taskId, OkHttpClient client) {
        this.taskId = taskId;
        this.client = client;
    }
}
