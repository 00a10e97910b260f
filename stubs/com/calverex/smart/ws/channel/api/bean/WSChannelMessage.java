// Stand-in for the IoT cloud SDK's incoming web-socket channel message (see WSChannelService).
package com.calverex.smart.ws.channel.api.bean;

import java.util.Map;

public class WSChannelMessage {
    private String code;
    private String message;
    private String requestId;
    private Long homeId;
    private Map<String, String> options;
    private byte[] data;

    public String getCode() { return code; }

    public String getMessage() { return message; }

    public String getRequestId() { return requestId; }

    public Long getHomeId() { return homeId; }

    public Map<String, String> getOptions() { return options; }

    public byte[] getData() { return data; }
}
