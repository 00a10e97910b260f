package com.calverex.smart.android.tangram.manager;

import androidx.fragment.app.Fragment;

/**
 * A view-less fragment added to a page (androidx fragments) to learn when it is destroyed.
 */
public class SupportLifecycleFragment extends Fragment {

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
