package com.calverex.smart.ipc.camera.multi.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

/**
 * The multi-camera screens' base: lays out getLayoutId(), makes the presenter and hands the
 * screen to it, then initView and initData; onClear when the screen goes.
 */
public abstract class BaseMultiCameraActivity<P extends IBasePresenter> extends BaseCameraActivity
        implements IMultiView, FakeConfigurator {

    protected Context mContext;
    protected P mPresenter;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    @NonNull
    public abstract IBasePresenter initPresenter();

    public abstract void screenViewConfigurationChanged(boolean isPortrait);

    public void setContentViewBefore(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentViewBefore(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = (P) initPresenter();
        mPresenter.attachView(this);
        initView(savedInstanceState);
        initData();
    }

    /** Whether the device the screen was opened for is there. */
    public boolean checkDevice() {
        return isExitDeviceBean && mDevId != null;
    }

    /** What a screen lets go of when it is destroyed. */
    public void onClear() {
    }

    @Override
    public void onDestroy() {
        onClear();
        super.onDestroy();
    }
}
