// Stand-in for the IoT cloud SDK: the user plugin that gathers the account core and its domains.
package com.calverex.sdk.user.api;

import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.interior.api.IUserHighwayPlugin;
import com.calverex.smart.sdk.api.IThingUser;

public interface IThingUserAggregationPlugin {
    IThingUser getUserCoreManager();

    IUserDomainPlugin getUserDomainManager();

    IUserHighwayPlugin getUserHighwayManager();
}
