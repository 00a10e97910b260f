// Stand-in for the IoT cloud SDK: the geofence registration plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingGeoFenceOperate;

public interface IThingGeoFenceOperatePlugin {
    IThingGeoFenceOperate getGeoFenceOperateInstance();
}
