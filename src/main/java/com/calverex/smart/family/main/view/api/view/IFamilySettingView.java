package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.MemberBean;

import java.util.List;

public interface IFamilySettingView {

    void getDefaultFamilySuc(FamilyBean familyBean);

    void updateFamilySuc();

    void updateFamilyFail(String error);

    void updateFamilyCityInfo(LocationCityBean locationCityBean);

    void removeFamilySuc();

    void removeFamilyFail(String error, String errorCode);

    void leaveFamilyFail(String error, String errorCode);

    void loadStart();

    void loadFinish();

    void updateData(List<MemberBean> memberList);

    void updateRoomCount(int roomCount);

    void inviteMemberSuc();

    void inviteCodeLimitError(String errorMsg);

    void updateMemberSuc(MemberBean memberBean);
}
