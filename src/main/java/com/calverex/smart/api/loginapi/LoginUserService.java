package com.calverex.smart.api.loginapi;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The login module's service: whether the signed-in account is a temporary (guest) one.
 */
public abstract class LoginUserService extends MicroService {

    public abstract boolean isTemporaryUser();

    public abstract void gotoCompleteUserInfoViewController(Context context);
}
