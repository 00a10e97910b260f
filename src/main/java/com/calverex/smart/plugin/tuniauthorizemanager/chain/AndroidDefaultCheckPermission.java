package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import java.util.Collections;
import java.util.List;

/**
 * Before Android 6 every permission is granted at install, so none is checked.
 */
public class AndroidDefaultCheckPermission extends AbsPermissionChain {

    public AndroidDefaultCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        return Collections.emptyList();
    }
}
