// Stand-in for the IoT cloud SDK: the entry to local-network gateway search.
package com.calverex.smart.home.sdk.api;

public interface IThingGwActivator {
    IThingGwSearcher newSearcher();

    /** Pairs the sub-devices of the builder's gateway. */
    com.calverex.smart.sdk.api.IThingActivator newSubDevActivator(com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder builder);
}
