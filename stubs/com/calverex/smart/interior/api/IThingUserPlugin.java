// Stand-in for the IoT cloud SDK: the user plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;

public interface IThingUserPlugin {
    IThingUser getUserInstance();

    IThingUser getUserCoreManager();
}
