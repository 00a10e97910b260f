/*
 * Supplies the panel container fragment through a service registered under the abstract panel
 * fragment container service name: createFragment builds the fragment from the caller's bundle,
 * attaches the caller's load callback and returns the fragment.
 */
package com.calverex.smart.panel.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.panelapi.AbsPanelFragmentContainerService")
public class PanelFragmentContainerServiceImpl extends AbsPanelFragmentContainerService {
    @Override
    public Fragment createFragment(Bundle bundle, OnLoadCallback onLoadCallback) {
        // The close handler given to the fragment presses back on the host activity and does
        // nothing when the activity is null.
        ThingPanelContainerFragment thingPanelContainerFragment = ThingPanelContainerFragment.newInstance(bundle, activity -> {
            if (null != activity) activity.onBackPressed();
        });
        thingPanelContainerFragment.setOnLoadCallback(onLoadCallback);
        return thingPanelContainerFragment;
    }
}
