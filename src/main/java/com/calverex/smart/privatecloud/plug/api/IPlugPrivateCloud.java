package com.calverex.smart.privatecloud.plug.api;

/**
 * What the private-cloud ("cube") plug tells the app: the cloud environment (1 or 2 for a cube
 * cloud), whether near unlock and statistics are supported, and the support page URL.
 */
public interface IPlugPrivateCloud {

    int getCloudEnv();

    boolean supportNearUnlock();

    boolean supportStat();

    String getSupportUrl();
}
