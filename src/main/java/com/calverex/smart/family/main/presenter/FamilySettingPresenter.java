package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.InviteMessageBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of the home settings page: the home's name, location, rooms and members, leaving or
 * removing the home, handing it to another member and inviting members.
 */
public class FamilySettingPresenter extends BasePresenter {

    public static final int REQUEST_ROOM_MANAGE = 10005;
    public static final int REQUEST_MEMBER = 10007;
    public static final int REQUEST_ADD_MEMBER = 10007;
    public static final int REQUEST_PERMISSION = 10010;

    private IFamilySettingView mView;

    public FamilySettingPresenter(Context context, IFamilySettingView view) {
        super(context);
        mView = view;
    }

    private static AbsFamilyService familyService() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }

    /** The current home, or an empty bean when there is none. */
    public FamilyBean getDefaultFamilyBean() {
        AbsFamilyService service = familyService();
        FamilyBean bean = service == null ? null : DataConvertUtil.convertToFamilyBean(service.getCurrentHomeBean());
        return bean == null ? new FamilyBean() : bean;
    }

    /** The city and area of the place, or none when the place cannot be looked up. */
    public void getFamilyCityInfo(double lon, double lat) {
        LocationCityBean city = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(lat, lon, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = new LocationCityBean();
                    city.setCity(addresses.get(0).getLocality());
                    city.setArea(addresses.get(0).getSubLocality() == null ? addresses.get(0).getLocality() : addresses.get(0).getSubLocality());
                }
            } catch (Exception e) {
                city = null;
            }
        }
        if (mView != null) {
            mView.updateFamilyCityInfo(city);
        }
    }

    public void getRoomCount() {
        AbsFamilyService service = familyService();
        List<RoomBean> rooms = service == null ? null : service.getCurrentHomeRoomList();
        if (mView != null) {
            mView.updateRoomCount(rooms == null ? 0 : rooms.size());
        }
    }

    public void getMembers(long homeId) {
        if (mView != null) {
            mView.loadStart();
        }
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> memberBeans) {
                if (mView == null) {
                    return;
                }
                List<MemberBean> members = new ArrayList<>();
                for (com.calverex.smart.home.sdk.bean.MemberBean m : memberBeans) {
                    members.add(DataConvertUtil.convertToMemberBean(m));
                }
                mView.loadFinish();
                mView.updateData(members);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    mView.loadFinish();
                    ToastUtil.shortToast(mContext, error);
                }
            }
        });
    }

    public void initShareComponent() {
    }

    public void getHomeData(long homeId, FamilyBean familyBean) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mView != null) {
                    mView.getDefaultFamilySuc(DataConvertUtil.convertToFamilyBean(bean));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (mView != null) {
                    ToastUtil.shortToast(mContext, errorMsg);
                }
            }
        });
    }

    public void updateFamily(FamilyBean familyBean) {
        ThingHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(),
                familyBean.getLon(), familyBean.getLat(), familyBean.getAddress(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (mView != null) {
                            mView.updateFamilyFail(error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (mView != null) {
                            mView.updateFamilySuc();
                        }
                    }
                });
    }

    public void transferOwner(long homeId, final MemberBean memberBean) {
        ThingHomeSdk.getMemberInstance().transferOwner(homeId, memberBean.getUid(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    ToastUtil.shortToast(mContext, error);
                }
            }

            @Override
            public void onSuccess() {
                memberBean.setRole(2);
                memberBean.setAdmin(true);
                if (mView != null) {
                    mView.updateMemberSuc(memberBean);
                }
            }
        });
    }

    /** The current user leaves the home. */
    public void leaveFamily(long homeId, long memberId) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        ThingHomeSdk.getMemberInstance().removeMember(homeId, user.getUid(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.leaveFamilyFail(error, code);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.removeFamilySuc();
                }
            }
        });
    }

    public void removeFamily(long homeId) {
        ThingHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.removeFamilyFail(error, code);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.removeFamilySuc();
                }
            }
        });
    }

    /** The home's permission page; it answers 10010 with what changed. */
    public void setPermission(FamilyBean familyBean) {
        Intent intent = new Intent(mContext, FamilyPmsManagerActivity.class);
        intent.putExtra("familybean", familyBean);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_PERMISSION);
    }

    public void gotoRoomManage(FamilyBean familyBean) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", familyBean.getHomeId());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "room_manage", bundle, REQUEST_ROOM_MANAGE));
    }

    public void gotoDeviceShare(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thing_device_share_list", bundle));
    }

    public void showFamilyMember(MemberBean memberBean, FamilyBean familyBean, boolean isAdmin, int role) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("member", memberBean);
        bundle.putInt("role", role);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putLong("homeId", familyBean.getHomeId());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "family_member", bundle, REQUEST_MEMBER));
    }

    /** Adds a member by app account on the add-member page. */
    public void addMember(FamilyBean familyBean, int role, int selectRole, CustomRole customRole) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", familyBean.getHomeId());
        bundle.putString("familyName", familyBean.getFamilyName());
        bundle.putInt("role", role);
        bundle.putInt("memberRole", selectRole);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "add_member", bundle, REQUEST_ADD_MEMBER));
    }

    /** Gets an invitation code for the home and hands its text to the chosen channel. */
    public void getShareInviteMessage(final ShareType type, long homeId, int selectRole, Long customRoleId) {
        ThingHomeSdk.getMemberInstance().getInvitationMessage(homeId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                share(type, result.getInvitationMsgContent());
                if (mView != null) {
                    mView.inviteMemberSuc();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.inviteCodeLimitError(errorMessage);
                }
            }
        });
    }

    private void share(ShareType type, String text) {
        if (type == ShareType.TYPE_COPY) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("invitation", text));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
