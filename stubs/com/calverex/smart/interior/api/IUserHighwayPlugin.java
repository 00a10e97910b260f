// Stand-in for the IoT cloud SDK: the user plugin that asks the cloud for a highway access token.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.user.api.IHighwayTokenCallback;

public interface IUserHighwayPlugin {
    void requestHighwayToken(IHighwayTokenCallback callback);
}
