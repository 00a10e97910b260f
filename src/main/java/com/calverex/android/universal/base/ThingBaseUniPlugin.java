/*
 * Base for plugins: holds the TUNIContext given at construction, offers empty container and
 * activity-result callbacks for subclasses to override, and exposes the context's Activity and
 * Android Context. destroy releases that context and drops the reference, after which every getter
 * returns null.
 */
package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ThingBaseUniPlugin implements ITUNIActivityCallback {
    protected TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext context) {
        this.context = context;
    }

    @Override
    public void onContainerDestroy() {

    }

    @Override
    public void onContainerPause() {

    }

    @Override
    public void onContainerResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * A second destroy does nothing, because the first one clears the reference after releasing
     * it.
     */
    public void destroy() {
        if (context != null) {
            context.release();
            context = null;
        }
    }

    public Activity getActivity() {
        if (context != null) {
            return context.getActivity();
        }
        return null;
    }

    public Context getContext() {
        if (context != null) {
            return context.getContext();
        }
        return null;
    }

    public TUNIContext getUniContext() {
        return context;
    }
}
