package edit;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.edit.IDeviceEditManager;

/**
 * The device business layer's IDeviceEditManager (DeviceBusinessDataManager makes one per call):
 * the cloud's device and group icon calls.
 */
public class DeviceEditManagerImpl extends Business implements IDeviceEditManager {
    private static final String API_DEVICE_ICON_UPDATE = "thing.m.device.icon.update";
    private static final String API_GROUP_ICON_UPDATE = "thing.m.group.icon.update";
    private static final String API_DEVICE_ICON_RESET = "thing.m.device.icon.reset";
    private static final String API_DEVICE_ICON_DEFAULT = "thing.m.device.icon.is.default";

    @Override
    public void uploadDeviceNameAndIcon(String devId, String devName, String icon, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_DEVICE_ICON_UPDATE, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("name", devName);
        params.putPostData("icon", icon);
        asyncRequest(params, String.class, listener);
    }

    @Override
    public void uploadGroupIcon(long groupId, String icon, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_GROUP_ICON_UPDATE, "1.0");
        params.putPostData("groupId", groupId);
        params.putPostData("icon", icon);
        asyncRequest(params, String.class, listener);
    }

    @Override
    public void resetDeviceIcon(String devId, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_DEVICE_ICON_RESET, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, String.class, listener);
    }

    @Override
    public void isDefaultIcon(String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_DEVICE_ICON_DEFAULT, "1.0");
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, listener);
    }
}
