/*
 * Presenter for listing and removing the Matter fabrics a device belongs to. A multi-fabric device
 * handle is obtained from the Matter plugin at construction. When the plugin is absent, the handle
 * is null and readFabrics and removeFabric return at once. readFabrics replaces fabricInfoList,
 * moving the current app's fabric to the front. Rows leave that list through removeFabric or
 * through a SharedRemoveEvent of type 2, each time at the same position in the view. The event-bus
 * registration made in the constructor is undone in onDestroy.
 */
package com.calverex.smart.sharedevice.presenter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.message.SharedRemoveEvent;
import com.calverex.smart.sharedevice.ui.MatterSharedDetailActivity;
import com.calverex.smart.sharedevice.view.IMatterShareManagerView;
import com.calverex.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatterSharedManagerPresenter extends BasePresenter {
    private final String TAG = "MatterSharedManagerPresenter";
    protected Context context;
    private final IMatterShareManagerView view;
    private final String devId;
    private IThingMatterMultipleFabricDevice mMatterMultipleFabricDevice;
    /**
     * Same order as the rows last passed to view.resetListView, so a list index is also a row
     * position.
     */
    private List<OperationalFabricInfo> fabricInfoList = new ArrayList<>();

    public MatterSharedManagerPresenter(Context context, IMatterShareManagerView view, String devId) {
        this.context = context;
        this.view = view;
        this.devId = devId;
        ThingSdk.getEventBus().register(this);
        mMatterMultipleFabricDevice = getMatterSdkInstance();
    }

    /**
     * Maps four known error codes to localized text; any other code shows the server's own message
     * unchanged.
     */
    private String errorCode2Message(String errorCode, String errorMsg) {
        switch (errorCode) {
            case "3027":
                return context.getString(R.string.thing_matter_fabric_device_offline);
            case "3052":
                return context.getString(R.string.thing_matter_fabric_remove_fail);
            case "3036":
                return context.getString(R.string.thing_matter_fabric_device_connect_fail);
            case "3037":
                return context.getString(R.string.thing_matter_fabric_device_read_attribute_fail);
            default:
                return errorMsg;
        }
    }

    @RequiresApi
    @Nullable
    private IThingMatterMultipleFabricDevice getMatterSdkInstance() {
        // Null when the Matter plugin service is not available, and the handle then stays null.
        IThingMatterDevicePlugin sdkInstance = PluginManager.service(IThingMatterDevicePlugin.class);
        if (sdkInstance == null) {
            return null;
        }

        return sdkInstance.newMatterMultipleFabricDeviceInstance(devId);
    }

    public int getFabricSize() {
        return fabricInfoList.size();
    }

    /**
     * Opened without a request code, so this presenter's list changes only through onEvent,
     * readFabrics or removeFabric.
     */
    public void gotoMatterShareDetailPage(OperationalFabricInfo fabricInfo) {
        Intent intent = new Intent(context, MatterSharedDetailActivity.class);
        intent.putExtra("label", fabricInfo.label);
        intent.putExtra("fabricIndex", fabricInfo.fabricIndex);
        intent.putExtra("devId", devId);
        intent.putExtra("isCurrentApp", fabricInfo.isCurrent);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (mMatterMultipleFabricDevice != null) {
            mMatterMultipleFabricDevice = null;
        }
    }

    public void onEvent(SharedRemoveEvent eventModel) {
        // Type 2 events carry a fabric index in removeId. The first fabric with that index is
        // dropped from both the list and the view at the same position.
        if (eventModel.removeType == 2) {
            for (int i = 0; i < fabricInfoList.size(); i++) {
                OperationalFabricInfo info = fabricInfoList.get(i);
                if (eventModel.removeId == info.fabricIndex.intValue()) {
                    fabricInfoList.remove(info);
                    view.removeItem(i);
                    return;
                }
            }
        }
    }

    public void readFabrics() {
        if (mMatterMultipleFabricDevice == null) {
            return;
        }

        mMatterMultipleFabricDevice.readFabrics(new IThingDataCallback<List<OperationalFabricInfo>>() {
            @Override
            public void onSuccess(List<OperationalFabricInfo> result) {
                if (result != null) {
                    L.w(TAG, "ReadFabrics success: Result = " + Arrays.toString(result.toArray()));
                    List<OperationalFabricInfo> tempFabricInfoList = new ArrayList<>();
                    for (OperationalFabricInfo item : result) {
                        // 当前应用的 fabric 放到第一个
                        if (item.isCurrent) {
                            tempFabricInfoList.add(0, item);
                        } else {
                            tempFabricInfoList.add(item);
                        }
                    }
                    fabricInfoList = tempFabricInfoList;
                } else {
                    // A null result clears the list instead of keeping the old rows.
                    fabricInfoList = new ArrayList<>();
                }
                view.resetListView(fabricInfoList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.stopRefresh();
                view.showToastView(errorCode2Message(errorCode, errorMsg));
                L.e(TAG, "ReadFabrics error: ErrorCode = " + errorCode + "; ErrorMessage = " + errorMsg);
            }
        });
    }

    public void removeFabric(final int position) {
        if (mMatterMultipleFabricDevice == null) {
            return;
        }
        ProgressUtil.showLoading(context, R.string.thing_delete);
        // position indexes fabricInfoList, which is in the same order that resetListView gave the
        // view. On success the row with the same fabric index is removed from both.
        final OperationalFabricInfo target = fabricInfoList.get(position);
        mMatterMultipleFabricDevice.removeFabric(target.fabricIndex, new IThingDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // removeItem also hides it, but is not called when the row is already gone.
                ProgressUtil.hideLoading();
                L.w(TAG, "RemoveFabric success: result= " + result);
                for (int i = 0; i < fabricInfoList.size(); i++) {
                    // Compared by int value because fabricIndex is a boxed number, and == on the
                    // objects would compare references.
                    if (fabricInfoList.get(i).fabricIndex.intValue() == target.fabricIndex.intValue()) {
                        fabricInfoList.remove(i);
                        view.removeItem(i);
                        break;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.showToastView(errorCode2Message(errorCode, errorMsg));
                L.e(TAG, "RemoveFabric error: ErrorCode = " + errorCode + "; ErrorMessage = " + errorMsg);
            }
        });
    }
}
