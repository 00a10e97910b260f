package com.calverex.smart.sharedevice.view;

/**
 * The new-share screen: the account's country and number, and the device shared first.
 */
public interface IAddNewPersonShareView {

    void setCountry(String city, String countryCode);

    void setMobile(String mobile);

    String getMobile();

    String getFirstDeviceId();
}
