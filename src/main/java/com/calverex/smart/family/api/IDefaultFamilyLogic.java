package com.calverex.smart.family.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Whether a home is the account's default home, and whether its information is complete.
 */
public interface IDefaultFamilyLogic {
    boolean isDefaultHome(long homeId, String homeName);

    boolean isHomeInfoCompleted(HomeBean homeBean);
}
