package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;

import java.util.HashMap;
import java.util.List;

/**
 * One member's page: name, role, devices, removing the member, its invitation and the home's
 * permission switch.
 */
public interface IFamilyMemberView extends IRightSettingView {

    void loadStart();

    void loadFinish();

    void getMemberDeviceListSuc(HashMap<String, List<MemberDeviceBean>> devicesMap);

    void getMemberDeviceListFail(String errorCode, String errorMsg);

    void updateMemberNameSuc(String name);

    void updateMemberNameFail(String errorCode, String errorMsg);

    void updateMemberRoleSuc(int selectRole);

    void updateMemberRoleFail(String errorCode, String errorMsg);

    void updateMemberAdminSuc();

    void updateMemberAdminStatusFail(String errorCode, String errorMsg);

    void inviteMemberSuc();

    void showPermissionData(FamilyPermissionBean data);

    void showPermissionError(String errCode, String error);

    void isOpenPermissionSwitch(Boolean isOpen);

    void updateMemberAvatarSuc(String remotePath);

    void updateMemberAvatarFail(String errorCode, String errorMsg);

    void removeFamilySuc();

    void leaveFamilyFail(String errorCode, String errorMsg);

    void onCancelInvitationSuc();

    void onCancelInvitationFail(String errorCode, String errorMsg);

    void updateData(List<MemberBean> memberBeans);

    void onReInviteMemberSuc(InvitationMessageBean bean);

    void onReInviteMemberFail(String errorCode, String errorMsg);

    void syncHomeCardSucc();

    void syncHomeCardError(String code, String error);
}
