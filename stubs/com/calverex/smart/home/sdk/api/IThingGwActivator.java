// Stand-in for the IoT cloud SDK: the entry to local-network gateway search.
package com.calverex.smart.home.sdk.api;

public interface IThingGwActivator {
    IThingGwSearcher newSearcher();
}
