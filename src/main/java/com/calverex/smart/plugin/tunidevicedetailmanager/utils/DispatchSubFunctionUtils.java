/*
 * Routes one sub-function action from a device-detail page, named by the string id in
 * SubFunctionParams, to the module that carries it out. dispatchTouchEvent finds the device list
 * manager, resolves either a group or a device from the params data, and logs a stat event for the
 * id with flag true. It then switches on the id to a private handler, and forwards ids it does not
 * match on the event bus. Most handlers look up a registered service, log the same id with flag
 * false and call fail with DEVICEKIT_SERVICE_NULL when it is missing, and otherwise open a page
 * and call success. A few handlers later push changed state for their entry back to the page
 * through onSubFunctionDataChange.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.AbsDevEditService;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.group_ui_api.ThingGroupManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bind.ThingSocialLoginBindManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.control.plug.api.IPluginControlService;
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService;
import com.calverex.smart.device.evaluation.plug.api.IDeviceEvaluationService;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService;
import com.calverex.smart.device.net.usecase.api.service.IAbsNetSettingService;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailmanager.R;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sim.api.AbsIotCardFlowService;
import com.calverex.smart.sim.api.listener.IAuthorizationResultCallback;
import com.calverex.smart.sim.api.plugin.IIotCardLogic;
import com.calverex.smart.sim.api.util.IotCardStatUtils;
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.utilscore.ui.ThingToastUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static constants and static methods, so it keeps no state between calls. Everything a
 * handler needs arrives through its parameters or is looked up from the service registries on each
 * call.
 */
public class DispatchSubFunctionUtils {
    /**
     * Passed to goManageAccessories as its third argument, together with the device id. Nothing
     * else in this class reads it.
     */
    public static final int INTENT_ACTION_MANAGE_ACCESSORIES = 1101;
    /**
     * Passed to goLocationManager as its third argument, together with the activity and the device
     * id. Nothing else in this class reads it.
     */
    public static final int INTENT_ACTION_LOCATION_ACCESS_SETTINGS = 777;

