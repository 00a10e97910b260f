package com.calverex.smart.panel.base.event;

import android.os.BaseBundle;

/**
 * A general event for the open panels: its "action" and values travel in a bundle.
 */
public class GeneralEventModel {

    private final BaseBundle bundle;

    public GeneralEventModel(BaseBundle bundle) {
        this.bundle = bundle;
    }

    public BaseBundle getBundle() {
        return bundle;
    }
}
