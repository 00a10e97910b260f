/*
 * React Native bridge module, registered as TYRCTMeshPanelManager, for the panel of a SIG mesh
 * device. The device comes from the devId extra of the current activity; initDeviceInfo caches its
 * DeviceBean, its mesh id and a mesh device instance, and each bridge method re-runs it while the
 * field it needs is still null. jumpToMeshLocalGroup copies the JS arguments into a Bundle and
 * routes to the meshLocalGroup page. sigMeshMultiDpDataPublish picks, in the current home, the
 * first device whose mesh category matches one of the given pcc codes and multicasts the data
 * points through the cached mesh device.
 */
package com.calverex.smart.rnplugin.trctmeshpanelmanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TRCTMeshPanelManager extends ReactContextBaseJavaModule implements ITRCTMeshPanelManagerSpec {

    private DeviceBean devBean;
    private IThingBlueMeshDevice mThingBlueMeshDevice;
    private String mDeviceId;
    private String mMeshId;

    @Override
    public String getName() {
        return "TYRCTMeshPanelManager";
    }

    /**
     * Caches the id once it is non-null, so later calls keep the first id even if the current
     * activity changes; while no activity is attached it returns null and is retried on the next
     * call.
     */
    private String getDeviceID() {
        if (mDeviceId == null && getCurrentActivity() != null) {
            mDeviceId = getCurrentActivity().getIntent().getStringExtra("devId");
        }

        return mDeviceId;
    }

    public TRCTMeshPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Runs at module creation, when there may be no current activity yet, which is why the
        // bridge methods retry initDeviceInfo.
        initDeviceInfo();
    }

    @ReactMethod
    @Override
    public void jumpToMeshLocalGroup(ReadableMap readableMap, Callback callbackSuccess, Callback callbackError) {
        if (devBean == null) {
            initDeviceInfo();
        }
        if (devBean == null) {
            callbackError.invoke(TRCTCommonUtil.toErrorResult("devicebean is not exist"));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("devId", devBean.getDevId());
            String vendorIds = readableMap.getString("vendorIds");
            bundle.putString("vendorIds", vendorIds);
            String meshId = readableMap.getString("localId");
            bundle.putString("localId", meshId);
            // isSupportLowPower defaults to false when the key is absent.
            bundle.putBoolean("isSupportLowPower", !readableMap.hasKey("isSupportLowPower") ? false : readableMap.getBoolean("isSupportLowPower"));
            // pcc打包
            ArrayList<String> pccList = new ArrayList<>();
            ArrayList<String> codeList = new ArrayList<>();
            if (readableMap.hasKey("categoryCode")) {
                bundle.putString("categoryCode", readableMap.getString("categoryCode"));
            }
            if (readableMap.hasKey("type")) {
                bundle.putString("type", readableMap.getString("type"));
            }
            if (readableMap.hasKey("pccs")) {
                ReadableArray pccs = readableMap.getArray("pccs");
                if (pccs != null && pccs.size() > 0) {
                    for (int i = 0; i < pccs.size(); i++) {
                        pccList.add(pccs.getString(i));
                    }
                }
            }
            if (readableMap.hasKey("codes")) {
                ReadableArray codes = readableMap.getArray("codes");
                if (codes != null && codes.size() > 0) {
                    for (int i = 0; i < codes.size(); i++) {
                        codeList.add(codes.getString(i));
                    }
                }
            }
            // pccs and codes are always put, as empty lists when the keys are missing or the
            // arrays are empty, so both keys are always present in the bundle.
            bundle.putStringArrayList("pccs", pccList);
            bundle.putStringArrayList("codes", codeList);
            UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "meshLocalGroup", bundle));
        }
    }

    @ReactMethod
    @Override
    public void sigMeshMultiDpDataPublish(ReadableMap readableMap, Callback callbackSuccess, Callback callbackError) {
        if (mThingBlueMeshDevice == null) {
            initDeviceInfo();
        }
        if (mThingBlueMeshDevice == null) {
            callbackError.invoke(TRCTCommonUtil.toErrorResult("devicebean is not exist"));
            return;
        }
        String localId = readableMap.getString("localId");
        // The dps map is serialized to one JSON string for the multicast call.
        Map<String, Object> dps = TRCTCommonUtil.parseToMap(readableMap.getMap("dps"));
        String dpsStr = JSON.toJSONString(dps);
        String pcc = readableMap.getString("pcc");
        // A missing relation service and a gid of -1 (no current home) both fall through to the
        // "home is not exist" error.
        IRelationService relationService = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (relationService != null) {
            long gid = relationService.getCurrentGid();
            if (-1 != gid) {
                List<DeviceBean> meshList = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
                if (meshList != null) {
                    // pcc arrives as a comma-separated list of 4-character codes, each compared
                    // with a device's mesh category.
                    List<String> pccList = getVendorIdList(pcc);
                    // The first match wins and stops the loop. A device without a ProductBean
                    // is skipped.
                    for (DeviceBean meshDevice : meshList) {
                        ProductBean productBean = meshDevice.getProductBean();
                        if (productBean != null) {
                            if (isPccAbled(pccList, productBean.getMeshCategory())) {
                                // The schema passed is the matched device's, while the multicast
                                // goes out through the panel's own mesh device; the method returns
                                // at once and the outcome is reported later through the callback.
                                Map meshProtocolSchemaMap = meshDevice.getSchemaMap();
                                mThingBlueMeshDevice.multicastDps(localId, productBean.getMeshCategory(), dpsStr, meshProtocolSchemaMap, new IResultCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        callbackError.invoke(TRCTCommonUtil.toErrorResult(error));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        callbackSuccess.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                                    }
                                });
                                return;
                            }
                        } else {
                            continue;
                        }
                    }
                }
                // Reached when the home has no device list or no device matches any pcc.
                callbackError.invoke(TRCTCommonUtil.toErrorResult("pcc is not exist"));
                return;
            }
        }
        callbackError.invoke(TRCTCommonUtil.toErrorResult("home is not exist"));
    }

    /**
     * Splits on commas without trimming: "1F02,0203" gives ["1F02", "0203"], but "1F02, 0203"
     * gives " 0203", which has five characters and so can only match exactly. Null or empty input
     * yields an empty list; otherwise the list is fixed-size.
     */
    private List<String> getVendorIdList(String vendorIds) {
        List<String> productMoldeIDList = new ArrayList<>();
        if (!TextUtils.isEmpty(vendorIds)) {
            return Arrays.asList(vendorIds.split(","));
        }
        return productMoldeIDList;
    }

    /**
     * Each call overwrites devBean from the device cache. mMeshId is normalized to an empty string
     * so no mesh instance is created without an id, and in that case mThingBlueMeshDevice keeps
     * its earlier value.
     */
    private void initDeviceInfo() {
        devBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDeviceID());
        if (devBean != null) {
            mMeshId = devBean.getMeshId();
        }
        if (mMeshId == null) {
            mMeshId = "";
        }
        if (!TextUtils.isEmpty(mMeshId)) {
            mThingBlueMeshDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(mMeshId);
        }

    }

    /**
     * 根据pcc格式过滤，1.根据厂家ID前后位过滤（F），2.非F 根据原序对比
     */
    private boolean isPccAbled(List<String> pccList, String pcc) {
        // An entry whose second character is an uppercase F matches on the fourth plus first
        // characters only: entry "1F02" gives "21", so category "1A32" (also "21") matches. Any
        // other entry, including one not 4 characters long, must equal the category exactly, so
        // "0203" matches only "0203". An empty list never matches.
        for (String productVendorPccStr : pccList) {
            if (getSigMeshSmallProductType(productVendorPccStr).equals("F")) {
                if (TextUtils.equals(getSigMeshProductType(productVendorPccStr), getSigMeshProductType(pcc))) {
                    return true;
                }
            } else if (TextUtils.equals(productVendorPccStr, pcc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 截取 DID第4位和第1位
     *
     * @param mProductId MeshProductId
     * @return 类型
     */
    public static String getSigMeshProductType(String mProductId) {
        // Example: "1F02" returns "21"; null, empty or any length other than 4 returns an empty
        // string.
        if (!TextUtils.isEmpty(mProductId) && mProductId.length() == 4) {
            return mProductId.substring(3, 4) + mProductId.substring(0, 1);
        }
        return "";
    }

    /**
     * 截取 DID第2位
     */
    public String getSigMeshSmallProductType(String mProductId){
        // Example: "1F02" returns "F"; inputs that are not exactly 4 characters return an empty
        // string, which sends isPccAbled to exact comparison.
        if (!TextUtils.isEmpty(mProductId) && mProductId.length() == 4) {
            return mProductId.substring(1, 2);
        }
        return "";
    }
}
