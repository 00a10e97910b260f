// Stand-in for the IoT cloud SDK's web-socket channel service (the cloud's AI/ASR socket, not
// served by any registry). No implementation is registered: this machine's cloud keeps no AI
// socket, so callers that find no service report it.
package com.calverex.smart.ws.channel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class WSChannelService extends MicroService {

    public abstract IWSChannel getWSChannel();

    public abstract IThingASRManager newAsrManager();
}
