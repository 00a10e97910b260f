package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

/**
 * Base of the camera screens with a presenter: lays out getLayoutId(), makes the presenter and
 * hands the screen to it, then initView and initData.
 */
public abstract class BaseCameraMVPActivity<P extends IBasePresenter> extends BaseCameraActivity {

    protected P mPresenter;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    @NonNull
    public abstract IBasePresenter initPresenter();

    public void setContentViewBefore(Bundle savedInstanceState) {
    }

    /** The screen's camera theme: 1 the dark one, any other the light one; by default the current. */
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeId();
    }

    @Override
    public void initTheme() {
        setTheme(getCurrentThemeResId() == 1 ? R.style.newCameraTheme : R.style.oldCameraTheme);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
}
