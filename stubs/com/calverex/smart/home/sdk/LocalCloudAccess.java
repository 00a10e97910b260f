// Stand-in for the IoT cloud SDK: read access to this machine's cloud for the SDK's plugins.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public final class LocalCloudAccess {
    private LocalCloudAccess() {
    }

    public static List<HomeBean> homesOfCurrent() {
        return LocalCloud.get().homesOfCurrent();
    }
}
