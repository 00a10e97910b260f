package com.calverex.smart.framework.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The module tables, kept by hand from the first-commit classes' annotations (@ThingRouter,
 * @ThingPageRoute, @ThingService, @ThingRouteInterceptor), the pipeline steps and the modules that
 * take app events. Classes are named, not referenced: an entry whose class is not in the build
 * is skipped (logged) when it is looked up, and takes effect once its module joins the build.
 */
public class ModuleConfigLoader {

    private static volatile ModuleConfigLoader sInstance;

    /** module app class -> route targets */
    private final Map<String, List<String>> moduleApps = new LinkedHashMap<>();

    /** event name -> modules that take it */
    private final Map<String, List<EventModule>> eventMap = new HashMap<>();

    /** page route path -> Activity or Fragment class */
    private final Map<String, PageRouteModel> pageRouteMap = new HashMap<>();

    /** service interface -> implementation class */
    private final Map<String, String> serviceMap = new HashMap<>();

    /** interceptor class -> route targets */
    private final Map<String, List<String>> routeInterceptors = new LinkedHashMap<>();

    /** pipeline name -> step classes, in order */
    private final Map<String, List<String>> pipeLineMap = new HashMap<>();

    /** step class -> step classes it waits for; no step of the table waits for another */
    private final Map<String, List<String>> pipeLineDepsMap = new HashMap<>();

    private ModuleConfigLoader() {
        loadModuleApps();
        loadEvents();
        loadPageRoutes();
        loadServices();
        loadRouteInterceptors();
        loadPipeLines();
    }

    public static ModuleConfigLoader getInstance() {
        if (sInstance == null) {
            synchronized (ModuleConfigLoader.class) {
                if (sInstance == null) {
                    sInstance = new ModuleConfigLoader();
                }
            }
        }
        return sInstance;
    }

    public Map<String, List<String>> getModuleApps() {
        return moduleApps;
    }

    public Map<String, List<EventModule>> getEventMap() {
        return eventMap;
    }

    public Map<String, PageRouteModel> getPageRouteMap() {
        return pageRouteMap;
    }

    public Map<String, String> getServiceMap() {
        return serviceMap;
    }

    public Map<String, List<String>> getRouteInterceptors() {
        return routeInterceptors;
    }

    public Map<String, List<String>> getPipeLineMap() {
        return pipeLineMap;
    }

    public Map<String, List<String>> getPipeLineDepsMap() {
        return pipeLineDepsMap;
    }

    private void module(String moduleClass, String... targets) {
        moduleApps.put(moduleClass, Arrays.asList(targets));
    }

    private void event(String event, String moduleClass, boolean thread) {
        List<EventModule> modules = eventMap.get(event);
        if (modules == null) {
            modules = new ArrayList<>();
            eventMap.put(event, modules);
        }
        modules.add(new EventModule(moduleClass, thread));
    }

    private void page(String path, String pageClass) {
        pageRouteMap.put(path, new PageRouteModel(path, pageClass));
    }

    private void service(String serviceInterface, String implClass) {
        serviceMap.put(serviceInterface, implClass);
    }

    private void interceptor(String interceptorClass, String... targets) {
        routeInterceptors.put(interceptorClass, Arrays.asList(targets));
    }

    private void pipeLine(String name, String... steps) {
        pipeLineMap.put(name, new ArrayList<>(Arrays.asList(steps)));
    }

