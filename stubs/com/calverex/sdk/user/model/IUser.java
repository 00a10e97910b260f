// Stand-in for the IoT cloud SDK: the account core (the logged-in user).
package com.calverex.sdk.user.model;

import com.calverex.smart.android.user.bean.User;

public interface IUser {
    User getUser();

    boolean isLogin();

    void saveUser(User user);
}
