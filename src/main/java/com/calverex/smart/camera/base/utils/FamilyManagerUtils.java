package com.calverex.smart.camera.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * The current home as the camera screens need it: its id and the user's rights in it.
 */
public final class FamilyManagerUtils {
    /** The member roles of a home: 2 owner, 1 admin. */
    private static final int ROLE_ADMIN = 1;

    private FamilyManagerUtils() {
    }

    /** The current home's id; 0 without one. */
    public static long getCurrentHomeId() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0L : service.getCurrentHomeId();
    }

    private static HomeBean currentHome() {
        long homeId = getCurrentHomeId();
        return homeId == 0L ? null : ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
    }

    /** Whether the user is the current home's owner or an admin. Without a home: no. */
    public static boolean isCurrentHomeManageRole() {
        HomeBean home = currentHome();
        return home != null && home.getRole() >= ROLE_ADMIN;
    }

    /** Whether the current home's admins are restricted (its management status is off). */
    public static boolean isAdminPermissionRestricted() {
        HomeBean home = currentHome();
        return home != null && !home.managmentStatus();
    }
}