    private void loadModuleApps() {
        module("com.calverex.device.base.info.DevBaseInfoModuleApp",
                "dev_base_info",
                "dev_config_position");
        module("com.calverex.smart.VideoApp", "video_or_pic");
        module("com.calverex.smart.activator.device.guide.ActivatorDeviceGuideApp",
                "activator_device_guide",
                "scan_zigbee_install_code_active",
                "assist_guide_page");
        module("com.calverex.smart.activator.home.entrance.ActivatorEntranceApp",
                "config_device",
                "config_device_home",
                "scan_dev_config",
                "device_scan_add",
                "scan_add_virtual_device",
                "scan_gprs_dev_config",
                "scan_parse_qrcode_device_bind",
                "device_gw_sub_config",
                "device_offline_reconnect",
                "device_net_conn_multi_ver");
        module("com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp",
                "scan_matter_dev_active",
                "manual_input_matter_device_info");
        module("com.calverex.smart.activator.panel.search.ThingPanelSearchApp",
                "device_gw_sub_device_help_list",
                "device_only_search_config_gw_sub",
                "presentGatewayCategroy",
                "config_lightning_search_config");
        module("com.calverex.smart.activator.scan.qrcode.ScanApp", "scan");
        module("com.calverex.smart.activator.search.result.SearchResultApp",
                "activator-search-result");
        module("com.calverex.smart.advertisement.api.AdRoute", "thing_url_plugin_muti_route");
        module("com.calverex.smart.album.AlbumApp", "camera_local_video_photo");
        module("com.calverex.smart.bleota.BleOtaModuleApp", "single_ble_ota_upgrade");
        module("com.calverex.smart.camera.CameraApp", "camera_action", "videoCall", "cameraPanel");
        module("com.calverex.smart.camera.whitepanel.WhitePanelApp", "camera_panel");
        module("com.calverex.smart.china.share.ShareModuleApp", "mall_action");
        module("com.calverex.smart.commonbiz.shortcut.device.PinnedShortcutModuleApp", "pinned_shortcut");
        module("com.calverex.smart.country.select.CountrySelectApp", "country_list");
        module("com.calverex.smart.device.net.ui.NetPoolModuleApp", "DeviceNetInfo");
        module("com.calverex.smart.device_detail.DeviceDetailModuleApp",
                "panelMoreNew",
                "panelMore",
                "panelAction",
                "galaxy_link_management");
        module("com.calverex.smart.family.FamilyManageApp",
                "familyAction",
                "add_family",
                "complete_family",
                "family_setting",
                "thingsh_family_setting",
                "room_setting",
                "thingsh_family_add_member_rn",
                "thingsh_family_link_member_rn",
                "member_info",
                "rn_add_member",
                "add_member");
        module("com.calverex.smart.feedback.FeedbackApp",
                "helpAndFeedBack",
                "add_feedback",
                "feedback_list",
                "helpCenter",
                "chooseFeedbackType");
        module("com.calverex.smart.gallery.preview.GalleryPreviewApp", "gallery_preview");
        module("com.calverex.smart.group.GroupModuleApp",
                "group",
                "zigbee_pair",
                "meshGroupEdit",
                "presentMeshGroup",
                "meshLocalGroup",
                "meshGroupAdd",
                "add_wifi_standard_group",
                "edit_wifi_standard_group",
                "add_general_group",
                "edit_general_group",
                "add_sigmesh_standard",
                "edit_sigmesh_standard");
        module("com.calverex.smart.ipc.camera.doorbellpanel.DoorbellPanelApp",
                "camera_action_doorbell");
        module("com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp",
                "camera_playback_panel",
                "camera_cloud_panel",
                "camera_door_bell",
                "camera_cloud_ai_detect_config",
                "screen_camera_panel",
                "camera_panel_binocular_playback",
                "camera_multi_control");
        module("com.calverex.smart.ipc.camera.tocopanel.TocoPanelApp", "toco_camera_panel");
        module("com.calverex.smart.ipc.localphotovideo.LocalPhotoVideoApp", "ipc_album_panel");
        module("com.calverex.smart.ipc.messagecenter.MessageCenterApp",
                "camera_video_panel",
                "camera_audio_panel",
                "camera_photo_panel",
                "camera_message_panel",
                "msg_media_play",
                "camera_mjpeg_panel");
        module("com.calverex.smart.ipc.old.panelmore.OldPanelMoreApp",
                "camera_old_motion_monitor",
                "camera_old_panel_more");
        module("com.calverex.smart.location.LocationApp", "location_access_settings");
        module("com.calverex.smart.map.generalmap.MapModuleApp",
                "map_location_setting",
                "family_location_setting",
                "thing_map_tool_cmp");
        module("com.calverex.smart.map.geofence.MapGeoFenceModuleApp",
                "map_geofence",
                "request_permission_activity");
        module("com.calverex.smart.message.MessageApp",
                "messageCenter",
                "message_setting",
                "push_setting",
                "message_details");
        module("com.calverex.smart.migration.MigrationModuleApp",
                "inMigration",
                "inputCodeMigration",
                "GatewayMigration");
        module("com.calverex.smart.mlkit.qrcode.MLKitModuleApp", "scan_qrcode");
        module("com.calverex.smart.netdiagnosis.NetDiagnosisModuleApp",
                "netdiagnosis_home",
                "netdiagnosis_action",
                "dev_network_check");
        module("com.calverex.smart.outdoor.ValuesAddServiceModuleApp",
                "target_values_added_services");
        module("com.calverex.smart.panel.newota.OtaModuleApp",
                "update_firmware",
                "device_upgrades_list");
        module("com.calverex.smart.panelcaller.RNLinkRouterApp", "rnContainer");
        module("com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.LocalAlarmApp",
                "rn_local_alarm");
        module("com.calverex.smart.scene.business.SceneModuleApp",
                "addScene",
                "createScene",
                "createScene_allDevices",
                "thing_add_scene",
                "editScene",
                "createRNSceneTask",
                "devManualAndSmart",
                "scene_log_list",
                "executeFail",
                "createAutoWithCondition",
                "createAuto",
                "editSmartScene",
                "createSmartScene",
                "recommend_smart_detail");
        module("com.calverex.smart.sharedevice.ShareDeviceApp",
                "dev_share_edit",
                "group_share_edit",
                "not_share_support_help",
                "friend",
                "share_link",
                "thing_single_device_share",
                "thing_single_group_share",
                "thingsh_receive_share",
                "JumpShareHous",
                "thing_device_share_list");
        module("com.calverex.smart.thingsmart_videocutter.VideoCutterApp", "videocutter");
        module("com.calverex.smart.timer.ui.TimerModuleApp", "newAlarm", "bleAlarm", "meshAlarm", "addAlarm", "alarmOptionActivity");
        module("com.zenlanex.smart.gzlminiapp.smart.router.AddIDEMiniAppRouter", "addIDEMiniApp");
        module("com.zenlanex.smart.gzlminiapp.smart.router.AddMiniAppRouter", "addMiniApp");
        module("com.zenlanex.smart.gzlminiapp.smart.router.DToolsDebugRouter",
                "miniapp_debug_entrance");
        module("com.zenlanex.smart.gzlminiapp.smart.router.MiniAppRouter", "miniApp");
        module("com.zenlanex.smart.gzlminiapp.smart.router.MiniWidgetRouter",
                "miniWidget",
                "miniWidgetSheet");
    }

