/*
 * Tablet variant of the settings screen that reports its own class name as page name and applies
 * pad attributes after the base setup.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.os.Bundle;

public class GZLMoreSettingHDActivity extends GZLMoreSettingActivity {

    @Override
    public String getPageName() {
        return GZLMoreSettingHDActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPadAttributes();
    }
}
