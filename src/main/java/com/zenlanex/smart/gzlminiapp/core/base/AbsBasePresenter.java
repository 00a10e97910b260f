/*
 * Base presenter that keeps one view reference from construction until onDestroy clears it, after
 * which getView returns null.
 */
package com.zenlanex.smart.gzlminiapp.core.base;

import androidx.annotation.Nullable;

public abstract class AbsBasePresenter<V extends IBaseView> {
    private V mView;

    public AbsBasePresenter(V mView) {
        this.mView = mView;
    }

    @Nullable
    public V getView() {
        return this.mView;
    }

    public void onDestroy() {
        if (this.mView != null) {
            this.mView = null;
        }

    }
}
