// Stand-in for the IoT cloud SDK: a search for gateways on the local network.
package com.calverex.smart.home.sdk.api;

public interface IThingGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
