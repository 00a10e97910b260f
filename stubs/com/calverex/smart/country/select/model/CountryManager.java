// Stand-in for the IoT cloud SDK's country-select bundle: the cloud's country list, answered from
// the country codes of the accounts kept by the local cloud stand-in (LocalCloud), named from a
// small local table.
package com.calverex.smart.country.select.model;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.home.sdk.LocalCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CountryManager {
    /** Phone code -> {abbreviation, English name}. */
    private static final Map<String, String[]> KNOWN = new HashMap<>();

    static {
        KNOWN.put("1", new String[] {"US", "United States"});
        KNOWN.put("44", new String[] {"GB", "United Kingdom"});
        KNOWN.put("49", new String[] {"DE", "Germany"});
        KNOWN.put("81", new String[] {"JP", "Japan"});
        KNOWN.put("82", new String[] {"KR", "Korea"});
        KNOWN.put("86", new String[] {"CN", "China"});
    }

    /** keyword filters by name or code (empty: all); the answer comes on the caller's thread. */
    public void getCountryListByCloud(String keyword, IGetCountryListCallback callback) {
        ArrayList<CountryBean> list = new ArrayList<>();
        for (String code : LocalCloud.get().accountCountryCodes()) {
            if (code == null || code.isEmpty()) continue;
            String[] known = KNOWN.get(code);
            CountryBean bean = new CountryBean();
            bean.setCountryCode(code);
            bean.setPhoneCode(code);
            bean.setAbbr(known != null ? known[0] : "");
            bean.setCountryName(known != null ? known[1] : "+" + code);
            if (keyword == null || keyword.isEmpty()
                    || bean.getCountryName().toLowerCase().contains(keyword.toLowerCase())
                    || code.equals(keyword)) {
                list.add(bean);
            }
        }
        if (callback != null) callback.onSuccess(list);
    }
}
