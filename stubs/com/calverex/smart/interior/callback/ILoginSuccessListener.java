// Stand-in for the IoT cloud SDK: told when a user logs in.
package com.calverex.smart.interior.callback;

public interface ILoginSuccessListener {
    void loginSuccess();
}
