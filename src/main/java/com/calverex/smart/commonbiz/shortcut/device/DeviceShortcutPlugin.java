package com.calverex.smart.commonbiz.shortcut.device;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.commonbiz.R;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;
import com.calverex.smart.utils.ToastUtil;

/** The device shortcut plugin: asks the launcher to pin the device and tells the user how it went. */
public class DeviceShortcutPlugin implements IDeviceShortcutPlugin, Contract.View {
    private final Context mContext;
    private Contract.Presenter mPresenter;

    public DeviceShortcutPlugin(Context context) {
        mContext = context;
        new DeviceShortcutPresenter(UseCaseHandler.getInstance(), this, new PinDeviceShortcut());
    }

    @Override
    public boolean canPinShortcut(@NonNull Context context, Params params) {
        return mPresenter.canPinShortcut(context, params);
    }

    @Override
    public boolean requestPinShortcut(@NonNull Context context, Params params) {
        return mPresenter.requestPinShortcut(params);
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRequestPinShortcut(Params params) {
        mPresenter.createPinShortcut(params);
    }

    @Override
    public void onHasPinnedShortcut(Params params) {
        ToastUtil.showToast(mContext, R.string.shortcut_already_added);
    }

    @Override
    public void onShortcutCreateSuccess() {
        ToastUtil.showToast(mContext, R.string.shortcut_added);
    }

    @Override
    public void onShortcutCreateFailed() {
        ToastUtil.showToast(mContext, R.string.shortcut_add_failed);
    }
}
