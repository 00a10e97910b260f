/*
 * React Native module that lets JS open device panels, pass messages between pages and return to
 * the home route. pushWithDevID opens a panel for a device only when that device is in the current
 * group's device list. pushWithUIID opens a panel with the UI version cached in preferences under
 * the uiId, then requests the remote version and stores it, opening from the remote answer only
 * when nothing was cached. broadcastMessage posts a NavPageEvent on the SDK event bus; an instance
 * registered through broadcastReceiverRegister with the same id forwards it to JS as
 * "receiveBroadcast". initialize adds the lifecycle listener that lets onHostDestroy unregister
 * from the bus and cancel pending requests.
 */
package com.calverex.smart.rnplugin.trctnavmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.List;

public class TRCTNavManager extends ReactContextBaseJavaModule implements ITRCTNavManagerSpec, LifecycleEventListener {
    public static final String TAG = "TRCTNavManager";
    /**
     * The single id this instance listens for; a later registration overwrites it, and onEvent
     * compares each event against it.
     */
    private String mBroadcastId;
    /**
     * Set to a new Business on each pushWithUIID call, so onHostDestroy cancels requests of the
     * latest one.
     */
    private Business mBussiness;

    public TRCTNavManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    @Override
    public void pushWithDevID(String devID, ReadableMap propsMap){
        // Stays false when the relation service is missing or devID is null, and then the method
        // returns without navigating.
        boolean iHasShare = false;
        AbsRelationService relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if(relationService!=null) {
            List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(relationService.getCurrentGid());
            if(devID != null){
                for(DeviceBean deviceBean : deviceBeans) {
                    if(devID.equals(deviceBean.getDevId())) {
                        iHasShare = true;
                        break;
                    }
                }
            }
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devID);
        AbsPanelCallerService service = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        // Each failed condition drops the request silently; nothing is reported back to JS.
        if (deviceBean == null || getCurrentActivity() == null || service == null || !iHasShare)
            return;
        // React methods run on the native modules thread, so the panel is opened on the UI thread.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // A null propsMap leaves an empty Bundle, so the panel still receives extras.
                if(propsMap!=null) bundle = Arguments.toBundle(propsMap);
                // isImmediate must be present and true to pick the overload with the extra
                // trailing arguments; a missing key or false uses the three-argument call.
                if(propsMap!=null && propsMap.hasKey("isImmediate") && propsMap.getBoolean("isImmediate")){
                    service.goPanel(getCurrentActivity(), deviceBean, bundle,null,true);
                } else {
                    service.goPanel(getCurrentActivity(), deviceBean, bundle);
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void pushWithUIID(final String uiId, ReadableMap propsMap){
        // The device comes from the current activity's panel parameters, not from uiId; without a
        // device id nothing happens.
        String devId = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        if(TextUtils.isEmpty(devId)){
            return;
        }
        // Filled by an earlier successful remote request under the key uiId; empty means no
        // version has been stored yet.
        String uiVersion = PreferencesUtil.getString(uiId);

        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (!TextUtils.isEmpty(uiVersion) && deviceBean != null) {
            //ui版本不为空，直接上次ui版本打开panel
            PanelUiBean panelBean = new PanelUiBean();
            panelBean.setPid(deviceBean.getProductId());
            panelBean.setI18nTime(deviceBean.i18nTime);
            UiInfo uiInfo = deviceBean.getProductBean().getUiInfo();
            Pair<String, String> pair = getUiInfos(uiInfo);
            // The cached version is used only when the device's own UI names the same uiId: device
            // UI "abc_1.0", uiId "abc" and cached "1.2" open with "abc_1.2". On a mismatch the
            // entry is cleared so the remote answer opens the panel.
            if(pair!=null && pair.first.equals(uiId)){
                // Round-tripping through JSON builds a separate UiInfo, so setUi does not change
                // the device's cached UiInfo.
                UiInfo copyUiInfo = JSON.parseObject(JSON.toJSON(uiInfo).toString(),UiInfo.class);
                copyUiInfo.setUi(uiId + "_" + uiVersion);
                panelBean.setUiInfo(copyUiInfo);
                goPanel(panelBean,devId,propsMap);
            } else {
                PreferencesUtil.set(uiId,"");
            }
        }

        //获取远程版本
        mBussiness = new Business();
        // The request sends uiId plus the device's UI type and phase, and needs a session.
        ThingApiParams apiParams = new ApiParams("s.m.ui.upgrade", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uiId",uiId);
        // Without product UI info no request is sent and the cached version is left unchanged.
        if (deviceBean == null || deviceBean.getProductBean() == null  || deviceBean.getProductBean().getUiInfo() == null) {
            ThingLogUtil.e("pushWithUIID", "deviceBean or productBean or uiInfo is null");
        } else {
            apiParams.putPostData("uiType", deviceBean.getProductBean().getUiInfo().getType());
            apiParams.putPostData("uiPhase", deviceBean.getProductBean().getUiInfo().getPhase());
            mBussiness.asyncRequest(apiParams, UiInfo.class, new Business.ResultListener<UiInfo>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, UiInfo uiResponse, String s) {
                    ThingLogUtil.e(TAG,"request error in pushWithUIID");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, final UiInfo uiResponse, String s) {
                    try {
                        Pair<String, String> pair = getUiInfos(uiResponse);
                        if(pair==null){
                            ThingLogUtil.e(TAG,"uiversion is null");
                            return;
                        }
                        // An empty preference means the cached branch opened nothing, because no
                        // version was stored or it was just cleared, so opening here avoids a
                        // second panel.
                        if (TextUtils.isEmpty(PreferencesUtil.getString(uiId))) {
                            PanelUiBean panelBean = new PanelUiBean();
                            panelBean.setPid(deviceBean.getProductId());
                            panelBean.setI18nTime(deviceBean.i18nTime);
                            panelBean.setUiInfo(uiResponse);
                            goPanel(panelBean,devId,propsMap);
                        }
                        String uiversion = pair.second;
                        // Stored even after opening, so a newer remote version takes effect on the
                        // next push.
                        PreferencesUtil.set(uiId, uiversion);
                    } catch (Exception ex) {
                        ThingLogUtil.e("pushWithUIID",ex.getMessage());
                    }
                }
            });
        }
    }

    @Nullable
    private Pair<String, String> getUiInfos(UiInfo uiResponse){
        // Null info or an empty ui string yields null, which callers treat as no version.
        if(uiResponse ==null || TextUtils.isEmpty(uiResponse.getUi())){
            return null;
        }
        // The ui string is read as uiId and version joined by "_": "abc_1.2" gives ("abc", "1.2").
        String uis[] = uiResponse.getUi().split("_");
        String uid = uis[0];
        String version = uis[1];
        return new Pair<String, String>(uid,version);
    }

    private void goPanel(PanelUiBean panelBean, String devId, ReadableMap propsMap) {
        // The device is looked up again from the cache because the caller may run later, inside
        // the network callback.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        AbsPanelCallerService service = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (deviceBean == null || getCurrentActivity() == null || service == null)
            return;
        DeviceBean copyDeviceBean = JSON.parseObject(JSON.toJSON(deviceBean).toString(), DeviceBean.class);
        copyDeviceBean.getProductBean().getUiInfo().setUi(panelBean.getUiInfo().getUi());
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if(propsMap!=null) bundle = Arguments.toBundle(propsMap);
                // isImmediate true passes true as the last argument, otherwise false; both calls
                // pass the device id and UI bean.
                if(propsMap!=null && propsMap.hasKey("isImmediate") && propsMap.getBoolean("isImmediate")){
                    service.goPanel(getCurrentActivity(), devId, panelBean, bundle,null,true);
                } else {
                    service.goPanel(getCurrentActivity(), devId, panelBean, bundle,null,false);
                }
            }
        });

    }

    @Override
    @ReactMethod
    public void broadcastMessage(String broadId, ReadableMap message) {
        // Any registered instance whose broadcast id equals broadId forwards the message to its
        // own JS context.
        NavPageEvent event = new NavPageEvent();
        event.broadcastId = broadId;
        event.data = message;
        ThingSmartSdk.getEventBus().post(event);
    }

    @Override
    @ReactMethod
    public void broadcastReceiverRegister(String broadId) {
        // Empty ids are ignored, so an instance never receives events until a non-empty id is
        // registered.
        if(!TextUtils.isEmpty(broadId)){
            mBroadcastId = broadId;
            ThingSmartSdk.getEventBus().register(this);
        }
    }


    /**
     * Called for each NavPageEvent posted on the bus; it forwards only on an exact id match and
     * while an activity is present.
     */
    public void onEvent(NavPageEvent navPageEvent){
        if(!TextUtils.isEmpty(navPageEvent.broadcastId)
                && navPageEvent.broadcastId.equals(mBroadcastId)) {
            if(getCurrentActivity()!=null)
                receiveBroadcast(navPageEvent.data);
        }
    }

    @Override
    public void receiveBroadcast(ReadableMap message) {
        if(getReactApplicationContext()!=null){
             // The message is merged into a new WritableMap so its fields appear at the top level
             // of the emitted event.
             WritableMap param = Arguments.createMap();
             param.merge(message);
             getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("receiveBroadcast", param);
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // A non-empty id means register was called, so unregistering is done only in that case.
        if(!TextUtils.isEmpty(mBroadcastId)){
            ThingSmartSdk.getEventBus().unregister(this);
        }
        if(mBussiness!=null)
            mBussiness.cancelAll();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without this listener onHostDestroy would never be called for this module.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // JS looks the module up under this name, not the class name.
        return "TYRCTNavManager";
    }

    @ReactMethod
    @Override
    public void closeAllPanels(){
        // Without a current activity the home route is built from the application context.
        Activity activity = getCurrentActivity();
        if(activity != null){
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "home"));
        }else{
            UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext(), "home"));
        }
    }
}
