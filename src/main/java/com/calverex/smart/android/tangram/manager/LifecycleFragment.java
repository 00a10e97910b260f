package com.calverex.smart.android.tangram.manager;

import android.app.Fragment;

/**
 * A view-less fragment added to a page (framework fragments) to learn when it is destroyed.
 */
public class LifecycleFragment extends Fragment {

    private final Lifecycle lifecycle = new Lifecycle();

    public Lifecycle getLifecycleManager() {
        return lifecycle;
    }

    public boolean isDestroy() {
        return lifecycle.isDestroyed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycle.onDestroy();
    }
}
