/*
 * Routes device-adding requests (raw or pre-parsed scan results, virtual device bundles, GPRS
 * uuids and re-activation of known devices) either to the activation core kit or to guide and
 * result screens. Most flows fill a ThingDeviceActiveBuilder with an activation mode, the device
 * identifiers and the current space id as relation id, attach a listener and pass it to a newly
 * created active manager. The listener then shows errors as toasts or dialogs and, on success,
 * opens the search result page or the device panel. parseScannedData is the main dispatcher from a
 * scan action name to one of these flows, while parseScanResult first has the backend parse raw QR
 * content. Apart from the shared instance from getInstance, the class keeps only constants, so
 * calls need no particular order.
 */
package com.calverex.smart.activator.home.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.LinkModeBean;
import com.calverex.smart.activator.core.kit.bean.ScanActionBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.home.entrance.bean.ScanActionDataBean;
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.activator.ui.kit.utils.ViewUtilKt;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.toast.ThingToastManager;
import com.calverex.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ThingConfigManagerImpl {

    /**
     * Compared with the bundle's configInfo in addVirtualDev; only an exact match stores the
     * universal panel flag as true.
     */
    private static final String IS_UNIVERSAL_PANEL = "true";

    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static ThingConfigManagerImpl mThingConfigManagerImpl;

    /**
     * Log tag passed to every log call in this class.
     */
    private final String TAG = "ThingEntrance";

    private ThingConfigManagerImpl() {
    }

    /**
     * Together with the literal "bt_qrcode", these are the sourceFrom values that
     * isFromDeviceGuide recognises.
     */
    public final static String SOURCE_FROM_DEVICE_QRCODE = "qrcode";
    public static final String SOURCE_FROM_DEVICE_GPRS = "gprs";
    public static final String SOURCE_FROM_DEVICE_NB = "nb_iot";


    /**
     * Exact, case-sensitive match against four values. sourceFrom must not be null because equals
     * is called on it, so both callers check TextUtils.isEmpty first.
     */
    private boolean isFromDeviceGuide(String sourceFrom) {
        return sourceFrom.equals("bt_qrcode") || sourceFrom.equals(SOURCE_FROM_DEVICE_QRCODE)
                || sourceFrom.equals(SOURCE_FROM_DEVICE_GPRS) || sourceFrom.equals(SOURCE_FROM_DEVICE_NB);
    }

    /**
     * The first call creates the instance and later calls return the same one.
     */
    public static ThingConfigManagerImpl getInstance() {
        if (mThingConfigManagerImpl == null) {
            mThingConfigManagerImpl = new ThingConfigManagerImpl();
        }
        return mThingConfigManagerImpl;
    }

    /**
     * Sends the "close_all" event to close the activator pages, reports the single device as
     * activated, and then opens its panel. With a bundle the panel request goes out as a
     * DevControlPanelEventModel on the event bus carrying the bundle as extra info. Without one,
     * openDevicePanel is called directly.
     */
    private void notifyRefreshHome(final String devId, final Bundle bundle) {
        // activeDeviceSuccess takes a list, so the single id is wrapped in one.
        List<String> devIds = new ArrayList<>();
        devIds.add(devId);
        ThingConfigEventSender.sentCloseAllPageEvent("close_all");
        ThingDeviceActivatorImpl.INSTANCE.activeDeviceSuccess(devIds);
        // addVirtualDev passes its original bundle here, while addDevice passes null and so takes
        // the openDevicePanel branch.
        if (bundle != null) {
            DevControlPanelEventModel devControlPanelEventModel = new DevControlPanelEventModel(devId);
            devControlPanelEventModel.setExtraInfo(bundle);
            ThingSmartSdk.getEventBus().post(devControlPanelEventModel);
        } else {
            ThingDeviceActivatorImpl.INSTANCE.openDevicePanel(devId);
        }
    }

    @SuppressLint("JavaChineseString")
    public void addDevice(Context context, String uuid, String pid) {
        if (TextUtils.isEmpty(pid)) {
            pid = uuid;
        }
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        builder.setUuid(uuid);
        builder.setDevId(pid);
        builder.setActiveModel(ThingDeviceActiveModeEnum.GPRS);
        // The current space id is the relation id in every builder in this class.
        builder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
        builder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                ToastUtil.shortToast(ThingSdk.getApplication(), thingDeviceActiveErrorBean.getErrMsg());
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                // A null bundle makes notifyRefreshHome open the panel directly.
                notifyRefreshHome(deviceBean.getDevId(), null);
            }

            @Override
            public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {
                ToastUtil.shortToast(ThingSdk.getApplication(), thingDeviceActiveLimitBean.getErrorMsg());
            }

            // The bind and find progress callbacks are left empty in every listener here.
            @Override
            public void onBind(@NonNull String devId) {

            }

            @Override
            public void onFind(@NonNull String devId) {

            }
        });
        // A new active manager is created for each activation request.
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @SuppressLint("JavaChineseString")
    public void addVirtualDev(final Context context, final Bundle bundle) {
        final String productId = bundle.getString("productId");
        final String token = bundle.getString("token");
        final String configInfo = bundle.getString("configInfo");
        final String jumpType = bundle.getString("jumpType");
        ThingActivatorLogKt.logi("addVirtualDev jumpType = " + jumpType, TAG);
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        builder.setActiveModel(ThingDeviceActiveModeEnum.VIRTUAL);
        builder.setToken(token);
        builder.setPid(productId);
        builder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
        builder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                // An Activity context is finished on error, on success and on limit alike, so each
                // callback ends the screen.
                ToastUtil.shortToast(ThingSdk.getApplication(), thingDeviceActiveErrorBean.getErrMsg());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                // Stored under "thingrct_universal_panel" followed by the device id. The value is
                // true only when configInfo is exactly "true"; a null or any other value stores
                // false.
                PreferencesUtil.set("thingrct_universal_panel" + deviceBean.devId, TextUtils.equals(configInfo, IS_UNIVERSAL_PANEL));

                // Only jumpType "activeSuccessPage" opens the search result page. Any other value,
                // including null, goes through notifyRefreshHome with the original bundle as extra
                // info.
                if (!TextUtils.isEmpty(jumpType) && Objects.equals(jumpType, "activeSuccessPage")) {
                    RouterOperator.INSTANCE.goToSearchResult(context, deviceBean, true);
                } else {
                    notifyRefreshHome(deviceBean.getDevId(), bundle);
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {
                // On a limit the screen is finished without any message to the user.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onBind(@NonNull String devId) {

            }

            @Override
            public void onFind(@NonNull String devId) {

            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }

    /**
     * An empty pid returns before the loading indicator is shown. Otherwise the indicator stays up
     * until the third-level category request for the pid answers, and both callbacks hide it.
     */
    public void gotoGatewaySubConfigActivity(final Context context, String pid, final String gwId) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        ProgressUtil.showLoading(context, R.string.loading);
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().requestCategoryLevelThirdBean(null, pid, new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> thirdBeans, String s) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                // The failure message comes from the server response and is shown on the passed
                // context.
                ThingToastManager.newBuilder(context).content(businessResponse.getErrorMsg()).show();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> thirdBeans, String s) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                // Only the first category is used. A null or empty list just hides the loading
                // indicator, with no navigation and no message.
                if (thirdBeans != null && !thirdBeans.isEmpty() && thirdBeans.get(0) != null) {
                    RouterOperator.INSTANCE.goToDeviceGuide(context, thirdBeans.get(0), gwId);
                }
            }
        });
    }

    /**
     * Uploads a bind-link event for the uuid before activation and a result event afterwards. On
     * success that event carries the device id; on failure it carries an empty id and the error
     * message. On success room data is refreshed before the search result page opens. Limits are
     * ignored.
     */
    private void startThingLinkConfig(final Activity context, final String uuid) {
        ThingActivatorEventPointsUploadKit.getInstance().activatorBindLinkUpload(uuid);
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        builder.setUuid(uuid);
        builder.setActiveModel(ThingDeviceActiveModeEnum.THING_LINK);
        builder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
        // The same "homeGroup" group type is set in activeApDirectDevice.
        builder.setGroupType("homeGroup");
        builder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                L.d(TAG, "errorCode -> " + thingDeviceActiveErrorBean.getErrCode() +
                        " / errorMsg -> " + thingDeviceActiveErrorBean.getErrMsg());
                ThingActivatorEventPointsUploadKit.getInstance().bindLinkResultUpload(uuid, "", false, thingDeviceActiveErrorBean.getErrMsg());
                ThingToastManager
                        .newBuilder(context)
                        .content(thingDeviceActiveErrorBean.getErrMsg())
                        .show();
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                ThingActivatorEventPointsUploadKit.getInstance().bindLinkResultUpload(uuid, deviceBean.devId, true, "");
                ThingDeviceActivatorImpl.INSTANCE.refreshRoomData();
                RouterOperator.INSTANCE.goToSearchResult(context, deviceBean, true);
            }

            @Override
            public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {

            }

            @Override
            public void onBind(@NonNull String devId) {

            }

            @Override
            public void onFind(@NonNull String devId) {

            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }

    /**
     * An empty uuid does nothing. When sourceFrom is one of the device-guide values, the scan came
     * from inside a guide, so the result goes back as a scan event instead of opening a second
     * guide. For example, sourceFrom "qrcode" sends the event, while a null sourceFrom opens the
     * guide with the mode, uuid and mac.
     */
    public void startQRCodeDeviceBind(final Context context, int configMode, String uuid, String mac, String sourceFrom) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (!TextUtils.isEmpty(sourceFrom) && isFromDeviceGuide(sourceFrom)) {
            ThingConfigEventSender.sendQRBlueScanConfigEvent(configMode, uuid, mac);
            return;

        }
        RouterOperator.INSTANCE.goToDeviceGuide(context, configMode, null, null, uuid, mac);
    }

    /**
     * Uses the same device-guide check as startQRCodeDeviceBind, but sends the NB mode with the
     * uuid only. Otherwise the NB activation runs here, and success opens the search result page
     * for the given Activity.
     */
    private void startNBConfig(Activity context, String uuid, String sourceFrom) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (!TextUtils.isEmpty(sourceFrom) && isFromDeviceGuide(sourceFrom)) {
            // This is a QR code scan event, so unlike the Bluetooth case no mac is sent.
            ThingConfigEventSender.sendQRCodeScanConfigEvent(ConfigModeEnum.NB.getType(), uuid);
            return;

        }
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        builder.setUuid(uuid);
        builder.setActiveModel(ThingDeviceActiveModeEnum.NB);
        builder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
        builder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                ToastUtil.shortToast(ThingSdk.getApplication(), thingDeviceActiveErrorBean.getErrMsg());
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                RouterOperator.INSTANCE.goToSearchResult(context, deviceBean, true);
            }

            @Override
            public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {
                ToastUtil.shortToast(ThingSdk.getApplication(), thingDeviceActiveLimitBean.getErrorMsg());
            }

            @Override
            public void onBind(@NonNull String devId) {

            }

            @Override
            public void onFind(@NonNull String devId) {

            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }

    /**
     * Starts a direct-connection activation. Errors go to handleApDirectActivatorFailure, and
     * success is handled only when the context is an Activity.
     */
    private void activeApDirectDevice(final Context context, final String uuid, final String pin, final String hotspotName) {
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        // The extensions map is set only for a non-empty pin, and it then always carries
        // hotspotName, even if that is null. For example, pin "" gives no extensions, while pin
        // "1234" with no hotspot gives {pin=1234, hotspotName=null}.
        if (!TextUtils.isEmpty(pin)) {
            HashMap<String, Object> extensions = new HashMap<>();
            extensions.put("pin", pin);
            extensions.put("hotspotName", hotspotName);
            builder.setExtensions(extensions);
        }
        builder.setActiveModel(ThingDeviceActiveModeEnum.DIRECT_CONNECTION);
        builder.setGroupType("homeGroup");
        builder.setUuid(uuid);
        builder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
        builder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                handleApDirectActivatorFailure(context, thingDeviceActiveErrorBean.getErrCode(), thingDeviceActiveErrorBean.getErrMsg());
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                if (context instanceof Activity) {
                    List<String> devIds;
                    // A fast-active device opens its panel and is then reported as activated. Any
                    // other device goes to the search result page.
                    boolean isFastActive = isAPDirectlyDeviceFastActive(deviceBean);
                    L.i(TAG, "isFastActive  " + deviceBean.devId + "，" + isFastActive);
                    if (isFastActive) {
                        ThingDeviceActivatorImpl.INSTANCE.openDevicePanel(deviceBean.devId);
                        devIds = new ArrayList<>();
                        devIds.add(deviceBean.devId);
                        ThingDeviceActivatorImpl.INSTANCE.activeDeviceSuccess(devIds);
                    } else {
                        RouterOperator.INSTANCE.goToSearchResult((Activity) context, deviceBean, true);
                    }
                    // Finishing is skipped when the Activity is already finishing.
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).finish();
                    }
                }
            }

            @Override
            public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {

            }

            @Override
            public void onBind(@NonNull String devId) {

            }

            @Override
            public void onFind(@NonNull String devId) {

            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }

    /**
     * Returns true only when the bean and its meta exist and meta maps "fastActive" to true. A
     * missing key, a null bean or a null meta all return false.
     */
    public Boolean isAPDirectlyDeviceFastActive(DeviceBean deviceBean) {
        if (deviceBean == null || deviceBean.getMeta() == null) {
            return false;
        }
        if (deviceBean.getMeta().containsKey("fastActive")) {
            Boolean isFastActive = (Boolean) deviceBean.getMeta().get("fastActive");
            if (isFastActive) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Looks the device up in the local device cache and logs and returns when it is absent. Matter
     * devices go to the home page. ZigBee and 433 sub-devices find their gateway by mesh id. Other
     * devices use their parent id, and a device with no parent goes to the guide without a
     * gateway.
     */
    public void startDeviceReActiveGuide(Context context, String devId) {
        DeviceBean bean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            L.e(TAG, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean null====");
            return;
        }
        if (bean.isMatter()) {
            RouterOperator.INSTANCE.openHomePage(context);
            return;
        }
        String pid = bean.getProductId();
        DeviceBean gwBean = null;
        if (bean.isZigBeeSubDev() || bean.is433SubDev()) {
            gwBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDeviceBean(bean.getMeshId());
        } else {
            if (TextUtils.isEmpty(bean.getParentId())) {
                L.e(TAG, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean 2222====");
                checkPidActiveGuideInfo(context, pid, null);
                return;
            } else {
                gwBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDeviceBean(bean.getParentId());
            }
        }
        // A missing or offline gateway sends the user home. For example, a ZigBee sub-device whose
        // gateway is offline never reaches the guide.
        if (gwBean == null || !gwBean.getIsOnline()) {
            L.e(TAG, "gwBean null ===");
            RouterOperator.INSTANCE.openHomePage(context);
        } else {
            L.e(TAG, "checkPidActiveGuideInfo====");
            checkPidActiveGuideInfo(context, pid, gwBean.getDevId());
        }
    }

    /**
     * An empty pid sends the user home. Otherwise the third-level detail for the pid is requested,
     * the pid is copied into the returned bean and the tip page opens with no gateway categories
     * but with the given gateway id. A null bean on success does nothing, and an error sends the
     * user home.
     */
    private void checkPidActiveGuideInfo(final Context context, final String pid, final String gwId) {
        if (TextUtils.isEmpty(pid)) {
            L.w(TAG, "pid is nul!!!");
            RouterOperator.INSTANCE.openHomePage(context);
            return;
        }

        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().getDeviceLevelThirdDetailData(1, pid, new IResultResponse<CategoryLevelThirdBean>() {
            @Override
            public void onSuccess(CategoryLevelThirdBean thirdBean) {
                if (null != thirdBean) {
                    thirdBean.setPid(pid);
                    DeviceTypePresenter.gotoTipActivity(context, thirdBean, null, null, gwId, true);
                }
            }

            @Override
            public void onError(@NotNull String code, @NotNull String error) {
                L.e(TAG, "checkPidActiveGuideInfo null" + code);
                RouterOperator.INSTANCE.openHomePage(context);
            }
        });

    }

    /**
     * Nothing happens, neither a popup nor finishing the Activity, when the bean or its product
     * scheme data is null. Gateways in wgList are sorted by the link mode of their first entry: WN
     * means cable and any other mode means Wi-Fi, with the last match of each kind kept.
     */
    private void parseDeviceCategoryData(final Context context, ScanActionDataBean scanActionDataBean) {
        if (scanActionDataBean != null) {
            CategoryLevelThirdBean thirdBean = scanActionDataBean.getProductSchemeData();
            ThingActivatorLogKt.logi("parseDeviceCategoryData thirdBean = " + thirdBean, TAG);
            if (thirdBean != null) {
                CategoryLevelThirdBean cableGateway = null;
                CategoryLevelThirdBean wifiGateway = null;
                if (scanActionDataBean.getWgList() != null) {
                    for (CategoryLevelThirdBean b : scanActionDataBean.getWgList()) {
                        // Each gateway must have at least one link mode. Example: [A(WN),
                        // B(other), C(WN)] gives cable C and Wi-Fi B.
                        if (((LinkModeBean) b.getLinkModes().get(0)).getLinkMode() == ConfigModeEnum.WN.getType()) {
                            cableGateway = b;
                        } else {
                            wifiGateway = b;
                        }
                    }
                    // Both caches are written, with null for a kind that did not appear, but only
                    // when wgList exists.
                    ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().setCacheCableGatewayData(cableGateway);
                    ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().setCacheWifiGatewayData(wifiGateway);
                }
                showConfirmPopWindow(context, thirdBean, cableGateway, wifiGateway);
            }

        }
    }

    /**
     * 设备信息确认弹窗
     */
    private void showConfirmPopWindow(final Context context, final CategoryLevelThirdBean thirdBean, final CategoryLevelThirdBean cableGateway, final CategoryLevelThirdBean wifiGateway) {
        // The context must be an Activity. The popup is the screen width minus 60 pixels, has a
        // transparent background, is centred on the window's decor view and dims that view to 0.5
        // while it is showing.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        View contentView = LayoutInflater.from(context).inflate(R.layout.config_prepare_confirm_layout, null);
        final PopupWindow popWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setContentView(contentView);
        popWindow.setWidth(screenWidth - 60);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setAnimationStyle(R.style.style_pop_animation);
        // With no window the Activity is finished and the popup is never shown.
        final Window window = ((Activity) context).getWindow();
        if (window == null) {
            ((Activity) context).finish();
            return;
        }
        popWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        ViewUtilKt.applyDim((ViewGroup) window.getDecorView(), 0.5f);
        // Dismissing, whether by the close button, the confirm button or otherwise, removes the
        // dim.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtilKt.clearDim((ViewGroup) window.getDecorView());

            }
        });
        // Returning true while the popup is showing consumes touches on the content view that no
        // child handles.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return popWindow.isShowing();
            }
        });
        TextView tv_device_name_view = (TextView) contentView.findViewById(R.id.tv_device_name_view);
        tv_device_name_view.setText(thirdBean.getName());
        SimpleDraweeView device_icon_view = (SimpleDraweeView) contentView.findViewById(R.id.device_icon_view);
        device_icon_view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The icon is loaded only when its URL is non-empty. Otherwise the view keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(thirdBean.getIcon())) {
            device_icon_view.setImageURI(Uri.parse(thirdBean.getIcon()));
        }
        View iv_prepare_close = contentView.findViewById(R.id.iv_prepare_close);
        // Close dismisses the popup and also finishes the Activity.
        iv_prepare_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                ((Activity) context).finish();
            }
        });
        View confirm_next = contentView.findViewById(R.id.confirm_next);
        // Confirm records the product as the target category before opening the tip page with both
        // gateways. The Activity is left open.
        confirm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                ActivatorContext.INSTANCE.setTargetActivatorCategory(thirdBean);
                DeviceTypePresenter.gotoTipActivity(context, thirdBean, cableGateway, wifiGateway, null, true);
            }
        });
    }

    /**
     * An empty uuid sends no event.
     */
    public void notifyGprsConfigUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            ThingConfigEventSender.sendQRCodeScanConfigEvent(ConfigModeEnum.GPRS.getType(), uuid);
        }
    }

    /**
     * Empty content does nothing. Otherwise the backend parses the QR code, and a failure is shown
     * as a toast with the server's message.
     */
    public void parseScanResult(Context context, String content) {
        if (!TextUtils.isEmpty(content))
        {
            ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().parseQrCode(content, new Business.ResultListener<ScanActionBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ScanActionBean scanActionBean, String s) {
                    ToastUtil.shortToast(context, businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ScanActionBean scanActionBean, String s) {
                    // Only the NB bind action is handled, and every other action is ignored.
                    // Action data is serialized back to JSON and parsed again as
                    // ScanActionDataBean. Any parse failure is logged and ends the flow.
                    if (scanActionBean!=null&&!TextUtils.isEmpty(scanActionBean.getActionName()) && scanActionBean.getActionName().equals("device_net_conn_bind_nb")){
                        try {
                            ScanActionDataBean scanActionDataBean= JSON.parseObject(JSON.toJSONString(scanActionBean.getActionData()),ScanActionDataBean.class);
                            // For a non-Activity context the NB flow is skipped silently. Because
                            // sourceFrom is null, startNBConfig always activates directly and
                            // never sends the guide event.
                            if (scanActionDataBean!=null&& context instanceof Activity){
                                startNBConfig((Activity) context,scanActionDataBean.getId(),null);
                            }
                        }catch (Exception e){
                            L.e(TAG, "parseScanResult parse action data failed: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }
    /**
     * Parses scannedData as JSON and does nothing if the result is null. The action name is
     * matched exactly and unknown names are ignored. The multi-version, NB, Bluetooth and link
     * branches finish the Activity right away. The category branch waits for the popup buttons,
     * the virtual branch finishes from its listener, and the local branch finishes only on
     * success.
     */
    public void parseScannedData(Context context, String scanActionName, String scannedData, String sourceFrom) {
        ScanActionDataBean scanActionDataBean = JSON.parseObject(scannedData, ScanActionDataBean.class);
        if (scanActionDataBean != null) {
            Log.i(TAG, "parseScannedData: " + scanActionDataBean.toString());
            if (TextUtils.equals(scanActionName, "device_net_conn")) {
                parseDeviceCategoryData(context, scanActionDataBean);
            } else if (TextUtils.equals(scanActionName, "device_net_conn_multi_ver")) {
                final String uuid = scanActionDataBean.getUuid();
                // The multi-version code binds in QR code mode with no mac.
                startQRCodeDeviceBind(context, ConfigModeEnum.QRCODE.getType(), uuid, null, sourceFrom);
                ((Activity) context).finish();
            } else if (TextUtils.equals(scanActionName, "device_net_conn_bind_nb")) {
                final String uuid = scanActionDataBean.getId();
                startNBConfig((Activity) context, uuid, sourceFrom);
                ((Activity) context).finish();
            } else if (TextUtils.equals(scanActionName, "device_net_conn_virtual")) {
                final String token = scanActionDataBean.getToken();
                final String productId = scanActionDataBean.getProductId();
                // Only productId and token are set, so addVirtualDev sees null configInfo and
                // jumpType.
                Bundle bundle = new Bundle();
                bundle.putString("productId", productId);
                bundle.putString("token", token);
                addVirtualDev(context, bundle);
            } else if (TextUtils.equals(scanActionName, "device_net_conn_bind_blue")) {
                final String uuid = scanActionDataBean.getUuid();
                final String mac = scanActionDataBean.getMac();
                // Bluetooth QR codes pass the scanned mac along with the uuid.
                startQRCodeDeviceBind((Activity) context, ConfigModeEnum.BT_QRCODE.getType(), uuid, mac, sourceFrom);
                ((Activity) context).finish();
            } else if (TextUtils.equals(scanActionName, "device_net_conn_bind_thinglink")) {
                final String uuid = scanActionDataBean.getUuid();
                startThingLinkConfig((Activity) context, uuid);
                ((Activity) context).finish();
            } else if (TextUtils.equals(scanActionName, "device_net_conn_bind_local")) {
                // The pin and hotspot name come straight from the scanned data.
                activeApDirectDevice(context, scanActionDataBean.getUuid(), scanActionDataBean.getPin(), scanActionDataBean.getHotspotName());
            }
        }
    }

    /**
     * A null context returns after logging. Three error codes show a dialog with the message and a
     * "got it" button. Only DEVICEID_IS_EXITS_IN_GROUP also gets a cancel button; the other two
     * pass an empty cancel label. Any other code is shown as a short toast.
     */
    private void handleApDirectActivatorFailure(Context context, String errorCode, String msg) {
        L.d(TAG, "handleApDirectActivatorFailure, errorCode: " + errorCode + ", msg: " + msg);
        if (context == null) {
            return;
        }
        String cancelBtn = "";
        if (TextUtils.equals(errorCode, "DEVICEID_IS_BLANK")
                || TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND_OTHER")
                || TextUtils.equals(errorCode, "DEVICEID_IS_EXITS_IN_GROUP")) {
            if (TextUtils.equals(errorCode, "DEVICEID_IS_EXITS_IN_GROUP")) {
                cancelBtn = context.getString(R.string.cancel);
            }

            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                    "",
                    msg,
                    context.getString(R.string.got_it),
                    cancelBtn,
                    new BooleanConfirmAndCancelListener() {

                        // Both dialog callbacks return true and take no further action.
                        @Override
                        public boolean onConfirm(Object obj) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object obj) {
                            return true;
                        }
                    }
            );
        } else {
            ToastUtil.shortToast(context, msg);
        }
    }
}
