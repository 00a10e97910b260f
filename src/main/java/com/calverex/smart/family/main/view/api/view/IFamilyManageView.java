package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilyManageView {

    void updateData(List<FamilyBean> beanList);

    void toFamilySetting(FamilyBean familyBean);

    void toAddFamily(FamilyBean familyBean);

    void saveSuc();

    void saveFail(String errorCode, String errorMsg);
}
