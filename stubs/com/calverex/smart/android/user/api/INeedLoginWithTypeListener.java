// Stand-in for the IoT cloud SDK: told why the session ended.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.LoginOutBean;

public interface INeedLoginWithTypeListener {
    void onNeedLogin(LoginOutBean loginOutBean);
}