    /**
     * The TYPE_ strings are matched against SubFunctionParams.id in dispatchTouchEvent. Handlers
     * also use them as the stat key when they fail, so changing a value changes both which
     * incoming id reaches a handler and how its failures are logged.
     */
    public static final String TYPE_SCENE_AND_AUTOMATION = "scene_and_automation";  //场景联动
    public static final String TYPE_DEVICE_INFRARED = "show_infrared_gateway_sub_device";  //红外网关子设备
    public static final String TYPE_DEVICE_THIRD_PARTY_CONTROL = "third_party_control";  //第三方控制
    public static final String TYPE_DEVICE_PRODUCT_INSTRUCTION = "product_instruction";  //产品说明书
    public static final String TYPE_DEVICE_MATTER_SERVICE = "matter_service";   //Matter 服务
    public static final String TYPE_DEVICE_MATTER_BRIDGE = "matter_bridge_service";//Matter 服务
    public static final String TYPE_CHECK_DEVICE_NETWORK = "check_device_network";  //检测设备网络
    public static final String TYPE_DEVICE_SYNC_CONTROL = "sync_control";//同步控制
    public static final String TYPE_DEVICE_BIND_MULTI_CONTROL_LINK = "bind_multi_control_link";//多控链接
    public static final String TYPE_DEVICE_LINK = "link_device";//双控链接
    public static final String TYPE_CREATE_GROUP = "group_create"; //创建群组
    public static final String TYPE_GROUP_EDIT = "group_edit_devices"; //编辑群组
    public static final String TYPE_GROUP_SHARE = "panel_share_group";//分享群组
    public static final String TYPE_REMOVE_DEVICE_OR_GROUP = "device_remove";//删除设备或群组
    public static final String TYPE_DEVICE_INFO = "device_info";//设备信息
    public static final String TYPE_DEVICE_INFO_EDIT = "device_edit";//设备编辑
    public static final String TYPE_DEVICE_FROM = "device_from";//设备来源
    public static final String TYPE_DEVICE_NET_SETTING = "net_setting";//设备联网设置
    public static final String TYPE_DEVICE_SHARE = "panel_share_device";//分享设备
    public static final String TYPE_ADD_HOME_SCREEN = "add_icon_to_home_screen";//添加到家庭屏幕
    public static final String TYPE_DEVICE_OFFLINE = "off_line_warn";//离线告警
    public static final String TYPE_DEVICE_REMOTE_REBOOT = "remote_reboot";//远程重启
    public static final String TYPE_DEVICE_SUB_DEVICE_MIGRATE = "sub_device_migrate";//子设备迁移
    public static final String TYPE_DEVICE_CONNECT_CLOUD = "connect_cloud_activation";//立即连接
    public static final String TYPE_DEVICE_EVALUATION = "device_evaluation";//商品评价
    public static final String TYPE_DEVICE_LOCATION_MANAGE = "location_manage";//位置管理
    public static final String TYPE_DEVICE_IOT_CARD_RECHARGE = "iot_card_recharge";//物联卡充值
    public static final String TYPE_DEVICE_ACCESSORY_MANAGE = "accessory_manage";//配件管理
    public static final String TYPE_DEVICE_RECOMMEND_PRODUCTS = "recommend_products";//相似产品推荐
    public static final String TYPE_CHECK_FIRMWARE_UPDATE = "check_firmware_update";//固件更新
    public static final String TYPE_HELP_AND_FEEDBACK = "help_and_feedback";//帮助反馈
    /**
     * Opens an external service url through UrlRouter after adding client, app, home, language and
     * device parameters. appendQueryParameter keeps any query the url already has, so the new
     * parameters follow it in this order: clientId, appId, homeId, lang, and deviceId last.
     */
    private static void dumpThirdService(TUNIContext context, String url, String devId) {
        Uri.Builder mBuilder = Uri.parse(url).buildUpon();
        // The relation service supplies the current home id. If no relation service is registered,
        // currentGid stays 0 and homeId is sent as "0".
        IRelationService mRelationService = (AbsRelationService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRelationService.class.getName());
        long currentGid = 0L;
        if (mRelationService != null) {
            currentGid = mRelationService.getCurrentGid();
        }
        // appId is read from an integer resource and converted to a string. lang holds only the
        // language part of the default locale, for example "en" for an en_US locale, without the
        // country.
        mBuilder.appendQueryParameter("clientId", Wgine.appId)
                .appendQueryParameter("appId", String.valueOf(MicroContext.getApplication().getResources().getInteger(R.integer.appId)))
                .appendQueryParameter("homeId", String.valueOf(currentGid))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage());
        // The built uri is turned into a string and parsed again so that deviceId can be appended
        // after the other four parameters. Routing uses the TUNI context's activity.
        UrlRouter.execute(context.getActivity(), Uri.parse(mBuilder.build().toString()).buildUpon().appendQueryParameter("deviceId", devId).toString());
    }

    /**
     * Asks the tiny-business service to put a shortcut for the device on the home screen. Success
     * is reported as soon as addToDesk returns, because that call hands back no result to wait
     * for.
     */
    private static void addIconToHomeScreen(@NonNull TUNIContext context,
                                            @NonNull DeviceBean deviceBean,
                                            @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                            @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsDevTinyBusinessService absDevTinyBusinessService = (AbsDevTinyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevTinyBusinessService.class.getName());
        if (absDevTinyBusinessService == null) {
            // When the service is missing, the handler logs its own type with flag false and then
            // calls fail with a message naming the service. Most handlers below follow the same
            // pattern.
            StatUtil.setSubFunctionEvent(TYPE_ADD_HOME_SCREEN, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "absDevTinyBusinessService is null");
            return;
        }

        absDevTinyBusinessService.addToDesk(context.getActivity(), deviceBean.getDevId());
        TUNIResultUtil.success(success);
    }

    /**
     * Opens accessory management for the device through the plugin service. It passes the plain
     * context rather than the activity, so this handler makes no activity check.
     */
    private static void deviceAccessoryManage(TUNIContext context, DeviceBean deviceBean,
                                              ITUNIChannelCallback<ThingPluginResult> success,
                                              ITUNIChannelCallback<ThingPluginResult> fail) {
        IPluginManageAccessoriesService manageAccessoriesService = (IPluginManageAccessoriesService) MicroContext.findServiceByInterface(
                IPluginManageAccessoriesService.class.getName());
        if (manageAccessoriesService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_ACCESSORY_MANAGE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPluginManageAccessoriesService is null");
            return;
        }

        // The device id and the accessory request code are passed together. Success is reported
        // right after the call returns.
        manageAccessoriesService.goManageAccessories(context.getContext(),
                deviceBean.getDevId(), INTENT_ACTION_MANAGE_ACCESSORIES);
        TUNIResultUtil.success(success);
    }

    /**
     * Starts cloud activation for the device and calls success at once. The outcome comes later
     * through two callbacks, which update one shared SubFunctionParams and publish it with
     * onSubFunctionDataChange. Without an activity, fail receives ACTIVITY_IS_INVALID and no
     * service call is made.
     */
    private static void deviceConnectCloud(@NonNull TUNIContext context,
                                           @NonNull SubFunctionParams params,
                                           @NonNull DeviceBean deviceBean,
                                           @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                           @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsDevTinyBusinessService absDevTinyBusinessService = (AbsDevTinyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevTinyBusinessService.class.getName());
        if (absDevTinyBusinessService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_CONNECT_CLOUD, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "absDevTinyBusinessService is null");
            return;
        }

        if (context.getActivity() != null) {
            // The new params object carries only the original id, so listeners can match each
            // update to this entry. Both callbacks below change this same instance before
            // publishing it, so each event carries the isHide and data values set last.
            SubFunctionParams subFunctionParams = new SubFunctionParams();
            subFunctionParams.id = params.id;
            // The first lambda receives a Boolean, here named devId. When it is true, the entry is
            // published as visible (isHide false) with data {type: 1} before the final result
            // arrives.
            absDevTinyBusinessService.connectCloudActivation(context.getActivity(), deviceBean.getDevId(), devId -> {
                if (devId) {
                    subFunctionParams.isHide = false;
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("type", 1);
                    subFunctionParams.data = data;
                    onSubFunctionDataChange(context, subFunctionParams);
                }
            }, new ITinyBusinessResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // A true result clears data and hides the entry. A false result keeps it
                    // visible and adds errorMsg "connect error". For example, onSuccess(false)
                    // publishes isHide false with data {errorMsg: "connect error"}.
                    if (aBoolean) {
                        subFunctionParams.data = null;
                    } else {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("errorMsg", "connect error");
                        subFunctionParams.data = data;
                    }
                    // isHide simply follows the result, so a successful activation removes the
                    // entry from view.
                    subFunctionParams.isHide = aBoolean;
                    onSubFunctionDataChange(context, subFunctionParams);
                }

                @Override
                public void onError(@Nullable String code, @Nullable String error) {
                    // On error the entry always stays visible and a fresh data map replaces
                    // whatever was set before.
                    subFunctionParams.isHide = false;
                    HashMap<String, Object> data = new HashMap<>();
                    // Error code "3" publishes an empty errorMsg instead of the service's text.
                    // Any other code passes the error string through unchanged, and that string
                    // may be null.
                    if (TextUtils.equals(code, "3")) {
                        data.put("errorMsg", "");
                    } else {
                        data.put("errorMsg", error);
                    }
                    subFunctionParams.data = data;
                    onSubFunctionDataChange(context, subFunctionParams);
                }
            });

            // Success here only means activation was started. The final state reaches the page
            // through the data-change events above.
            TUNIResultUtil.success(success);
            return;
        }
        TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
    }

    /**
     * Opens the product evaluation page for the device. The activity check comes before the
     * service lookup, and a missing activity fails without logging a stat event.
     */
    private static void deviceEvaluation(TUNIContext context,
                                         DeviceBean deviceBean,
                                         ITUNIChannelCallback<ThingPluginResult> success,
                                         ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // The evaluation service is found by its abstract class name and used through its
        // interface type.
        IDeviceEvaluationService deviceEvaluationService = (AbsDeviceEvaluationService) MicroContext.findServiceByInterface(
                AbsDeviceEvaluationService.class.getName());
        if (deviceEvaluationService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_EVALUATION, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceEvaluationService is null");
            return;
        }

        deviceEvaluationService.goToDeviceEvaluationPage(context.getActivity(), deviceBean.getDevId());
        TUNIResultUtil.success(success);
    }

    /**
     * Switches the display of the infrared gateway's sub-devices on or off for one home, after the
     * user confirms a dialog. The dialog text depends on the current setting, and the new value is
     * published back to the page. An activity is required because the dialog is shown on it.
     */
    private static void deviceInfraredGateWay(@NonNull TUNIContext context,
                                              @NonNull DeviceBean deviceBean,
                                              @NonNull SubFunctionParams params,
                                              @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                              @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFRARED, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }

        // The display manager comes from a singleton getter rather than the service registry. A
        // null result is still checked and reported as DEVICEKIT_SERVICE_NULL.
        IInfraredSubDevDisplayManager infraredSubDevDisplayManager = InfraredSubDevDisplayManagerImpl.getInstance();
        if (infraredSubDevDisplayManager == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFRARED, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IInfraredSubDevDisplayManager is null");
            return;
        }

        // homeId is read as a String from params.data. Long.parseLong throws NumberFormatException
        // for null or non-numeric text, and the catch leaves the value at 0. For example, "12"
        // gives 12, while "abc" or a missing key gives 0, which is rejected just below with
        // INCORRECT_PARAM.
        Map<String, Object> data = params.data;
        if (data != null) {
            long infraredPid = 0;
            try {
                infraredPid = Long.parseLong((String) data.get("homeId"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (infraredPid == 0) {
                StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFRARED, deviceBean, null, false);
                TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "homeId == 0");
                return;
            }
            // Reads the stored display flag for this home and device. True selects the
            // close-sub-device tip and false selects the open tip, so the dialog describes the
            // change the user is about to make.
            Boolean status = infraredSubDevDisplayManager.getInfraredDevDisplaySettings(
                    infraredPid, deviceBean.getDevId());

            String tips = status ? context.getContext().getString(R.string.thing_device_detail_close_sub_device_tip)
                    : context.getContext().getString(R.string.thing_device_detail_open_sub_device_tip);
            //获取家庭ID
            long finalInfraredPid = infraredPid;
            // finalInfraredPid exists because the anonymous listener may capture only effectively
            // final locals, and infraredPid is reassigned inside the try block.
            FamilyDialogUtils.showConfirmAndCancelDialog(context.getActivity(), null, tips, new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // On confirm, the stored flag is flipped and a new params object with the same
                    // id and data {isOpen: !status} is published. For example, status true writes
                    // false and sends isOpen false. Cancel leaves the setting unchanged.
                    infraredSubDevDisplayManager.updateInfraredSubDevDisplaySettings(finalInfraredPid, deviceBean.getDevId(), !status);

                    SubFunctionParams subFunctionParams = new SubFunctionParams();
                    subFunctionParams.id = params.id;
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("isOpen", !status);
                    subFunctionParams.data = data;
                    onSubFunctionDataChange(context, subFunctionParams);
                }

                @Override
                public void onCancelClick() {
                }
            });
            // Success is reported once the dialog is shown, before the user has made a choice.
            TUNIResultUtil.success(success);
        }
    }

    /**
     * Serves three ids with one control-service lookup. param.id selects double control, multi
     * control or device sync, and each opens its page with the device id.
     */
    private static void deviceLinkControl(TUNIContext context, DeviceBean deviceBean, SubFunctionParams param,
                                          ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        IPluginControlService pluginControlService = (IPluginControlService) MicroContext.findServiceByInterface(
                IPluginControlService.class.getName());
        if (pluginControlService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_BIND_MULTI_CONTROL_LINK, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPluginControlService is null");
            return;
        }
        // dispatchTouchEvent sends only these three ids here, so each case is reachable.
        switch (param.id) {
            case TYPE_DEVICE_LINK:
                pluginControlService.gotoDoubleControl(context.getContext(), deviceBean.getDevId());
                TUNIResultUtil.success(success);
                break;
            case TYPE_DEVICE_BIND_MULTI_CONTROL_LINK:
                // Multi control also needs the base-info service. When admin permission is
                // restricted, an information dialog with a single acknowledge text is shown
                // instead of the multi-control page, and its listener takes no further action.
                AbsDevBaseInfoService absDevBaseInfoService = (AbsDevBaseInfoService) MicroContext.findServiceByInterface(
                        AbsDevBaseInfoService.class.getName());
                if (absDevBaseInfoService != null) {
                    if (absDevBaseInfoService.isAdminPermissionRestricted()) {
                        FamilyDialogUtils.showConfirmDialog(context.getContext(),
                                context.getContext().getString(R.string.family_permission_action_illegal_tip),
                                context.getContext().getString(R.string.family_permission_action_illegal_desc),
                                context.getContext().getString(R.string.family_permission_iknow),
                                new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {

                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    } else {
                        pluginControlService.gotoMultiControl(context.getContext(), deviceBean.getDevId());
                        TUNIResultUtil.success(success);
                    }
                } else {
                    // A missing base-info service is logged under the multi-control type and
                    // reported as DEVICEKIT_SERVICE_NULL.
                    StatUtil.setSubFunctionEvent(TYPE_DEVICE_BIND_MULTI_CONTROL_LINK, deviceBean, null, false);
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDevBaseInfoService is null");
                }
                break;
            case TYPE_DEVICE_SYNC_CONTROL:
                pluginControlService.gotoDeviceSync(context.getContext(), deviceBean.getDevId());
                TUNIResultUtil.success(success);
                break;
        }
    }

    /**
     * Opens location management for the device, passing INTENT_ACTION_LOCATION_ACCESS_SETTINGS. An
     * activity is required, and it is checked before the service lookup.
     */
    private static void deviceLocationManage(TUNIContext context, DeviceBean deviceBean,
                                             ITUNIChannelCallback<ThingPluginResult> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }

        IPluginLocationManagerService locationManagerService = (IPluginLocationManagerService) MicroContext.findServiceByInterface(
                IPluginLocationManagerService.class.getName());
        // When the service is missing, the stat is logged under TYPE_DEVICE_LOCATION_MANAGE.
        if (locationManagerService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_LOCATION_MANAGE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPluginLocationManagerService is null");
            return;
        }

        locationManagerService.goLocationManager(context.getActivity(), deviceBean.getDevId(),
                INTENT_ACTION_LOCATION_ACCESS_SETTINGS);
        TUNIResultUtil.success(success);
    }

    /**
     * Starts migration for this sub-device by its id, passing null as the third argument. Success
     * is reported once the call returns.
     */
    private static void deviceMigrate(TUNIContext context, DeviceBean deviceBean,
                                      ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsMigrationGWService migrationService = (AbsMigrationGWService) MicroContext.findServiceByInterface(
                AbsMigrationGWService.class.getName());
        if (migrationService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_SUB_DEVICE_MIGRATE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsMigrationGWService is null");
            return;
        }

        migrationService.gotoMigrateWithDevID(context.getContext(), deviceBean.getDevId(), null);
        TUNIResultUtil.success(success);
    }

    /**
     * Opens the product instruction url in the web-page route, under key "Uri" with a one-space
     * "Title". data.url must be present and non-empty, otherwise fail is called.
     */
    private static void deviceProductInstruction(TUNIContext context,
                                                 DeviceBean deviceBean,
                                                 SubFunctionParams params,
                                                 ITUNIChannelCallback<ThingPluginResult> success,
                                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }

        Map<String, Object> data = params.data;
        // The checks run in order: no data, no url key, then an empty url. Any of them fails with
        // DEVICEKIT_SERVICE_NULL and the message "url is null or empty".
        if (data == null || data.get("url") == null || TextUtils.isEmpty((CharSequence) data.get("url"))) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_PRODUCT_INSTRUCTION, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "url is null or empty");
            return;
        }

        Bundle bundle = new Bundle();
        // The url is read again from params.data, which is the same map as data above.
        bundle.putString("Uri", (String) params.data.get("url"));
        bundle.putString("Title", " ");
        UrlRouter.execute(UrlRouter.makeBuilder(context.getActivity(), "thingweb").putExtras(bundle));
        TUNIResultUtil.success(success);
    }

    /**
     * Works like deviceProductInstruction but reads data.jumpUrl. Unlike that handler, it does not
     * check for an activity first.
     */
    private static void recommendProducts(TUNIContext context,
                                          DeviceBean deviceBean,
                                          SubFunctionParams params,
                                          ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        Map<String, Object> data = params.data;
        // Missing data, a missing jumpUrl key or an empty jumpUrl all fail with
        // DEVICEKIT_SERVICE_NULL before anything is routed.
        if (data == null || data.get("jumpUrl") == null || TextUtils.isEmpty((CharSequence) data.get("jumpUrl"))) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_RECOMMEND_PRODUCTS, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "url is null or empty");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Uri", (String) params.data.get("jumpUrl"));
        bundle.putString("Title", " ");
        UrlRouter.execute(UrlRouter.makeBuilder(context.getActivity(), "thingweb").putExtras(bundle));
        TUNIResultUtil.success(success);
    }

    /**
     * Public entry point for every sub-function action. It needs the device plugin and its device
     * list manager, and reports DEVICEKIT_SERVICE_NULL without a stat event if either is missing.
     * It then resolves the target bean from params.data and dispatches on params.id.
     */
    public static void dispatchTouchEvent(TUNIContext context, SubFunctionParams params,
                                          ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }

        // The list manager holds the cached device and group beans that the lookups below read.
        IThingDeviceListManager thingDeviceListManager = plugin.getThingSmartDeviceInstance();
        if (thingDeviceListManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDeviceListManager is null");
            return;
        }
        DeviceBean device = null;
        GroupBean group = null;

        // When params.data is null, no lookup happens and both device and group stay null for the
        // handler.
        Map<String, Object> data = params.data;
        if (data != null) {
            String devId = (String) data.get("deviceId");
            long gid = 0;
            // groupId is read as a String. An empty or missing value keeps gid at 0, which means
            // the device path.
            if (!TextUtils.isEmpty((String) data.get("groupId"))) {
                gid = Long.parseLong((String) data.get("groupId"));
            }
            // A positive group id takes precedence over deviceId. For example, groupId "42" loads
            // group 42 and leaves device null, while groupId "0" or an empty value loads the
            // device named by deviceId. An unknown group or device fails with the matching
            // MODEL_NULL error.
            if (gid > 0) {
                group = thingDeviceListManager.getGroupBean(gid);
                if (group == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL);
                    return;
                }
            } else {
                device = thingDeviceListManager.getDev(devId);
                if (device == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
                    return;
                }
            }
        }
        // The stat is logged with flag true for every id that gets this far, including ids that
        // fall to the default branch.
        StatUtil.setSubFunctionEvent(params.id, device, group, true);
        // Each case hands the resolved device and/or group to one handler. Handlers that only take
        // a DeviceBean read device, and group editing reads group.
        switch (params.id) {
            case TYPE_DEVICE_RECOMMEND_PRODUCTS:
                recommendProducts(context, device, params, success, fail);
                break;
            case TYPE_SCENE_AND_AUTOMATION:
                gotoSceneAutomationPage(context, device, group, success);
                break;
            case TYPE_DEVICE_PRODUCT_INSTRUCTION:
                deviceProductInstruction(context, device, params, success, fail);
                break;
            case TYPE_CREATE_GROUP:
                gotoCreateGroupPage(context, device, success, fail);
                break;
            case TYPE_GROUP_EDIT:
                gotoEditGroupPage(context, group, success, fail);
                break;
            // Device share and group share go to the same handler, which chooses by whichever bean
            // is non-null.
            case TYPE_DEVICE_SHARE:
            case TYPE_GROUP_SHARE:
                gotoDeviceOrGroupSharePage(context, device, group, success, fail);
                break;
            case TYPE_REMOVE_DEVICE_OR_GROUP:
                removeDeviceOrGroup(context, params, device, group, success, fail);
                break;
            case TYPE_DEVICE_INFO:
                gotoDeviceInfoPage(context, device, success, fail);
                break;
            case TYPE_DEVICE_NET_SETTING:
                gotoDeviceNetSettingPage(context, device, success, fail);
                break;
            case TYPE_ADD_HOME_SCREEN:
                addIconToHomeScreen(context, device, success, fail);
                break;
            case TYPE_DEVICE_INFO_EDIT:
                gotoDeviceOrGroupEditPage(context, group, device, success, fail);
                break;
            // The offline-warning id is matched here, so it does not fall to the default branch
            // and is not forwarded.
            case TYPE_DEVICE_OFFLINE:
                break;
            case TYPE_DEVICE_MATTER_SERVICE:
                matterService(context, device, success, fail);
                break;
            case TYPE_DEVICE_MATTER_BRIDGE:
                matterBridge(context, device, success, fail);
                break;
            case TYPE_DEVICE_REMOTE_REBOOT:
                gotoDeviceRemotePage(context, device, success);
                break;
            case TYPE_DEVICE_SUB_DEVICE_MIGRATE:
                deviceMigrate(context, device, success, fail);
                break;
            case TYPE_DEVICE_CONNECT_CLOUD:
                deviceConnectCloud(context, params, device, success, fail);
                break;
            case TYPE_DEVICE_EVALUATION:
                deviceEvaluation(context, device, success, fail);
                break;
            case TYPE_DEVICE_LOCATION_MANAGE:
                deviceLocationManage(context, device, success, fail);
                break;
            case TYPE_DEVICE_IOT_CARD_RECHARGE:
                iotCardRecharge(context, device, success, fail);
                break;
            case TYPE_DEVICE_ACCESSORY_MANAGE:
                deviceAccessoryManage(context, device, success, fail);
                break;
            // The three link-related ids share one handler, which switches on params.id again.
            case TYPE_DEVICE_BIND_MULTI_CONTROL_LINK:
            case TYPE_DEVICE_LINK:
            case TYPE_DEVICE_SYNC_CONTROL:
                deviceLinkControl(context, device, params, success, fail);
                break;
            case TYPE_CHECK_DEVICE_NETWORK:
                gotoCheckDeviceNetWorkPage(context, device, success, fail);
                break;
            case TYPE_DEVICE_INFRARED:
                deviceInfraredGateWay(context, device, params, success, fail);
                break;
            // The device-source id is matched here, so it is not forwarded by the default branch.
            case TYPE_DEVICE_FROM:
                break;
            case TYPE_DEVICE_THIRD_PARTY_CONTROL:
                thirdPartyControl(context, device, params, success, fail);
                break;
            case TYPE_CHECK_FIRMWARE_UPDATE:
                gotoDeviceOTAPage(context, device, success, fail);
                break;
            case TYPE_HELP_AND_FEEDBACK:
                gotoHelpAndFeedbackPage(context, device, success);
                break;
            // Ids without a case are forwarded unchanged as a
            // TUNIDeviceDetailManager.onDispatchEvent event, so the page can handle its own ids.
            default:
                if (context != null) {
                    TUNIEventBus.sendEvent(context, "TUNIDeviceDetailManager.onDispatchEvent", params);
                }
                break;
        }
    }

    /**
     * Starts group creation seeded with the device's id. It needs an activity; without one, it
     * logs TYPE_CREATE_GROUP with flag false and fails with ACTIVITY_IS_INVALID.
     */
    private static void gotoCreateGroupPage(@NonNull TUNIContext context,
                                            @NonNull DeviceBean device,
                                            @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                            @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() != null) {
            ThingGroupManager.getInstance().createGroup(context.getActivity(), device.getDevId());
            TUNIResultUtil.success(success);
        } else {
            StatUtil.setSubFunctionEvent(TYPE_CREATE_GROUP, device, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }

    /**
     * Opens editing for the resolved group by its id. It needs an activity, and logs the failure
     * stat with the group rather than a device.
     */
    private static void gotoEditGroupPage(@NonNull TUNIContext context, @NonNull GroupBean group,
                                          @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                          @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() != null) {
            ThingGroupManager.getInstance().editGroup(context.getActivity(), group.getId());
            TUNIResultUtil.success(success);
        } else {
            StatUtil.setSubFunctionEvent(TYPE_GROUP_EDIT, null, group, false);
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }

    /**
     * Opens the share page for the group when one was resolved, otherwise for the device.
     * Temporary users are sent to complete their user info instead. The service check runs before
     * the guest check.
     */
    private static void gotoDeviceOrGroupSharePage(TUNIContext context, DeviceBean deviceBean, GroupBean groupBean,
                                                   ITUNIChannelCallback<ThingPluginResult> success,
                                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        // The local variable has the same name as its class. The calls below go to the instance
        // that was found.
        AbsDeviceShareService AbsDeviceShareService = (AbsDeviceShareService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceShareService.class.getName());
        if (AbsDeviceShareService == null) {
            // The failure stat key follows the bean that was resolved: group share when a group
            // exists, device share otherwise.
            if (groupBean != null) {
                StatUtil.setSubFunctionEvent(TYPE_GROUP_SHARE, null, groupBean, false);
            } else {
                StatUtil.setSubFunctionEvent(TYPE_DEVICE_SHARE, deviceBean, null, false);
            }
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceShareService is null");
            return;
        }

        // A temporary user is redirected through gotoGuestInfo and the share page is not opened.
        if (isGuest()) {
            gotoGuestInfo(context.getContext());
            return;
        }

        if (groupBean != null) {
            AbsDeviceShareService.gotoShareGroup(context.getContext(), groupBean.getId());
        } else {
            AbsDeviceShareService.gotoShareDevice(context.getContext(), deviceBean.getDevId());
        }
        TUNIResultUtil.success(success);
    }

    /**
     * Removes the group when one was resolved, otherwise the device. Everything after the activity
     * check is posted to the activity's UI thread, including the service lookup and both result
     * callbacks.
     */
    private static void removeDeviceOrGroup(@NonNull TUNIContext context, @NonNull SubFunctionParams param,
                                            @Nullable DeviceBean deviceBean, @Nullable GroupBean groupBean,
                                            @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                            @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // runOnUiThread runs the block at once if the caller is already on the UI thread,
        // otherwise it is queued.
        context.getActivity().runOnUiThread(() -> {
            AbsDeviceRemoveService absDeviceRemoveService = (AbsDeviceRemoveService)
                    MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceRemoveService.class.getName());
            if (absDeviceRemoveService == null) {
                StatUtil.setSubFunctionEvent(TYPE_REMOVE_DEVICE_OR_GROUP, deviceBean, groupBean, false);
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceRemoveService is null");
                return;
            }

            // Whenever the remove service invokes this callback, a PageCloseEventModel is posted
            // on the SDK event bus. The message itself is ignored.
            RemoveHandlerMessageCallback removeHandlerMessageCallback = msg -> ThingSmartSdk.getEventBus().post(new PageCloseEventModel());
            if (groupBean != null) {
                absDeviceRemoveService.removeGroup(context.getActivity(), groupBean.getId(),
                        removeHandlerMessageCallback);
            } else {
                // Device removal also takes a loading-status callback, whose show and hide methods
                // do nothing here.
                absDeviceRemoveService.removeDevice(context.getActivity(), deviceBean.getDevId(),
                        new RemoveLoadingStatusCallback() {
                            @Override
                            public void showLoading() {

                            }

                            @Override
                            public void hideLoading() {

                            }
                        }, removeHandlerMessageCallback);
            }
            // Success is reported once the remove call has been made, not when the removal has
            // finished.
            TUNIResultUtil.success(success);
        });
    }

    /**
     * Returns true only when the login service is registered and reports a temporary user. A
     * missing service counts as not a guest.
     */
    private static boolean isGuest() {
        LoginUserService loginUserService = (LoginUserService) MicroServiceManager.getInstance()
                .findServiceByInterface(LoginUserService.class.getName());
        if (loginUserService != null) {
            return loginUserService.isTemporaryUser();
        }
        return false;
    }

    /**
     * Publishes changed entry state as a TUNIDeviceDetailManager.onSubFunctionDataChange event.
     * With a null context the update is silently skipped.
     */
    private static void onSubFunctionDataChange(TUNIContext context, SubFunctionParams data) {
        if (context != null) {
            TUNIEventBus.sendEvent(context, "TUNIDeviceDetailManager.onSubFunctionDataChange", data);
        }
    }

    /**
     * Connects the device to a third-party control service. The steps run in order: activity
     * check, guest redirect, parameter checks, a skill-auth hook that may take over the action,
     * and then a flow chosen by attributeKey.
     */
    private static void thirdPartyControl(TUNIContext context, DeviceBean deviceBean,
                                          SubFunctionParams params,
                                          ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        if (context.getActivity() == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }

        if (isGuest()) {
            gotoGuestInfo(context.getContext());
            return;
        }

        Map<String, Object> data = params.data;
        // When data or its url key is missing, the method returns here, before the three required
        // fields are checked.
        if (data == null || data.get("url") == null) {
            return;
        }

        String attributeKey = (String) data.get("attributeKey");
        String url = (String) data.get("url");
        String homeId = (String) data.get("homeId");
        // widgetUrl defaults to an empty string, and String.valueOf turns a non-string value into
        // its text.
        String widgetUrl = (data.get("widgetUrl") == null) ? "" : String.valueOf(data.get("widgetUrl"));

        // attributeKey, url and homeId must all be non-empty. If any is empty, a stat with flag
        // false is logged and fail gets INCORRECT_PARAM.
        if (TextUtils.isEmpty(attributeKey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(homeId)) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM,
                    "attributeKey or url or homeId is null or empty");
            return;
        }

        // If the skill-auth manager handles widgetUrl, the rest is skipped and success is
        // reported.
        if (new SpeechSkillAuthManager().dealWithSkillOperate(context.getActivity(), widgetUrl)) {
            TUNIResultUtil.success(success);
            return;
        }

        // ECHO_SUPPORT and GOOGLE_HOME_SUPPORT first try the binding manager's matching bind for
        // the home. If the bind fails, they fall back to opening url through dumpThirdService.
        // Success is reported in both outcomes.
        if (TextUtils.equals(attributeKey, "ECHO_SUPPORT")) {
            ThingSocialLoginBindManager.Companion.getInstance().alexaBind(context.getActivity(), homeId,
                    new IThingResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean bo) {
                            TUNIResultUtil.success(success);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            dumpThirdService(context, url, deviceBean.getDevId());
                            TUNIResultUtil.success(success);
                        }
                    });
        } else if (TextUtils.equals(attributeKey, "GOOGLE_HOME_SUPPORT")) {
            ThingSocialLoginBindManager.Companion.getInstance().googleBind(context.getActivity(), homeId,
                    new IThingResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean bo) {
                            TUNIResultUtil.success(success);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            dumpThirdService(context, url, deviceBean.getDevId());
                            TUNIResultUtil.success(success);
                        }
                    });
        } else {
            // Any other attributeKey opens the url directly with the home, language and device
            // parameters added.
            dumpThirdService(context, url, deviceBean.getDevId());
            TUNIResultUtil.success(success);
        }
    }

    /**
     * Opens the device network settings page. The service is looked up by a literal registration
     * name rather than a class name, so it depends on that key staying the same.
     */
    private static void gotoDeviceNetSettingPage(TUNIContext context, DeviceBean deviceBean,
                                                 ITUNIChannelCallback<ThingPluginResult> success,
                                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        IAbsNetSettingService absNetSettingService = (AbsNetSettingService) MicroServiceManager.getInstance()
                .findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService");
        if (absNetSettingService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_NET_SETTING, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsNetSettingService is null");
            return;
        }

        // Routing failures reach an onFail that does nothing. Success is reported as soon as the
        // call returns.
        absNetSettingService.gotoDeviceNetworkSettingControllerWithDevId(context.getContext(), deviceBean.getDevId(),
                new RouteCallBack() {
                    @Override
                    public void onFail(int i, @NonNull String s) {

                    }
                });
        TUNIResultUtil.success(success);
    }

    /**
     * Opens the device information page. It reads the devId field directly rather than through a
     * getter.
     */
    private static void gotoDeviceInfoPage(TUNIContext context, DeviceBean deviceBean,
                                           ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsDeviceInfoService absDeviceInfoService = (AbsDeviceInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceInfoService.class.getName());
        if (absDeviceInfoService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFO, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceInfoService is null");
            return;
        }

        absDeviceInfoService.gotoDeviceInfoPage(context.getContext(), deviceBean.devId);
        TUNIResultUtil.success(success);
    }

    /**
     * Opens the remote reboot page through the "remote_reboot" route, with the device id under
     * "device_restart_devId". No service lookup is involved, so this handler has no failure path.
     */
    private static void gotoDeviceRemotePage(TUNIContext context, DeviceBean deviceBean,
                                             ITUNIChannelCallback<ThingPluginResult> success) {
        Bundle bundle = new Bundle();
        bundle.putString("device_restart_devId", deviceBean.devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context.getContext(), "remote_reboot", bundle));
        TUNIResultUtil.success(success);
    }

    /**
     * Sends the user to the complete-user-info page. It does nothing when the login service is not
     * registered.
     */
    private static void gotoGuestInfo(Context context) {
        LoginUserService loginUserService = (LoginUserService) MicroServiceManager.getInstance()
                .findServiceByInterface(LoginUserService.class.getName());
        if (loginUserService != null) {
            loginUserService.gotoCompleteUserInfoViewController(context);
        }
    }

    /**
     * Opens the Matter share page for the device through the dedicated Matter share service.
     */
    private static void matterBridge(TUNIContext context, DeviceBean deviceBean,
                                     ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsMatterDeviceShareService matterDeviceShareService = (AbsMatterDeviceShareService) MicroContext.findServiceByInterface(
                AbsMatterDeviceShareService.class.getName());
        if (matterDeviceShareService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_MATTER_BRIDGE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsMatterDeviceShareService is null");
            return;
        }

        matterDeviceShareService.gotoMatterShareDevice(context.getContext(), deviceBean.getDevId());
        TUNIResultUtil.success(success);
    }

    /**
     * Uses the general share service rather than the Matter one, opening its share-device manager
     * page for the device.
     */
    private static void matterService(TUNIContext context, DeviceBean deviceBean,
                                      ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsDeviceShareService absDeviceShareService = (AbsDeviceShareService) MicroContext.findServiceByInterface(
                AbsDeviceShareService.class.getName());
        if (absDeviceShareService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_MATTER_SERVICE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceShareService is null");
            return;
        }
        absDeviceShareService.gotoShareDeviceManager(context.getContext(), deviceBean.getDevId());
        TUNIResultUtil.success(success);
    }

    /**
     * Opens firmware upgrade for the device, passing false as the third argument to
     * goFirmwareUpgrade.
     */
    private static void gotoDeviceOTAPage(TUNIContext context, DeviceBean deviceBean,
                                          ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsOtaCallerService absOtaCallerService = (AbsOtaCallerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsOtaCallerService.class.getName());
        if (absOtaCallerService == null) {
            StatUtil.setSubFunctionEvent(TYPE_CHECK_FIRMWARE_UPDATE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsOtaCallerService is null");
            return;
        }
        absOtaCallerService.goFirmwareUpgrade(context.getContext(), deviceBean.getDevId(), false);
        TUNIResultUtil.success(success);
    }

    /**
     * Opens the edit page for the group, by id and name, when one was resolved, otherwise for the
     * device. Its failure stat carries both beans, and fail gets no message.
     */
    private static void gotoDeviceOrGroupEditPage(TUNIContext context, GroupBean group, DeviceBean deviceBean,
                                                  ITUNIChannelCallback<ThingPluginResult> success,
                                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsDevEditService absDevEditService = (AbsDevEditService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevEditService.class.getName());
        if (absDevEditService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFO_EDIT, deviceBean, group, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        if (group != null) {
            absDevEditService.gotoGroupEditPage(context.getContext(), group.getId(), group.getName());
        } else {
            absDevEditService.gotoDeviceEditPage(context.getContext(), deviceBean.devId, deviceBean.name);
        }
        TUNIResultUtil.success(success);
    }

    /**
     * Opens the help center for the device. Temporary users are redirected to complete their user
     * info instead.
     */
    private static void gotoHelpAndFeedbackPage(TUNIContext context,
                                                DeviceBean deviceBean,
                                                ITUNIChannelCallback<ThingPluginResult> success) {
        if (isGuest()) {
            gotoGuestInfo(context.getContext());
            return;
        }
        Bundle bundle = new Bundle();
        // The bundle carries the device id as "hdId", the fixed key "categorieLast", hdType 2 and
        // the device name as the page title.
        bundle.putString("hdId", deviceBean.getDevId());
        bundle.putString("key", "categorieLast");
        bundle.putInt("hdType", 2);
        bundle.putString("title", deviceBean.getName());
        UrlRouter.execute(UrlRouter.makeBuilder(context.getActivity(), "helpCenter").putExtras(bundle));
        TUNIResultUtil.success(success);
    }

    /**
     * Opens the manual-and-smart deep link. For a group, its numeric id is put into devId; for
     * example, group 42 gives devId=42. Otherwise the device id is used.
     */
    private static void gotoSceneAutomationPage(TUNIContext context,
                                                DeviceBean deviceBean, GroupBean group,
                                                ITUNIChannelCallback<ThingPluginResult> success) {
        if (group != null) {
            UrlRouter.execute(context.getContext(), "thingSmart://devManualAndSmart?devId=" + group.getId());
        } else {
            UrlRouter.execute(context.getContext(), "thingSmart://devManualAndSmart?devId=" + deviceBean.getDevId());
        }
        TUNIResultUtil.success(success);
    }

    /**
     * Starts an IoT card recharge in two asynchronous steps. First it checks the real-name
     * authentication status to get the card's ICCID, then it checks recharge data for that ICCID
     * before navigating to the value-added page.
     */
    private static void iotCardRecharge(@NonNull TUNIContext context,
                                        @NonNull DeviceBean deviceBean,
                                        @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                        @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsIotCardFlowService absIotCardFlowService = (AbsIotCardFlowService) MicroContext.findServiceByInterface(
                AbsIotCardFlowService.class.getName());
        if (absIotCardFlowService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_IOT_CARD_RECHARGE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL,
                    "AbsIotCardFlowService is null");
            return;
        }

        // obtainLogic builds the card logic object for the current context. A null result is
        // reported as DEVICEKIT_SERVICE_NULL.
        IIotCardLogic iIotCardLogic = absIotCardFlowService.obtainLogic(context.getContext());
        if (iIotCardLogic == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_IOT_CARD_RECHARGE, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IIotCardLogic is null");
            return;
        }

        iIotCardLogic.checkRealNameAuthStatus(deviceBean.getDevId(), new IAuthorizationResultCallback() {
            @Override
            public void onError(String code, String error) {
                // An authentication-check error is passed to fail as INTERNAL_ERROR, together with
                // the service's code and message.
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess(RealNameAuthBean writerEntity) {
                // An ICCID is required for the recharge check. A null bean or an empty ICCID shows
                // the ICCID-not-found toast.
                if (writerEntity != null && !TextUtils.isEmpty(writerEntity.getIccid())) {
                    iIotCardLogic.checkCardDataRecharge(deviceBean.getDevId(), writerEntity.getIccid(), new IThingDataCallback<IotCardInfoBean>() {
                        @Override
                        public void onSuccess(IotCardInfoBean iotCardInfoBean) {
                            // The recharge entrance is logged with source "1" and the product id
                            // before navigating. Success follows the navigation call.
                            IotCardStatUtils.uploadRechargeEntranceSource("1", deviceBean.getProductId());
                            iIotCardLogic.navigateToValueAddedUrl(deviceBean.getDevId());
                            TUNIResultUtil.success(success);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // A CARD_NOT_EXIT code also shows the ICCID-not-found toast. Every
                            // error code then goes to fail as INTERNAL_ERROR with the original
                            // code and message.
                            if (TextUtils.equals(errorCode, "CARD_NOT_EXIT")) {
                                ThingToastUtil.show(context.getContext(),
                                        context.getContext().getString(R.string.thing_iot_card_iccid_not_found));
                            }
                            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                        }
                    });
                } else {
                    ThingToastUtil.show(context.getContext(),
                            context.getContext().getString(R.string.thing_iot_card_iccid_not_found));
                }
            }
        });
    }

    /**
     * Opens the panel network diagnosis page for the device once the diagnosis service is found.
     */
    private static void gotoCheckDeviceNetWorkPage(@NonNull TUNIContext context,
                                                   @NonNull DeviceBean deviceBean,
                                                   @NonNull ITUNIChannelCallback<ThingPluginResult> success,
                                                   @NonNull ITUNIChannelCallback<ThingPluginResult> fail) {
        NetDiagnosisService netDiagnosisService = (NetDiagnosisService) MicroServiceManager.getInstance()
                .findServiceByInterface(NetDiagnosisService.class.getName());
        if (netDiagnosisService == null) {
            StatUtil.setSubFunctionEvent(TYPE_CHECK_DEVICE_NETWORK, deviceBean, null, false);
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL,
                    "NetDiagnosisService is null");
            return;
        }
        netDiagnosisService.gotoPanelNetDiagnosis(context.getContext(), deviceBean.getDevId());
        TUNIResultUtil.success(success);
    }
}
