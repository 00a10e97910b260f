package group;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.interior.device.bean.GroupRespBean;

import java.util.List;

/**
 * The device business layer's IDeviceGroupManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceGroupManagerImpl extends Business implements IDeviceGroupManager {
    private static final String API_ZIGBEE_STANDARD_GROUP_CREATE = "thing.m.group.zigbee.standard.create";

    @Override
    public void createZigbeeStandardGroup(long homeId, String name, String productId, String meshId, List<String> devIds,
                                          Business.ResultListener<GroupRespBean> listener) {
        ThingApiParams params = new ThingApiParams(API_ZIGBEE_STANDARD_GROUP_CREATE, "1.0");
        params.setGid(homeId);
        params.putPostData("name", name);
        params.putPostData("productId", productId);
        params.putPostData("meshId", meshId);
        params.putPostData("devIds", devIds);
        asyncRequest(params, GroupRespBean.class, listener);
    }
}
