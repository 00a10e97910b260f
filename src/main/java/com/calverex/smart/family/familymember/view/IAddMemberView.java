package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.bean.MemberBean;

/**
 * The add-member page: a member added by account, the account and country shown, the role row.
 */
public interface IAddMemberView extends IRightSettingView {

    void loadStart();

    void loadFinish();

    void addMemberSuc(MemberBean memberBean);

    void addMemberFail(String msg, String code);

    void onGetFamilyName(String familyName);

    void updateAccount(String account);

    void setCountry(String countryName, String countryCode, boolean isDefault);

    void onPickRoleViewAlpha(float alpha);
}
