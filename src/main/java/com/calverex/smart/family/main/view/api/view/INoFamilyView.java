package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

/**
 * The page shown while the account has no home: a home is made for it, or an invitation answered.
 */
public interface INoFamilyView {

    void createSuc(FamilyBean familyBean);

    void createFail(String errorCode, String error);

    void onFamilyCreateFailed();

    void showInvitationDialog(FamilyBean familyBean);
}
