package com.calverex.smart.thingtangramapi;

import android.app.Activity;
import android.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.api.service.MicroService;

/**
 * The config center: values by config path ("oem:config", "miniApp:redirectMatch"), for the app
 * or for one page.
 */
public abstract class TangramApiService extends MicroService {

    public abstract ConfigValueGetter path(String path);

    public abstract ConfigValueGetter path(Activity activity, String path);

    public abstract ConfigValueGetter path(Fragment fragment, String path);

    public abstract ConfigValueGetter path(FragmentActivity activity, String path);

    public abstract ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path);
}
