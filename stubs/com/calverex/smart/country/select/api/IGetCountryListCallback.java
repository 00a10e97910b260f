// Stand-in for the IoT cloud SDK's country-select bundle: the answer to a country-list request.
package com.calverex.smart.country.select.api;

import com.calverex.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

public interface IGetCountryListCallback {
    void onSuccess(ArrayList<CountryBean> countryBeans);

    void onError(String code, String errorMsg);
}
