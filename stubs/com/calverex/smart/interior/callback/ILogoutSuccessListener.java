// Stand-in for the IoT cloud SDK: told when the user logs out.
package com.calverex.smart.interior.callback;

public interface ILogoutSuccessListener {
    void logoutSuccess();
}
