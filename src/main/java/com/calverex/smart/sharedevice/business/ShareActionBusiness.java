package com.calverex.smart.sharedevice.business;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Actions of the share screens that lead to other modules.
 */
public class ShareActionBusiness {

    /**
     * Opens the family module's add-member screen for the home.
     */
    public void gotoFamilyAdMember(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "add_member", bundle));
    }
}
