// Stand-in for the IoT cloud SDK's speech recognition session on the web-socket channel (see
// WSChannelService).
package com.calverex.smart.ws.channel.api;

import com.calverex.smart.ws.channel.api.listener.IThingASRListener;

import java.util.Map;

public interface IThingASRManager {

    void init(IWSChannel channel, long homeId, int sampleRate, int channels, int codec);

    boolean create();

    boolean isActive();

    boolean startDetect(Map options);

    void stopDetect();

    void addListener(IThingASRListener listener);

    void removeListener(IThingASRListener listener);

    void dispose();
}
