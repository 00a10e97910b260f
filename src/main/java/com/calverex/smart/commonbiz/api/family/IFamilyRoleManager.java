package com.calverex.smart.commonbiz.api.family;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The current user's role in the current family: an admin whose management is restricted is
 * shown a tip instead of the action.
 */
public interface IFamilyRoleManager {
    void adminWithRestrictionCheck(Context context, Function0<Unit> callback);

    void showAdminRestrictedDialog(Activity activity, Runnable onConfirm);
}
