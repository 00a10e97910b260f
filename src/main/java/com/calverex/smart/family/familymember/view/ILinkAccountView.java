package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.bean.MemberBean;

/**
 * The page that gives a member an app account.
 */
public interface ILinkAccountView extends IRightSettingView {

    void loadStart();

    void loadFinish();

    void setCountry(String region, String countryCode, boolean isChina);

    void linkAccountSuc(String account);

    void linkAccountFail(String errMsg, String errorCode);

    void onGetEditorInfo(MemberBean memberBean);

    void onGetFamilyName(String familyName);

    void updateAvailableScene(int sceneCount);

    void updateAvailableRoom(int roomCount);
}