    private void loadEvents() {
        event("global_user_event", "com.calverex.smart.scene.business.SceneModuleApp", false);
        event("global_user_event", "com.calverex.smart.bluet.ThingBluetoothLoginEvent", false);
        event("global_user_event", "com.calverex.smart.personal.center.plug.PersonalCenterModuleApp", false);
        event("global_user_event", "com.calverex.smart.family.FamilyManageApp", false);
        event("global_user_event", "com.calverex.smart.camera.CameraApp", false);
        event("global_user_event", "com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp", false);
        event("global_user_event", "com.calverex.smart.nearunlock.enter.NearUnlockUserLoginEvent", false);
        event("ui_mode_change", "com.calverex.smart.dynamic.string.service.DynamicEventApp", false);
    }

    private void loadPageRoutes() {
        page("thingweb", "com.calverex.smart.jsbridge.base.webview.WebViewActivity");
        page("rtsp_local_round_album", "com.calverex.smart.album.activity.RoundAlbumActivity");
        page("gallerypicker", "com.calverex.smart.gallery.GalleryPickerAct");
        page("remote_reboot", "com.calverex.smart.device.restart.DeviceRestartActivity");
        page("real_name_certification", "com.calverex.smart.sim.ui.CertificationWebViewActivity");
        page("family_member",
                "com.calverex.smart.family.familymember.activity.FamilyMemberActivity");
        page("family_manage", "com.calverex.smart.family.main.view.activity.FamilyManageActivity");
        page("join_family", "com.calverex.smart.family.main.view.activity.JoinFamilyActivity");
        page("room_manage", "com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity");
        page("camera_ap_panel", "com.calverex.smart.ipc.ap.activity.CameraAPActivity");
        page("camera_panel_2", "com.calverex.smart.camera.blackpanel.activity.CameraPanelActivity");
        page("camera_multi_control",
                "com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity");
        page("camera_cloud_disk",
                "com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity");
        page("doorbell_camera_panel",
                "com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity");
        page("doorbell_camera_playback_panel",
                "com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity");
        page("ipc_doorbell_remote_unlock",
                "com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity");
        page("camera_collision_alert",
                "com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity");
        page("camera_display_adjust",
                "com.calverex.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity");
        page("ipc_receiver_config",
                "com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity");
        page("camera_panel_info", "com.calverex.smart.ipc.panelmore.activity.CameraInfoActivity");
        page("camera_motion_monitor",
                "com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity");
        page("camera_motion_sensitivity",
                "com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity");
        page("camera_message_setting",
                "com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity");
        page("camera_ir_night_vision",
                "com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity");
        page("camera_night_version_mode",
                "com.calverex.smart.ipc.panelmore.activity.CameraNightVisionModeActivity");
        page("camera_onvif", "com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity");
        page("camera_pir", "com.calverex.smart.ipc.panelmore.activity.CameraPIRActivity");
        page("camera_park_mode",
                "com.calverex.smart.ipc.panelmore.activity.CameraParkingModeActivity");
        page("camera_bell_settings",
                "com.calverex.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity");
        page("camera_recording_time",
                "com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity");
        page("camera_siren_adjust",
                "com.calverex.smart.ipc.panelmore.activity.CameraSirenAdjustActivity");
        page("ipc_station_detection_alarm",
                "com.calverex.smart.ipc.panelmore.activity.CameraStationDetectionActivity");
        page("ipc_station_doorbell_set",
                "com.calverex.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity");
        page("camera_electric",
                "com.calverex.smart.ipc.old.panelmore.activity.CameraElectricActivity");
        page("camera_storage",
                "com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity");
        page("camera_talk_mode",
                "com.calverex.smart.ipc.panelmore.activity.CameraTalkModeActivity");
        page("camera_time_zone_select",
                "com.calverex.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity");
        page("camera_video_layout",
                "com.calverex.smart.ipc.panelmore.activity.CameraVideoLayoutActivity");
        page("camera_volume_adjust",
                "com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity");
        page("camera_work_mode",
                "com.calverex.smart.ipc.panelmore.activity.CameraWorkModeActivity");
        page("ipc_doorbell_disturb_config",
                "com.calverex.smart.ipc.panelmore.activity.DoorbellNotDisturbSetActivity");
        page("ipc_doorbell_voice_manager",
                "com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity");
        page("ipc_recording_forward_rewind_config",
                "com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity");
        page("camera_ringtone_set",
                "com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity");
        page("camera_screen_set",
                "com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity");
        page("camera_preset_point",
                "com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointActivity");
        page("camera_face_recognition",
                "com.calverex.smart.ipc.recognition.activity.FaceRecognitionActivity");
        page("ipc_base_station", "com.calverex.smart.ipc.station.activity.CameraStationActivity");
        page("ipc_base_station_storage",
                "com.calverex.smart.ipc.station.activity.CameraStationStorageManageActivity");
    }

