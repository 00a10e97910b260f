package com.calverex.smart.family.base.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;

/**
 * Temporary (not yet completed) accounts, as the login plug service knows them.
 */
public class TemporaryUserUtils {

    public static boolean isTemporaryUser() {
        AbsLoginPlugService service = MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService.class.getName());
        if (service != null) {
            return service.isTemporaryUser();
        }
        return false;
    }

    public static void toCompleteUserInfo(Context context) {
        AbsLoginPlugService service = MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService.class.getName());
        if (service != null) {
            service.gotoCompleteUserInfoViewController(context);
        }
    }
}
