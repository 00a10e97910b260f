package com.calverex.smart.familylist.ui.view;

import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

public interface IHomeFuncView {

    void showDialog();

    void updateList(List<FamilyItem> families);

    void getListFailed(String errorCode, String errorMsg);
}
