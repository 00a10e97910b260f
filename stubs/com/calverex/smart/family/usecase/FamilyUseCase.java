// Stand-in for the family kit of the IoT cloud SDK: family use case, backed by the SDK stand-in's
// homes: a home's name, location and rooms are updated in this machine's cloud; its members, owner,
// permission setting and custom roles are kept there too.
package com.calverex.smart.family.usecase;

import android.text.TextUtils;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.HomeRoleInfoBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.home.sdk.LocalCloud;
import com.calverex.smart.home.sdk.bean.CustomRoleBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyUseCase implements IFamilyUseCase {
    /** How many custom roles a home may have. */
    static final int ROLE_CREATE_LIMIT = 10;

    /**
     * Renames and moves the home, then adds the request's rooms that the home does not have yet;
     * answers the home as it stands afterwards.
     */
    public void updateFamily(final long homeId, final CreateFamilyRequestBean request,
                             final IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        final IThingHome home = ThingHomeSdk.newHomeInstance(homeId);
        home.updateHome(request.getName(), request.getLon(), request.getLat(), request.getGeoName(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                HomeBean bean = home.getHomeBean();
                List<String> missing = new ArrayList<>();
                if (request.getRooms() != null) {
                    for (String name : request.getRooms()) {
                        if (!TextUtils.isEmpty(name) && !hasRoom(bean, name) && !missing.contains(name)) {
                            missing.add(name);
                        }
                    }
                }
                addRooms(home, missing, 0, callback);
            }
        });
    }

    private static boolean hasRoom(HomeBean bean, String name) {
        if (bean != null && bean.getRooms() != null) {
            for (RoomBean room : bean.getRooms()) {
                if (TextUtils.equals(room.getName(), name)) return true;
            }
        }
        return false;
    }

    private static void addRooms(final IThingHome home, final List<String> names, final int index,
                                 final IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        if (index >= names.size()) {
            home.getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    if (callback != null) callback.onSuccess(new BizResponseData<>(DataConvertUtil.convertToFamilyBean(bean)));
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    if (callback != null) callback.onError(errorCode, errorMsg);
                }
            });
            return;
        }
        home.addRoom(names.get(index), new IThingRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                addRooms(home, names, index + 1, callback);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) callback.onError(errorCode, errorMsg);
            }
        });
    }

    /** The home's members, as the family pages show them. */
    @Override
    public void getFamilyMemberList(final long homeId, final IFamilyDataCallback<BizResponseData<List<MemberBean>>> callback) {
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> memberBeans) {
                List<MemberBean> list = new ArrayList<>();
                for (com.calverex.smart.home.sdk.bean.MemberBean m : memberBeans) {
                    MemberBean bean = new MemberBean();
                    bean.setHomeId(homeId);
                    bean.setMemberId(m.getMemberId());
                    bean.setUid(m.getUid());
                    bean.setAccount(m.getAccount());
                    bean.setMemberName(TextUtils.isEmpty(m.getNickName()) ? m.getAccount() : m.getNickName());
                    bean.setRole(m.getRole());
                    bean.setAdmin(m.getRole() == 2);
                    bean.setMemberStatus(m.getMemberStatus() == 2 ? 1 : 2);
                    list.add(bean);
                }
                if (callback != null) callback.onSuccess(new BizResponseData<>(list));
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) callback.onError(errorCode, error);
            }
        });
    }

    /** Makes the member with that id the home's owner. */
    @Override
    public void transferOwner(final long homeId, final long memberId, final IFamilyDataCallback<Boolean> callback) {
        getFamilyMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> result) {
                for (MemberBean member : result.getData()) {
                    if (member.getMemberId() == memberId) {
                        ThingHomeSdk.getMemberInstance().transferOwner(homeId, member.getUid(), resultOf(callback));
                        return;
                    }
                }
                if (callback != null) callback.onError("MEMBER_NOT_EXIST", "no member " + memberId + " in home " + homeId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }

    private static IResultCallback resultOf(final IFamilyDataCallback<Boolean> callback) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(true);
            }
        };
    }

    private static int[] permission(long homeId) {
        LocalCloud cloud = LocalCloud.get();
        synchronized (cloud) {
            int[] perm = cloud.homePermissions.get(homeId);
            if (perm == null) {
                perm = new int[]{2, 0};
                cloud.homePermissions.put(homeId, perm);
            }
            return perm;
        }
    }

    /** The home's permission setting: its type and whether it is on. */
    public void getFamilyPermission(long homeId, IFamilyDataCallback<FamilyPermissionBean> callback) {
        int[] perm = permission(homeId);
        FamilyPermissionBean bean = new FamilyPermissionBean();
        bean.setPermType(perm[0]);
        bean.setPermState(perm[1]);
        callback.onSuccess(bean);
    }

    /** Turns the home's permissions on; a type 3 setting needs the account's password. */
    public void openFamilyPermission(long homeId, String password, IFamilyDataCallback<Boolean> callback) {
        int[] perm = permission(homeId);
        if (perm[0] == 3 && !LocalCloud.get().isCurrentPassword(password)) {
            callback.onError("USER_PASSWD_WRONG", "wrong password");
            return;
        }
        perm[1] = 1;
        callback.onSuccess(true);
    }

    public void closeFamilyPermission(long homeId, IFamilyDataCallback<Boolean> callback) {
        permission(homeId)[1] = 0;
        callback.onSuccess(true);
    }

    private static List<CustomRoleBean> roles(long homeId) {
        LocalCloud cloud = LocalCloud.get();
        synchronized (cloud) {
            List<CustomRoleBean> list = cloud.homeRoles.get(homeId);
            if (list == null) {
                list = new ArrayList<>();
                cloud.homeRoles.put(homeId, list);
            }
            return list;
        }
    }

    private static CustomRoleBean role(long homeId, long roleId) {
        for (CustomRoleBean bean : roles(homeId)) {
            if (bean.getRoleId() == roleId) return bean;
        }
        return null;
    }

    /** The home's custom roles and how many it may have. */
    public void getHomeRoleInfo(long homeId, IFamilyDataCallback<HomeRoleInfoBean> callback) {
        HomeRoleInfoBean info = new HomeRoleInfoBean();
        info.setRoleList(JSON.parseArray(JSON.toJSONString(roles(homeId)), CustomRoleBean.class));
        info.setRoleCreateLimit(ROLE_CREATE_LIMIT);
        callback.onSuccess(info);
    }

    /** Adds a role (no role id) or sets an existing role's name and resources (a JSON list). */
    public void saveRole(long homeId, Long roleId, String roleName, String resourceJson, IFamilyDataCallback<Boolean> callback) {
        List<CustomRoleBean> list = roles(homeId);
        CustomRoleBean bean = roleId == null ? null : role(homeId, roleId);
        if (bean == null) {
            if (roleId != null) {
                callback.onError("ROLE_NOT_EXIST", "no role " + roleId);
                return;
            }
            if (list.size() >= ROLE_CREATE_LIMIT) {
                callback.onError("ROLE_LIMIT", "too many roles");
                return;
            }
            bean = new CustomRoleBean();
            long max = 0;
            for (CustomRoleBean r : list) max = Math.max(max, r.getRoleId());
            bean.setRoleId(max + 1);
            list.add(bean);
        }
        bean.setRoleName(roleName);
        List<CustomRoleBean.RoleResourceBean> resources = JSON.parseArray(resourceJson, CustomRoleBean.RoleResourceBean.class);
        bean.setResourceList(resources == null ? new ArrayList<>() : resources);
        callback.onSuccess(true);
    }

    public void updateRoleName(long homeId, long roleId, String roleName, IFamilyDataCallback<Boolean> callback) {
        CustomRoleBean bean = role(homeId, roleId);
        if (bean == null) {
            callback.onError("ROLE_NOT_EXIST", "no role " + roleId);
            return;
        }
        bean.setRoleName(roleName);
        callback.onSuccess(true);
    }

    public void removeRole(long homeId, long roleId, IFamilyDataCallback<Boolean> callback) {
        CustomRoleBean bean = role(homeId, roleId);
        if (bean == null) {
            callback.onError("ROLE_NOT_EXIST", "no role " + roleId);
            return;
        }
        roles(homeId).remove(bean);
        callback.onSuccess(true);
    }
}
