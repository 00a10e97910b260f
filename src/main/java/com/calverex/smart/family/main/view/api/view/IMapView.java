package com.calverex.smart.family.main.view.api.view;

public interface IMapView {

    void saveAddressSuc();

    void saveAddressFail(String error, String errorCode);
}