    private void loadServices() {
        service("com.calverex.smart.api.service.SchemeService", "com.calverex.smart.framework.router.SchemeServiceImpl");
        service("com.calverex.smart.api.service.PageRouteService", "com.calverex.smart.framework.router.PageRouteServiceImpl");
        service("com.calverex.smart.api.service.RedirectService", "com.calverex.smart.framework.router.RedirectServiceImpl");
        service("com.calverex.smart.alexa.authorize.api.AvsTokenService",
                "com.calverex.smart.alexa.authoriza.AvsTokenServiceImpl");
        service("com.calverex.smart.thingtangramapi.TangramApiService",
                "com.calverex.smart.android.tangram.TangramServiceImpl");
        service("com.calverex.smart.ota.api.BleOtaService",
                "com.calverex.smart.bleota.BleOtaServiceImpl");
        service("com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService",
                "com.calverex.smart.camera.floatwindow.service.AbsCameraFloatWindowServiceIml");
        service("com.calverex.smart.ipc.panel.api.AbsCameraPushService",
                "com.calverex.smart.camera.push.CameraPushServiceImpl");
        service("com.calverex.smart.ipc.panel.api.AbsCameraBizService",
                "com.calverex.smart.camera.biz.impl.CameraBizServiceImpl");
        service("com.calverex.smart.ipc.panel.api.AbsCameraUiService",
                "com.calverex.smart.camera.biz.impl.CameraUiServiceImpl");
        service("com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService",
                "com.calverex.smart.camera.panelimpl.recognition.CameraBirdIdentityService");
        service("com.calverex.smart.share.api.AbsChinaShareService",
                "com.calverex.smart.china.share.AbsChinaShareServiceImpl");
        service("com.calverex.thingsmart.rn_share_api.RNChinaShareService",
                "com.calverex.smart.china.share.ChinaShareServiceImpl");
        service("com.calverex.share.api.ShareApi", "com.calverex.smart.china.share.ShareApiImpl");
        service("com.calverex.smart.commonbiz.api.AbsDeviceService",
                "com.calverex.smart.commonbiz.DeviceServiceImpl");
        service("com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService",
                "com.calverex.smart.device.offlinereminder.usecase.service.DeviceOfflineReminderService");
        service("com.calverex.smart.device.info.api.AbsDeviceInfoService",
                "com.calverex.smart.device.info.DeviceInfoServiceImpl");
        service("com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService",
                "com.calverex.smart.device.sharedevice.matter.MatterDeviceShareServiceImpl");
        service("com.calverex.smart.sim.api.AbsIotCardFlowService",
                "com.calverex.smart.sim.IotCardFlowServiceImpl");
        service("com.calverex.smart.device.net.AbsNetSettingService",
                "com.calverex.smart.device.net.NetSettingServiceImpl");
        service("com.calverex.smart.device.remove.api.AbsDeviceRemoveService",
                "com.calverex.smart.device.remove.DeviceRemoveServiceImpl");
        service("com.calverex.smart.dynamic.string.api.AbsLanguageDebugService",
                "com.calverex.smart.dynamic.string.service.AbsLanguageDebugServiceImpl");
        service("com.calverex.smart.commonbiz.api.family.AbsFamilyService",
                "com.calverex.smart.family.FamilyServiceImpl");
        service("com.calverex.smart.family.api.AbsFamilyBusinessService",
                "com.calverex.smart.family.AbsFamilyBusinessServiceImpl");
        service("com.calverex.smart.familylist.api.AbsFamilyListService",
                "com.calverex.smart.familylist.ui.FamilyListServiceImpl");
        service("com.calverex.smart.homepage.repo.api.AbsHomeRepoService",
                "com.calverex.smart.homepage.repo.HomeRepoServiceImpl");
        service("com.calverex.smart.home.AbsPopViewService", "com.calverex.smart.home.PopViewServiceImpl");
        service("com.calverex.smart.feedback.api.FeedbackService",
                "com.calverex.smart.feedback.FeedbackServiceImpl");
        service("com.calverex.group_ui_api.GroupManagerService",
                "com.calverex.smart.group.GroupManagerImpl");
        service("com.calverex.group_usecase_api.core.GroupCoreService",
                "com.calverex.smart.group.usecase.GroupCoreServiceImpl");
        service("com.calverex.device.base.info.api.AbsDevBaseInfoService",
                "com.calverex.device.base.info.DevBaseInfoServiceImpl");
        service("com.calverex.device.base.info.api.AbsDevEditService",
                "com.calverex.device.base.info.DevEditServiceImpl");
        service("com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService",
                "com.calverex.smart.commonbiz.shortcut.ShortcutServiceImpl");
        service("com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService",
                "com.calverex.device.tiny.business.DevTinyBusinessServiceImpl");
        service("com.calverex.smart.health.api.HealthDataService",
                "com.calverex.smart.health.HealthDataServiceImpl");
        service("com.calverex.utilscore.pipeline.start.api.CustomPipelineStartService",
                "com.calverex.smart.initializer.custompipeline.startPipelineServiceImpl");
        service("com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService",
                "com.calverex.smart.ipc.camera.panel.ui.service.CameraPanelUiService");
        service("com.calverex.smart.location.api.IPluginLocationManagerService",
                "com.calverex.smart.location.PluginLocationManagerService");
        service("com.calverex.smart.map.AbsGoogleMapService",
                "com.calverex.smart.map.google.GoogleMapService");
        service("com.calverex.smart.messagepush.api.SportManagerService",
                "com.calverex.smart.messagepush.sport.SportManagerServiceImpl");
        service("com.calverex.smart.messagepush.api.StockService",
                "com.calverex.smart.messagepush.stock.StockServiceImpl");
        service("com.calverex.smart.migration.api.AbsMigrationGWService",
                "com.calverex.smart.migration.MigrationGWService");
        service("com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService",
                "com.calverex.smart.mlkit.qrcode.ScanQRCodeServiceImpl");
        service("com.calverex.smart.nearunlockapi.NearUnlockService",
                "com.calverex.smart.nearunlock.NearUnlockServiceImpl");
        service("com.calverex.smart.netdiagnosis.api.NetDiagnosisService",
                "com.calverex.smart.netdiagnosis.NetDiagnosisServiceImpl");
        service("com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService",
                "com.calverex.smart.network.error.handler.NetworkErrorHandlerServiceImpl");
        service("com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService",
                "com.calverex.smart.outdoor.ValuesAddServiceImpl");
        service("com.calverex.smart.panel.ota.service.AbsOTACheckService",
                "com.calverex.smart.panel.newota.OTACheckService");
        service("com.calverex.smart.panel.ota.service.AbsOtaCallerService",
                "com.calverex.smart.panel.newota.OtaCallerService");
        service("com.calverex.smart.panelapi.AbsPanelFragmentContainerService",
                "com.calverex.smart.panel.service.PanelFragmentContainerServiceImpl");
        service("com.calverex.smart.panelapi.AbsPanelReloadService",
                "com.calverex.smart.panel.service.PanelReloadServiceImpl");
        service("com.calverex.smart.panelapi.AbsRNContainerClearCacheService",
                "com.calverex.smart.panel.service.RNContainerClearCacheServiceImp");
        service("com.calverex.smart.panelapi.AbsReactPackageLoadService",
                "com.calverex.smart.rnplugin.RNPluginPackageLoadService");
        service("com.calverex.smart.panelcaller.api.AbsPanelCallerService",
                "com.calverex.smart.panelcaller.PanelCallerServiceImpl");
        service("com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService",
                "com.calverex.smart.panelcaller.PanelCallerSilentUpdateManager");
        service("com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService",
                "com.calverex.smart.panelcaller.family.FamilyPanelCallerImpl");
        service("com.calverex.smart.personal.center.plug.api.IPersonalRedDotService",
                "com.calverex.smart.personal.center.plug.PersonalCenterRedDotService");
        service("com.calverex.smart.personalcenter.api.PersonalService",
                "com.calverex.smart.personal.center.plug.PersonalServiceImpl");
        service("com.calverex.smart.clearcache.api.ClearCacheService",
                "com.calverex.smart.personal.clearcache.ClearCacheServiceImpl");
        service("com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService",
                "com.calverex.smart.privatecloud.plug.CubePlugSceneHomeService");
        service("com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService",
                "com.calverex.smart.privatecloud.plug.PrivateCloudPlugServiceImpl");
        service("com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCellConfigService",
                "com.calverex.smart.privatecloud.plug.cell.PrivateCloudDeviceDetailCellConfigServiceImpl");
        service("com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityCellConfigService",
                "com.calverex.smart.privatecloud.plug.cell.PrivateCloudPersonalAccountSecurityCellConfigImpl");
        service("com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService",
                "com.calverex.smart.privatecloud.plug.cell.PrivateCloudPersonalCenterCellConfigServiceImpl");
        service("com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterMenuCellConfigService",
                "com.calverex.smart.privatecloud.plug.cell.PrivateCloudPersonalCenterMenuCellConfigServiceImpl");
        service("com.calverex.smart.api.PushCenterService",
                "com.calverex.smart.pushcenter.PushCenterManagerService");
        service("com.calverex.smart.pushcenter.track.AbsTrackStatService",
                "com.calverex.smart.pushcenter.stat.TrackStatImpl");
        service("com.calverex.smart.scene.business.service.RNRouterService",
                "com.calverex.smart.scene.business.RNRouterServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneRNRouterService",
                "com.calverex.smart.scene.business.SceneRNRouterServiceImpl");
        service("com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService",
                "com.calverex.smart.scene.condition.aircaft.DefaultPlugSceneConditionRouterServiceImpl");
        service("com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService",
                "com.calverex.smart.scene.device.aircaft.DefaultPlugSceneDeviceRouterServiceImpl");
        service("com.calverex.smart.scene.business.dpc.AbsSceneDashboardManagerService",
                "com.calverex.smart.scene.home.service.SceneDashboardManagerService");
        service("com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService",
                "com.calverex.smart.scene.home.service.SceneDashboardModelService");
        service("com.calverex.smart.scene.business.service.SceneRecommendExposureService",
                "com.calverex.smart.scene.recommend.service.SceneRecommendExposureServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneRecommendService",
                "com.calverex.smart.scene.recommend.service.SceneRecommendServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneLogService",
                "com.calverex.smart.scene.record.service.SceneLogServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneConstructService",
                "com.calverex.smart.scene.construct.service.SceneConstructServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneHomeService",
                "com.calverex.smart.scene.home.service.HomeServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneConditionService",
                "com.calverex.smart.scene.condition.service.SceneConditionServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneActionService",
                "com.calverex.smart.scene.action.service.SceneActionServiceImpl");
        service("com.calverex.smart.scene.business.service.SceneDeviceService",
                "com.calverex.smart.scene.device.service.SceneDeviceServiceImpl");
        service("com.calverex.smart.scene.business.api.IThingSceneBusinessService",
                "com.calverex.smart.scene.construct.service.ThingSceneBusinessServiceImpl");
        service("com.calverex.smart.scene.business.aircraft.service.PlugEditScenePedestalService",
                "com.calverex.smart.scene.construct.aircaft.PlugEditScenePedestalServiceImpl");
        service("com.calverex.smart.advertisement.api.AbsAdvertisementService",
                "com.calverex.smart.advertisement.LocalAdvertisementService");
        service("com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService",
                "com.calverex.smart.sharedevice.usecase.DeviceShareUseCaseService");
        service("com.calverex.smart.sharedevice.api.AbsDeviceShareService",
                "com.calverex.smart.sharedevice.DeviceShareServiceImpl");
        service("com.calverex.smart.sharemanager.api.AbsShareManager",
                "com.calverex.smart.sharemanager.AbsShareManagerImpl");
        service("com.calverex.thingsmart.rn_share_api.RNLocalShareService",
                "com.calverex.smart.sharemanager.LocalShareServiceImpl");
        service("com.calverex.smart.commonbiz.api.login.AbsLoginEventService",
                "com.calverex.smart.commonbiz.login.LoginEventServiceImpl");
        service("com.calverex.smart.api.loginapi.LoginUserService",
                "com.calverex.smart.plugin.tuniloginmanager.LoginUserServiceImpl");
        service("com.calverex.smart.commonbiz.relation.api.AbsRelationService",
                "com.calverex.smart.commonbiz.relation.RelationServiceImpl");
        service("com.calverex.smart.statapi.StatService",
                "com.calverex.smart.stat.StatServiceImpl");
        service("com.calverex.smart.theme.api.AbsThemeService",
                "com.calverex.smart.theme.ThemeService");
        service("com.calverex.smart.timing.api.AbsDeviceTimerService",
                "com.calverex.smart.timer.ui.DeviceTimerService");
        service("com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService",
                "com.calverex.smart.uibizcomponents.UiComponentsServiceImpl");
        service("com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService",
                "com.calverex.smart.uibizcomponents.external.UiBizServiceImpl");
        service("com.calverex.stencil.location.LocationService",
                "com.calverex.systemlocation.LocationServiceImpl");
        service("com.calverex.stencil.location.SystemLocationService",
                "com.calverex.systemlocation.SystemLocationServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService",
                "com.zenlanex.smart.gzlminiapp.core.difflayer.MiniAppDiffLayerServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService",
                "com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService",
                "com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppEventBusServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService",
                "com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService",
                "com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppUIConfigServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppBasePluginServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppClearCacheServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppExtApiServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppExtInfoServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppFragmentServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppInterfaceServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppLifeCycleListenerImp");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppMixFragmentServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppOpenCacheServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppPluginServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppPreServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppResourceServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppUtilServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService",
                "com.zenlanex.smart.gzlminiapp.core.service.MiniAppVersionServiceImpl");
        service("com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService",
                "com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeProvider");
        service("com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService",
                "com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService");
        service("com.calverex.smart.webcontainer_api.WebRouteInterceptorService",
                "com.zenlanex.smart.gzlminiapp.smart.interceptor.GZLH5ServiceInterceptor");
        service("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService",
                "com.zenlanex.smart.gzlminiapp.widget.service.MiniWidgetServiceImpl");
    }

    private void loadRouteInterceptors() {
        interceptor("com.calverex.smart.anonymous.AnonymousRouterInterceptor",
                "ty_add_scene",
                "ty_url_plugin_muti_route",
                "ty_user_center",
                "ty_emergency_select",
                "ty_emergency_edit",
                "ty_emergency_notification",
                "ty_google_binding",
                "ty_light_scene_mini_app",
                "ty_single_device_share",
                "ty_single_group_share",
                "ty_home_security_page",
                "tysh_receive_share",
                "tysh_family_add_member_rn",
                "tysh_family_link_member_rn",
                "tysh_family_setting",
                "tuya_map_tool_cmp",
                "tuyaPushAction",
                "tuyaPushAggregationAction",
                "tuyaweb");
        interceptor("com.zenlanex.smart.gzlminiapp.smart.interceptor.HelpCeneterInterceptor",
                "thingweb",
                "hybrid_browser",
                "browser");
    }

    private void loadPipeLines() {
        pipeLine("PIPELINE_APPLICATION_START");
        pipeLine("PIPE_LINE_APPLICATION_SYNC",
                "com.calverex.smart.stat.StatUploadInitPipeline",
                "com.calverex.smart.stat.StatPipeLine",
                "com.calverex.smart.dynamic.string.DynamicStartPipeLine",
                "com.calverex.smart.uibizcomponents.UiBizComponentLaunchPipeline",
                "com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline",
                "com.calverex.smart.device_detail.pipeline.DeviceDetailAdapter15Pipeline",
                "com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPipeLine");
        pipeLine("PIPE_LINE_APPLICATION_ASYNC");
        pipeLine("PIPE_LINE_TAB_LAUNCHER_STARTED",
                "com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPreloadWebViewPipeLine",
                "com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppHomeIdlePipeLine");
        pipeLine("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType",
                "com.calverex.smart.dynamic.string.NetworkRequestPipeline");
        pipeLine("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType",
                "com.calverex.smart.dynamic.string.DynamicLogoutPipeline");
    }
}
