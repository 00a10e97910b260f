package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Sends the answer to a home invitation to the cloud and reports it to the dialog: 100 accepted,
 * -100 accepting failed, -102 rejected, 102 rejecting failed (with the error text as the result's
 * object), -111 joining by share code failed.
 */
public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {

    public static final int WHAT_ACCEPT_SUCCESS = 100;
    public static final int WHAT_ACCEPT_FAILURE = -100;
    public static final int WHAT_REJECT_SUCCESS = -102;
    public static final int WHAT_REJECT_FAILURE = 102;
    public static final int WHAT_SHARE_CODE_FAILURE = -111;

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void processInvitation(long homeId, final boolean isAgree) {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        homePlugin.getMemberInstance().processInvitation(homeId, isAgree, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultSuccess(isAgree ? WHAT_ACCEPT_FAILURE : WHAT_REJECT_FAILURE, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(isAgree ? WHAT_ACCEPT_SUCCESS : WHAT_REJECT_SUCCESS);
            }
        });
    }

    @Override
    public void processInvitationByShareCode(String invitationCode) {
        // The home SDK offers no join by share code: the dialog is told the code was not taken.
        resultError(WHAT_SHARE_CODE_FAILURE, "NOT_SUPPORTED", "joining a home by share code is not available");
    }
}
