// Stand-in for the IoT cloud SDK: the basic facts of the logged-in account.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.Domain;

public interface IBaseUser {
    boolean isLogin();

    String getSid();

    String getUid();

    String getEcode();

    String phoneCode();

    String getPartnerIdentity();

    Domain getDomain();
}
