package com.calverex.smart.family;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ActivityStackUtil;

import java.util.List;

/**
 * Holds the home-change listener that FamilyManageApp registers while the user is logged in: an
 * invitation to a home shows the invitation dialog over the activity in front.
 */
public final class FamilyInstance {

    private static final String TAG = "FamilyInstance";

    private static final FamilyInstance INSTANCE = new FamilyInstance();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final IThingHomeChangeListener inviteListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
        }

        @Override
        public void onHomeInvite(final long homeId, final String homeName) {
            L.i(TAG, "onHomeInvite homeId=" + homeId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ActivityStackUtil.getForeActivity();
                    if (activity != null) {
                        InvitationDialog.newBuilder()
                                .with(activity)
                                .homeId(homeId)
                                .homeName(homeName)
                                .show();
                    }
                }
            });
        }

        @Override
        public void onHomeRemoved(long homeId) {
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    private FamilyInstance() {
    }

    public static FamilyInstance getInstance() {
        return INSTANCE;
    }

    public IThingHomeChangeListener getInviteListener() {
        return inviteListener;
    }
}
