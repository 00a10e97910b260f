package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;

import java.io.File;

/**
 * Camera panel requests to the cloud: the product's animal identification ability and where a
 * picture may be uploaded.
 */
public class PanelBusiness extends Business {
    private static final String API_PRODUCT_ABILITY = "thing.m.ipc.product.ability.get";
    private static final String API_UPLOAD_SIGN = "thing.m.ipc.file.upload.sign";

    public void getBirdIdentityAbility(String devId, ResultListener<ProductAbilityVO> listener) {
        ThingApiParams params = new ThingApiParams(API_PRODUCT_ABILITY, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("abilityCode", "animal_ability");
        asyncRequest(params, ProductAbilityVO.class, listener);
    }

    /** The product's settings ability; its configuration names settings shown or hidden. */
    public void getIPCSettingAbility(String devId, ResultListener<ProductAbilityVO> listener) {
        ThingApiParams params = new ThingApiParams(API_PRODUCT_ABILITY, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("abilityCode", "ipc_settings");
        asyncRequest(params, ProductAbilityVO.class, listener);
    }

    public void getDeviceSharePermissionAbility(String devId, ResultListener<ProductAbilityVO> listener) {
        ThingApiParams params = new ThingApiParams(API_PRODUCT_ABILITY, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("abilityCode", "share_permission");
        asyncRequest(params, ProductAbilityVO.class, listener);
    }

    /** The rights the owner gave the current account on a shared camera. */
    public void getDeviceSharePermission(String devId, ResultListener<java.util.ArrayList<com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean>> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.device.share.authority.get", "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean.class, listener);
    }

    public void getUploadSign(String devId, String taskId, File file, String contentType, String bizType,
                              ResultListener<ImageUrlGetBean> listener) {
        ThingApiParams params = new ThingApiParams(API_UPLOAD_SIGN, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("taskId", taskId);
        params.putPostData("fileName", file.getName());
        params.putPostData("contentType", contentType);
        params.putPostData("bizType", bizType);
        asyncRequest(params, ImageUrlGetBean.class, listener);
    }

    /** The camera's package detection service and its configuration items. */
    public void getPackageDetectionServiceConfig(String devId, ResultListener<com.calverex.smart.ipc.panel.api.bean.IPCServiceConfigBean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.service.config.get", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("serviceCode", "ai_package");
        asyncRequest(params, com.calverex.smart.ipc.panel.api.bean.IPCServiceConfigBean.class, listener);
    }

    /** Turns the camera's package detection on or off. */
    public void updatePackageDetectionServiceConfig(String devId, boolean open, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams("thing.m.ipc.service.config.update", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("configCode", "ai_package");
        params.putPostData("configState", open ? 1 : 0);
        asyncRequestBoolean(params, listener);
    }
}
