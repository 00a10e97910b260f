// Stand-in for the IoT cloud SDK: device events of every device of the account.
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.api.IDevListener;

public interface IThingDeviceEventCenter {
    void registerGlobalDevListener(IDevListener listener);

    void unregisterGlobalDevListener(IDevListener listener);
}
