/*
 * Registers a config service that hands each path lookup to ThingConfig. The owner passed in
 * decides the config's lifetime: application-wide, or tied to a platform or androidx Activity or
 * Fragment. Starting the service also initialises the module's dependencies.
 */
package com.calverex.smart.android.tangram;

import android.app.Activity;
import android.app.Fragment;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.ThingConfig;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.thingtangramapi.TangramApiService;

@Keep
@ThingService("com.calverex.smart.thingtangramapi.TangramApiService")
public class TangramServiceImpl extends TangramApiService {

    @Override
    public ConfigValueGetter path(String path) {
        // With no page owner, the application from MicroContext supplies the config manager, so
        // the getter returned here is not bound to any page lifecycle.
        return ThingConfig.path(path, MicroContext.getApplication());
    }

    @Override
    public ConfigValueGetter path(Activity activity, String path) {
        return ThingConfig.path(activity, path);
    }

    @Override
    public ConfigValueGetter path(Fragment fragment, String path) {
        return ThingConfig.path(fragment,path);
    }

    @Override
    public ConfigValueGetter path(FragmentActivity activity, String path) {
        return ThingConfig.path(activity,path);
    }

    @Override
    public ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path) {
        return ThingConfig.path(fragment, path);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TangramDepedeceStartUp.init();
    }
}
