package com.calverex.smart.migration.view;

public interface ISubDeviceMigrationView {
    void setTargetCode(String code);

    void showGetDeviceListButton();
}
