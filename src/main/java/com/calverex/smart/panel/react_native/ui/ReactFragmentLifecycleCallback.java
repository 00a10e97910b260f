/*
 * Listens for child fragment views in the panel fragment's child fragment manager. When the
 * panel's current react fragment gets its view, it adds a listener to that fragment's react
 * instance manager, so the panel's context listener is called when a react context is created.
 */
package com.calverex.smart.panel.react_native.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.android.common.utils.L;

/**
 * Forwards the react context to the panel's listener once the react fragment's view is created.
 */
class ReactFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    final ThingPanelContainerFragment panelFragment;

    public ReactFragmentLifecycleCallback(ThingPanelContainerFragment fragment) {
        this.panelFragment = fragment;
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                      @NonNull View v, @Nullable Bundle savedInstanceState) {
        // The callback fires for every child fragment's view, so anything other than the current
        // react fragment is ignored.
        if (f != panelFragment.mThingReactFragment)
            return;
        // A missing delegate or instance manager throws here; the exception is logged and
        // swallowed, so no listener is added for this fragment.
        try {
            panelFragment.mThingReactFragment.getDelegate().getReactInstanceManager()
                    .addReactInstanceEventListener(context -> panelFragment.mOnReactContextCreated.
                            onContextAttached(context));
        } catch (Exception e) {
            L.e("SplitPanel2", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
