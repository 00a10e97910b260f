package com.calverex.smart.country.select.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.country.select.R;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.model.CountryManager;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's countries with their phone codes; tapping one returns it to the caller as
 * PHONE_CODE, COUNTRY_NAME and COUNTRY_CODE.
 */
public class CountryListActivity extends BaseActivity {

    private final List<CountryBean> mCountries = new ArrayList<>();

    @Override
    public String getPageName() {
        return "CountryListActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_activity_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.country_list_title));

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            CountryBean country = mCountries.get(position);
            Intent data = new Intent();
            data.putExtra("PHONE_CODE", country.getPhoneCode());
            data.putExtra("COUNTRY_NAME", country.getCountryName());
            data.putExtra("COUNTRY_CODE", country.getCountryCode());
            setResult(RESULT_OK, data);
            finish();
        });
        new CountryManager().getCountryListByCloud("", new IGetCountryListCallback() {
            @Override
            public void onSuccess(ArrayList<CountryBean> countryBeans) {
                mCountries.clear();
                mCountries.addAll(countryBeans);
                adapter.clear();
                for (CountryBean country : countryBeans) {
                    adapter.add(country.getCountryName() + " +" + country.getPhoneCode());
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                ToastUtil.shortToast(CountryListActivity.this, errorMsg);
            }
        });
    }
}
