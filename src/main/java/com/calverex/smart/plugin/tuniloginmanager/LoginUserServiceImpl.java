package com.calverex.smart.plugin.tuniloginmanager;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * The login module's {@link LoginUserService}: a temporary (guest) account is one whose user type
 * is 8, as the web container's user info tells it.
 */
public class LoginUserServiceImpl extends LoginUserService {

    private static final int TYPE_TEMPORARY_USER = 8;

    @Override
    public boolean isTemporaryUser() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user != null && user.getUserType() == TYPE_TEMPORARY_USER;
    }

    /** The login module's page that completes a guest's account is not in the app: nothing opens. */
    @Override
    public void gotoCompleteUserInfoViewController(Context context) {
        L.w("LoginUserService", "no page completes a temporary account");
    }
}
