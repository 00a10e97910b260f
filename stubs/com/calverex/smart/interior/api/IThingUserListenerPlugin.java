// Stand-in for the IoT cloud SDK: listeners for log in, log out and account cancellation.
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.callback.ICancelAccountListener;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;

public interface IThingUserListenerPlugin {
    void registerLoginSuccessListener(ILoginSuccessListener listener);

    void unRegisterLoginSuccessListener(ILoginSuccessListener listener);

    void registerLogoutListener(ILogoutSuccessListener listener);

    void unRegisterLogoutListener(ILogoutSuccessListener listener);

    void registerCancelAccountListener(ICancelAccountListener listener);

    void unRegisterCancelAccountListener(ICancelAccountListener listener);
}
