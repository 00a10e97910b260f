// Stand-in for the IoT cloud SDK: told when the user cancels the account.
package com.calverex.smart.interior.callback;

public interface ICancelAccountListener {
    void onCancelAccount();
}
