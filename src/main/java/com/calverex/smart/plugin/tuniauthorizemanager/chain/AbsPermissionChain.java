/*
 * Checks permissions through a chain of links keyed by API level, where each link has a minimum
 * version and its own list of permissions it considers. check picks one link, either this one or a
 * later one whose version does not exceed the system version, and tests only that link's list.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public abstract class AbsPermissionChain {

    /**
     * Lowest API level at which this link applies.
     */
    private final int version;

    private AbsPermissionChain nextChain;

    public AbsPermissionChain(int version) {
        this.version = version;
    }

    public abstract List<String> getSystemVersionPermissions();

    /**
     * A permission missing from this link's list is skipped and so counts as granted; the check
     * fails only for a listed permission that is denied.
     */
    private boolean checkPermissions(Context context, String[] permissions) {
        for (String per : permissions) {
            if (getSystemVersionPermissions().contains(per) && PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, per)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks forward from next to the first link whose version is at most systemVersion, and
     * returns null when no link qualifies.
     */
    private AbsPermissionChain getNextVersionChain(AbsPermissionChain next, int systemVersion) {
        if (next == null) return null;
        if (next.version <= systemVersion) return next;
        final AbsPermissionChain temp = next.nextChain;
        if (temp != null && this.version <= systemVersion) return temp;
        if (temp != null) return getNextVersionChain(temp, systemVersion);
        return null;
    }

    public boolean check(int systemVersion, Context context, String[] permissions) {
        // A null array is false, but when no link matches the SDK level the result below is true,
        // so every permission is treated as granted.
        if (permissions == null) return false;
        if (this.version <= systemVersion) {
            return checkPermissions(context, permissions);
        }
        AbsPermissionChain next = getNextVersionChain(nextChain, systemVersion);
        if (next != null) {
            return next.checkPermissions(context, permissions);
        }
        return true;
    }

    public void setNextChain(AbsPermissionChain nextChain) {
        this.nextChain = nextChain;
    }
}
