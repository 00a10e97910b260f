package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.familymember.view.IFamilyMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.InviteMessageBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of one member's page: renaming the member, changing its role, removing it, its
 * invitation (sent again or called off) and the devices it uses.
 */
public class FamilyMemberPresenter extends BasePresenter {

    private IFamilyMemberView mView;
    private final long memberId;
    private final long homeId;

    public FamilyMemberPresenter(Context context, long memberId, IFamilyMemberView view) {
        super(context);
        this.memberId = memberId;
        mView = view;
        MemberBean member = context instanceof Activity
                ? (MemberBean) ((Activity) context).getIntent().getSerializableExtra("member") : null;
        homeId = member == null ? 0 : member.getHomeId();
        getMemberDevices();
    }

    public void updateMemberName(final MemberBean memberBean) {
        ThingHomeSdk.getMemberInstance().updateMember(homeId, memberId, memberBean.getMemberName(), sdkRole(memberBean.getRole()),
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (mView != null) {
                            mView.updateMemberNameFail(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (mView != null) {
                            mView.updateMemberNameSuc(memberBean.getMemberName());
                        }
                    }
                });
    }

    public void updateMemberRole(final MemberBean memberBean) {
        ThingHomeSdk.getMemberInstance().updateMember(homeId, memberId, memberBean.getMemberName(), sdkRole(memberBean.getRole()),
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (mView != null) {
                            mView.updateMemberRoleFail(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (mView != null) {
                            mView.updateMemberRoleSuc(memberBean.getRole());
                        }
                    }
                });
    }

    /** The home keeps administrators (1) and ordinary members (0); a custom role is an ordinary member's. */
    private static int sdkRole(int role) {
        return role == 1 ? 1 : 0;
    }

    public void showRightSettingDialog(Context context, int editorRole, int memberRole, @Nullable Long customRoleId, List<CustomRole> homeRoleList) {
        if (mView != null) {
            mView.showRightSettingDialog(context, editorRole, memberRole, customRoleId, homeRoleList);
        }
    }

    public void removeMember(long homeId, long memberId) {
        if (mView != null) {
            mView.loadStart();
        }
        ThingHomeSdk.getMemberInstance().removeMember(homeId, memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.loadFinish();
                    mView.leaveFamilyFail(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.loadFinish();
                    mView.removeFamilySuc();
                }
            }
        });
    }

    /** Calls off a waiting member's invitation: the member leaves the home. */
    public void cancelInviteMember(long invitationId) {
        ThingHomeSdk.getMemberInstance().removeMember(homeId, invitationId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.onCancelInvitationFail(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.onCancelInvitationSuc();
                }
            }
        });
    }

    /** A new invitation to the home for the waiting member. */
    public void reInviteMember(long invitationId) {
        ThingHomeSdk.getMemberInstance().getInvitationMessage(homeId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (mView == null) {
                    return;
                }
                InvitationMessageBean bean = new InvitationMessageBean();
                bean.setHomeId(result.getHomeId());
                bean.setInvitationCode(result.getInvitationCode());
                bean.setInvitationMsgContent(result.getInvitationMsgContent());
                mView.onReInviteMemberSuc(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onReInviteMemberFail(errorCode, errorMessage);
                }
            }
        });
    }

    /** The devices of the home, which every member of it uses. */
    public void getMemberDevices() {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mView == null) {
                    return;
                }
                List<MemberDeviceBean> devices = new ArrayList<>();
                for (DeviceBean device : bean.getDeviceList()) {
                    MemberDeviceBean d = new MemberDeviceBean();
                    d.setDevId(device.getDevId());
                    d.setName(device.getName());
                    d.setIconUrl(device.getIconUrl());
                    devices.add(d);
                }
                HashMap<String, List<MemberDeviceBean>> map = new HashMap<>();
                map.put(String.valueOf(homeId), devices);
                mView.getMemberDeviceListSuc(map);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (mView != null) {
                    mView.getMemberDeviceListFail(errorCode, errorMsg);
                }
            }
        });
    }

    /** The home keeps no permission setting, so it cannot be turned on. */
    public void openFamilyPermission(long homeId, String password) {
        if (mView != null) {
            mView.showPermissionError("PERMISSION_NOT_EXIST", mContext.getString(R.string.family_permission_not_set));
        }
    }

    public void closeFamilyPermission(long homeId) {
        if (mView != null) {
            mView.showPermissionError("PERMISSION_NOT_EXIST", mContext.getString(R.string.family_permission_not_set));
        }
    }

    /** The home keeps no home-page cards to hand to a member. */
    public void syncDiyHomeCard(String homeId, String uid, String memberUid) {
        if (mView != null) {
            mView.syncHomeCardError("NOT_SUPPORT", mContext.getString(R.string.home_adv_sync_config_not_supported));
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
