package common;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.common.IDeviceCommonManager;
import com.calverex.smart.device.common.bean.ConfigBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;

import java.util.ArrayList;

/**
 * The device business layer's IDeviceCommonManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceCommonManagerImpl extends Business implements IDeviceCommonManager {
    private static final String API_DEVICE_CONFIG = "thing.m.device.config.get";
    private static final String API_PRODUCT_CONFIG = "thing.m.product.config.list";

    @Override
    public void getConfig(Business.ResultListener<ConfigBean> listener) {
        ThingApiParams params = new ThingApiParams(API_DEVICE_CONFIG, "1.0");
        asyncRequest(params, ConfigBean.class, listener);
    }

    @Override
    public void getProductConfig(String productIds, long gid, Business.ResultListener<ArrayList<ProductRefBean>> listener) {
        ThingApiParams params = new ThingApiParams(API_PRODUCT_CONFIG, "1.0");
        params.putPostData("productIds", productIds);
        params.setGid(gid);
        asyncArrayList(params, ProductRefBean.class, listener);
    }
}
