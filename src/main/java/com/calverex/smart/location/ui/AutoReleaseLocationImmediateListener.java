/*
 * Wraps a location listener so that each result is passed on and the permission-aware listener's
 * onSubjectiveDestroy is then called. The two steps are guarded separately. An exception from the
 * outer listener is logged and does not stop the release, and a failure during release is also
 * only logged. Either listener may be null.
 */
package com.calverex.smart.location.ui;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.common.utils.L;

/**
 * A wrapper class that adds the ability to automatically release permissions after getting location immediately
 */
public final
class AutoReleaseLocationImmediateListener implements LocationImmediateListener {
    private final static String TAG = "AutoReleaseLocationImmediateListener";

    private final LocationImmediateListener mOuterListener;
    private final IPermissionAwareListener mPermissionAwareListener;

    public AutoReleaseLocationImmediateListener(IPermissionAwareListener interestListener,
                                                LocationImmediateListener outerListener) {
        mPermissionAwareListener = interestListener;
        mOuterListener = outerListener;
    }

    @Override
    public void getLocationResult(double latitude, double longitude) {
        try {
            if (mOuterListener != null) {
                mOuterListener.getLocationResult(latitude, longitude);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        } finally {
            // Sits in finally so the release runs even when forwarding the result throws.
            try {
                if (mPermissionAwareListener != null) {
                    L.i(TAG, "getLocationResult auto release -> onSubjectiveDestroy");
                    mPermissionAwareListener.onSubjectiveDestroy();
                }
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }
}
