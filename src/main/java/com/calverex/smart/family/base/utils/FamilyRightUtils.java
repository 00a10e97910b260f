package com.calverex.smart.family.base.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.main.view.R;

/**
 * The name of a member's role: 2 owner, 1 administrator, 0 ordinary member, -1 a custom role.
 */
public class FamilyRightUtils {

    public static int getMemberTypeNameRes(Context context, int role, @Nullable CustomRole customRole) {
        switch (role) {
            case 2:
                return R.string.family_owner;
            case 1:
                return R.string.family_admin;
            case -1:
                return R.string.family_custom_role;
            default:
                return R.string.family_ordinary_member;
        }
    }
}
