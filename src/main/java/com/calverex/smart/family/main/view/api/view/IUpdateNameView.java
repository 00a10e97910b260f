package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IUpdateNameView {

    void hideIMM();

    void showKeyBord();

    void updateFail(String errorCode, String errorMessage);

    void updateSuc();

    void updateRoomSuc();

    void saveSuc(TRoomBean roomBean);

    void saveOtherSuc();

    void updateRoomNames(List<String> roomNames);
}
