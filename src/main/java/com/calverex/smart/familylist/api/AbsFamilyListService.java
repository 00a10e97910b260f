package com.calverex.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

/**
 * The family list pop-up: shown under an anchor view of an activity, released with it.
 */
public abstract class AbsFamilyListService extends MicroService {

    public abstract void show(Activity activity, View anchorView);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
