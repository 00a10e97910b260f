// Stand-in for the IoT cloud SDK's Bluetooth mesh kit with its vendor parse rules.
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.android.blemesh.bean.DpsParseBean;

public interface IBlueMeshManager extends IThingBlueMesh {
    /** The parse rule of one vendor data point, or null when none is known. */
    DpsParseBean getThingMeshParseBean(String venderId, String dpId);
}
