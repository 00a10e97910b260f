// Stand-in for the IoT cloud SDK: told when the session ends and the user must log in again.
package com.calverex.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
