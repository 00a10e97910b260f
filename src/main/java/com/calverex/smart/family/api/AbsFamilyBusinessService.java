package com.calverex.smart.family.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener;
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.List;

/**
 * The family module's business service: home completion and leave events, the no-family page
 * flag, the default home logic, room support and the invitation and permission dialogs.
 */
public abstract class AbsFamilyBusinessService extends MicroService {

    public abstract void sendFamilyCompleteEvent(long homeId, String homeName, double lon, double lat, String address, List<String> geoNameList);

    public abstract void sendLeaveFamilyEvent(long homeId);

    public abstract void setFamilyActivityInTop(boolean show);

    public abstract boolean noFamilyActivityInTop();

    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context);

    public abstract boolean isSupportRoom(Context context);

    public abstract void showNoManagerPermissionTip(Activity activity);

    public abstract void showInviteDialog(Activity activity, long homeId, String inviteCode, InvitationResultListener listener);
}
