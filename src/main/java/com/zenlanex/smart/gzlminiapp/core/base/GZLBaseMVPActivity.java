/*
 * Base activity that gets its presenter from bindPresenter right after the superclass onCreate. On
 * destroy it calls the presenter's onDestroy after its own, which drops the presenter's view.
 */
package com.zenlanex.smart.gzlminiapp.core.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

public abstract class GZLBaseMVPActivity<P extends AbsBasePresenter> extends GZLBaseActivityZero {

    private P mPresenter;

    /**
     * Null before onCreate has run, or when bindPresenter returns null.
     */
    @Nullable
    public P getPresenter() {
        return mPresenter;
    }

    public abstract P bindPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so bindPresenter can rely on the base activity's setup being
        // done.
        this.mPresenter = this.bindPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
        }

    }
}
