// Stand-in for the IoT cloud SDK's country-select bundle: its service's country config, the phone
// codes (comma-separated) whose accounts are shown by phone number first. No implementation is
// registered here, so callers fall back to their own order.
package com.calverex.smart.country.select.api.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class CountrySelectService extends MicroService {
    public abstract String getCountryConfig(Context context);
}
