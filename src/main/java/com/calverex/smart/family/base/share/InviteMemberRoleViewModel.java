package com.calverex.smart.family.base.share;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.HomeRoleInfoBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.usecase.FamilyUseCase;
import com.calverex.smart.home.sdk.bean.CustomRoleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The role an invited member will get, chosen by the inviting member for one home. By default an
 * invited member is an ordinary member (0); an administrator (1) or a custom role (-1) can be
 * picked.
 */
public class InviteMemberRoleViewModel extends ViewModel {

    private long homeId;
    private int editorRole;
    private int selectRole;
    @Nullable
    private CustomRole customRole;
    /** The home's custom roles; null until loaded. */
    @Nullable
    private List<CustomRole> homeRoleList;

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }

    /** The inviting member's role, and the role and custom role chosen before (null: none). */
    public void initEditorAndMemberRole(int editorRole, @Nullable Integer memberRole, @Nullable CustomRole customRole) {
        this.editorRole = editorRole;
        this.selectRole = memberRole == null ? 0 : memberRole;
        this.customRole = customRole;
    }

    public int getEditorRole() {
        return editorRole;
    }

    public void updateSelectRole(int selectRole, @Nullable CustomRole customRole) {
        this.selectRole = selectRole;
        this.customRole = selectRole == -1 ? customRole : null;
    }

    public int getSelectRole() {
        return selectRole;
    }

    @Nullable
    public CustomRole getCustomRole() {
        return customRole;
    }

    @Nullable
    public Long getCustomRoleId() {
        return customRole == null ? null : customRole.getRoleId();
    }

    /** Loads the roles the home's owner defined (the permission page adds them); none on an error. */
    public void loadFamilyRoleList() {
        homeRoleList = new ArrayList<>();
        new FamilyUseCase().getHomeRoleInfo(homeId, new IFamilyDataCallback<HomeRoleInfoBean>() {
            @Override
            public void onSuccess(HomeRoleInfoBean result) {
                for (CustomRoleBean bean : result.getRoleList()) {
                    CustomRole role = new CustomRole();
                    role.setRoleId(bean.getRoleId());
                    role.setRoleName(bean.getRoleName());
                    homeRoleList.add(role);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Nullable
    public List<CustomRole> getHomeRoleList() {
        return homeRoleList;
    }

    /** The home's role information once loaded (its custom roles), else null. */
    @Nullable
    public List<CustomRole> getHomeRoleInfo() {
        return homeRoleList;
    }
}
