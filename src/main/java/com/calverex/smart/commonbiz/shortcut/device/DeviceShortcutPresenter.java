/*
 * Presenter that decides whether a device may get a home-screen shortcut, checks whether one is
 * already pinned, and runs the PinDeviceShortcut use case to create it. Requests arrive as
 * IShortcutPlugin.Params and are acted on only when they are a DeviceModel. canPinShortcut
 * consults the device cache and launcher support; requestPinShortcut uses hasPinnedShortcut to
 * pick which view callback to fire; createPinShortcut reports the use case result back through the
 * view.
 */
package com.calverex.smart.commonbiz.shortcut.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.util.Preconditions;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DeviceShortcutPresenter implements Contract.Presenter {
    private static final String TAG = "DeviceShortcutPresenter";

    private final UseCaseHandler mUseCaseHandler;
    private final Contract.View mView;
    private final PinDeviceShortcut mPinDeviceShortcut;

    @SuppressLint("RestrictedApi")
    public DeviceShortcutPresenter(@NonNull UseCaseHandler useCaseHandler, Contract.View view,
                                   PinDeviceShortcut pinDeviceShortcut) {
        mUseCaseHandler = Preconditions.checkNotNull(useCaseHandler, "useCaseHandler cannot be null!");
        mPinDeviceShortcut = Preconditions.checkNotNull(pinDeviceShortcut, "pinDeviceShortcut cannot be null!");
        mView = Preconditions.checkNotNull(view, "view cannot be null!");

        // Registers with the view only after all three dependencies pass their null checks, so the
        // view never receives a half-built presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        L.d(TAG, "start");
    }

    @Override
    public boolean canPinShortcut(@NonNull Context context, IShortcutPlugin.Params params) {
        L.d(TAG, "canPinShortcut");

        if (!(params instanceof DeviceModel)) {
            return false;
        }

        DeviceModel deviceModel = ((DeviceModel) params);

        // Fill in the ids from the extra params when they are missing
        if (deviceModel.devId == null || deviceModel.homeId == null) {
            deviceModel.parseExtParams();
        }

        // A null bean means the device is not in the local cache, which rules out pinning; shared
        // devices are also rejected in the final check.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceModel.devId);

        L.i(TAG, String.format("devId{%s} queried bean is null? %b",
                deviceModel.devId, (deviceBean == null)));
        L.i(TAG, String.format("devId{%s} queried bean is share? %b",
                deviceModel.devId, (deviceBean != null && deviceBean.isShare)));

        boolean isGroupBean = false;
        try {

            // devId is parsed as a number to look it up as a group: "1024" checks group 1024,
            // while a non-numeric id throws NumberFormatException, which is logged and leaves
            // isGroupBean false.
            long groupId = Long.parseLong(deviceModel.devId);
            isGroupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId) != null;

        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
        L.i(TAG, String.format("devId{%s} queried bean is groupBean? %b",
                deviceModel.devId, isGroupBean));

        // Pinning is allowed only for a cached, non-shared device that is not a group, on a
        // launcher that accepts pin requests.
        return deviceBean != null
                && !deviceBean.isShare
                && !isGroupBean
                && isRequestPinShortcutSupported(context);
    }

    @Override
    public void createPinShortcut(IShortcutPlugin.Params params)
    {
        L.d(TAG, "createPinShortcut");
        // The use case runs through the handler, and its success or error is relayed to the view;
        // a non-DeviceModel param is only logged and the view gets no callback.
        if (params instanceof  DeviceModel) {
            mUseCaseHandler.execute(mPinDeviceShortcut, new PinDeviceShortcut.RequestValues((DeviceModel) params),
                    new UseCase.UseCaseCallback<PinDeviceShortcut.ResponseValue>() {

                        @Override
                        public void onSuccess(PinDeviceShortcut.ResponseValue response) {
                            L.d(TAG, "onSuccess");
                            mView.onShortcutCreateSuccess();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            L.e(TAG, "onError");
                            mView.onShortcutCreateFailed();
                        }
                    });
        } else {
            L.e(TAG, "unbelievable, IShortcutPlugin.Params is not instance of DeviceModel, pls check it!!!");
        }

    }

    @Override
    public boolean hasPinnedShortcut(@NonNull Context context, IShortcutPlugin.Params params)
    {
        L.d(TAG, "hasPinnedShortcut");

        // Checks launcher support first, so on launchers that cannot pin every param is reported
        // as not pinned.
        if (!isRequestPinShortcutSupported(context)) {
            return false;
        }

        if (!(params instanceof DeviceModel)) {
            return false;
        }

        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager == null) {
            return false;
        }

        // Matches by id only: the first pinned shortcut whose id equals params.shortcutId()
        // returns true, and an empty pinned list returns false. TextUtils.equals also treats two
        // null ids as equal.
        List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();

        for (ShortcutInfo shortcutInfo : shortcutInfos) {
            L.d(TAG, "shortcutInfo.getId() -> " + shortcutInfo.getId());
            String newShortcutId = params.shortcutId();
            boolean isSame = TextUtils.equals(shortcutInfo.getId(), newShortcutId);
            if (isSame) {
                L.d(TAG, "matched shortcut id: " + newShortcutId);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isRequestPinShortcutSupported(@NonNull Context context) {
        L.d(TAG, "isRequestPinShortcutSupported");
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    @Override
    public boolean requestPinShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "requestPinShortcut");
        // The presenter does not pin here; it only tells the view which path to take, returning
        // false and reporting the duplicate when the shortcut id is already pinned.
        boolean hasPinnedShortcut = hasPinnedShortcut(params.getOwnerContext(), params);
        if (hasPinnedShortcut) {
            L.d(TAG, String.format("hasPinnedShortcut? %b", hasPinnedShortcut));
            mView.onHasPinnedShortcut(params);
            return false;
        }

        // Returning true means the view was asked to proceed with a pin request, not that a
        // shortcut was created.
        mView.onRequestPinShortcut(params);
        return true;
    }
}
