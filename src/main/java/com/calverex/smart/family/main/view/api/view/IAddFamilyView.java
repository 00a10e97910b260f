package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;

import java.util.List;

public interface IAddFamilyView {

    void createSuc(FamilyBean familyBean);

    void createFail(String error, String errorCode);

    void updateSuc(FamilyBean familyBean);

    void updateFail(String error, String errorCode);

    List<RoomCheckBean> getData();

    void notifyDataChange(List<RoomCheckBean> data);

    void getDefaultRoomFail(String error, String errorCode);

    void setLocation(String location, double lat, double lon);
}
