// Stand-in for the IoT cloud SDK's web-socket channel (see WSChannelService). Status 2: connected.
package com.calverex.smart.ws.channel.api;

public interface IWSChannel {

    void connect();

    int getStatus();

    void add(com.calverex.smart.ws.channel.api.listener.IWSChannelListener listener);

    boolean send(com.calverex.smart.ws.channel.api.bean.WSChannelData data);
}
