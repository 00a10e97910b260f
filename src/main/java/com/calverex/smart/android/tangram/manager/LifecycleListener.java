package com.calverex.smart.android.tangram.manager;

/**
 * Told when the page a config listener was registered for is destroyed.
 */
public interface LifecycleListener {
    void onDestroy();
}
