/*
 * Implements the family business service registered under the AbsFamilyBusinessService key. It
 * fans family-completed and leave-family events out to two listener lists and keeps a static flag
 * that FamilyManageApp reads before opening the no-family page. It delegates default family logic,
 * room support, the admin-restriction tip and the invite dialog to other helpers. The listener
 * lists are copy-on-write, so each send loop walks a snapshot, and a listener may unregister
 * itself during dispatch without disturbing that loop.
 */
package com.calverex.smart.family;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener;
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener;
import com.calverex.smart.family.business.DefaultFamilyLogicPlugin;
import com.calverex.smart.family.utils.RoomUtils;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@ThingService("com.calverex.smart.family.api.AbsFamilyBusinessService")
public class AbsFamilyBusinessServiceImpl extends AbsFamilyBusinessService {
    /**
     * Static, so every instance shares it. FamilyManageApp.goToNoFamilyPage returns early while it
     * is true and sets it to true after scheduling the page; it stays true until something calls
     * setFamilyActivityInTop(false).
     */
    public static final AtomicBoolean isNoFamilyActivityShow = new AtomicBoolean(false);

    /**
     * Registration skips a listener that is already present (by equals), so one listener is
     * normally notified once per event.
     */
    private List<OnFamilyCompleteListener> familyCompleteListeners = new CopyOnWriteArrayList<>();
    private List<OnLeaveFamilyListener> onLeaveFamilyListeners = new CopyOnWriteArrayList<>();

    @Override
    public void sendFamilyCompleteEvent(long homeId, String homeName, double lon, double lat, String address, List<String> geoNameList) {
        // An exception thrown by one listener propagates out of this loop, so the listeners after
        // it are not notified of that event.
        for (OnFamilyCompleteListener listener : familyCompleteListeners) {
            listener.onFamilyUpdated(homeId, homeName, lon, lat, address, geoNameList);
        }
    }

    @Override
    public void sendLeaveFamilyEvent(long homeId) {
        for (OnLeaveFamilyListener listener : onLeaveFamilyListeners) {
            listener.onLeaveFamily(homeId);
        }
    }

    @Override
    public void setFamilyActivityInTop(boolean show) {
        isNoFamilyActivityShow.set(show);
    }

    @Override
    public boolean noFamilyActivityInTop() {
        return isNoFamilyActivityShow.get();
    }

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        if (!familyCompleteListeners.contains(listener)){
            familyCompleteListeners.add(listener);
        }
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        if (familyCompleteListeners.contains(listener)){
            familyCompleteListeners.remove(listener);
        }
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (!onLeaveFamilyListeners.contains(listener)){
            onLeaveFamilyListeners.add(listener);
        }
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (onLeaveFamilyListeners.contains(listener)){
            onLeaveFamilyListeners.remove(listener);
        }
    }

    @Override
    public IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context) {
        // A new plugin is built on every call and nothing is cached, so callers that need shared
        // state must keep the returned instance.
        return new DefaultFamilyLogicPlugin(context);
    }

    @Override
    public boolean isSupportRoom(Context context) {
        return RoomUtils.isSupportRoom(context);
    }

    @Override
    public void showNoManagerPermissionTip(Activity activity) {
        // The family service is looked up at call time; if none is registered, no dialog is shown
        // and nothing is reported.
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.getRoleManager().showAdminRestrictedDialog(activity, null);
        }
    }

    @Override
    public void showInviteDialog(Activity activity, long homeId, String inviteCode,
                                 InvitationResultListener listener) {
        InvitationDialog.newBuilder().with(activity).homeId(homeId).homeName(inviteCode).listener(listener).show();
    }
}
