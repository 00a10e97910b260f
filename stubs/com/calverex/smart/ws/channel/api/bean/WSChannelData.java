// Stand-in for the IoT cloud SDK's outgoing web-socket channel message (see WSChannelService).
package com.calverex.smart.ws.channel.api.bean;

import java.util.Map;

public class WSChannelData {
    public final String requestId;
    public final String code;
    public final String type;
    public final byte[] data;
    public final Long homeId;
    public final Map options;

    public WSChannelData(String requestId, String code, String type, byte[] data, Long homeId, Map options) {
        this.requestId = requestId;
        this.code = code;
        this.type = type;
        this.data = data;
        this.homeId = homeId;
        this.options = options;
    }
}
