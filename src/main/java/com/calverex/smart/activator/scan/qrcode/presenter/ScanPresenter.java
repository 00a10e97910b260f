/*
 * Routes the text decoded from a scanned QR code to the matching device-setup, login, panel or
 * browser screen, then usually closes the scanning activity. dealDecodeMsg is the entry point: it
 * binds the activity and a fresh ScanModel, then tries each kind of code in a fixed order (Matter
 * setup payload, Zigbee install code, GPRS uuid, embedding sources, app-scheme links). Anything
 * unmatched goes to ScanModel.parseScanResult, whose replies arrive through the handler, and
 * handleMessage turns them into a device-binding route, an error dialog or a toast. Each dialog
 * has a button that restarts the scanner through scanQRCodeService, while finishLogic finishes the
 * activity and releases the model at most once.
 */
package com.calverex.smart.activator.scan.qrcode.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.activator.IMatterActivator;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.activator.scan.qrcode.bean.ScanBean;
import com.calverex.smart.activator.scan.qrcode.constants.ScanConstant;
import com.calverex.smart.activator.scan.qrcode.model.ScanModel;
import com.calverex.smart.activator.scan.qrcode.utils.QrCodeParser;
import com.calverex.smart.activator.scan.qrcode.utils.ZigbeeParseResult;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingEncodeUtils;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelapi.AbsPanelService;
import com.calverex.smart.scan.R;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.event.type.DevControlPanelEventModel;
import com.calverex.stencil.event.type.ScanEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScanPresenter extends BasePresenter {

    private final static String TAG = "ScanPresenter ggg";

    /**
     * Request code passed to UrlRouter when dealScanResult opens the QR-login screen.
     */
    public static final int REQUEST_QR_AUTH_CODE = 0x9;

    /**
     * Scanning activity bound by initParams; finishLogic sets it back to null, after which
     * finishLogic does nothing.
     */
    private Activity mContext;

    private ScanModel mModel;

    /**
     * Query parameters of the last URI given to getUrlExtraMap; goToPanelOS copies them into its
     * event, so getUrlExtraMap must have run for the same URI first.
     */
    private Map<String, String> mUrlExtraMap;

    /**
     * Read from the activity intent's extra_source_from; dealDecodeMsg compares it with gprs, 2
     * and 5, and startDeviceConfig forwards it as source_from.
     */
    private String mSourceFrom;

    /**
     * URI hosts recognised by dealScanResult after a scanned link has been rewritten to the app's
     * own prefix.
     */
    private final static String SCAN_ADD_DEVICE = "addDevice";
    private final static String SCAN_PANELOS = "panelos";
    private static final String SCAN_ADD_VIRTUAL_DEV="addVirtualDev";

    private final static String SCAN_BROWSER = "browser";

    private final static String SCAN_QRLOGIN = "qrLogin";

    private final static String ACTIVITY_LOGIN_QRLOGIN = "login_qrlogin";

    /**
     * around service
     */
    private ScanQRCodeService scanQRCodeService;

    private StatService statService;

    /**
     * Stays null when no Matter plugin service is registered, which dealDecodeMsg treats as Matter
     * being unsupported.
     */
    private IMatterActivator matterService = null;

    /**
     * Built by reversing a literal when the class loads; it replaces the ScanConstant.SOURCE_URL
     * prefix so custom links can be parsed as app-scheme URIs.
     */
    private final static String URL_THING_SMART = new StringBuffer("//:tramSayut").reverse().toString();

    /**
     * Looks up the scan, Matter and statistics services once per presenter; each lookup may yield
     * null.
     */
    public ScanPresenter() {
        initScanService();

        initMatterService();

        initTrackService();
    }

    private void initMatterService() {
        IThingMatterDevicePlugin thingMatterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (thingMatterDevicePlugin != null) {
            matterService = thingMatterDevicePlugin.getMatterDevActivatorInstance();
        }
    }

    /**
     * Called at the start of every dealDecodeMsg, so each decoded result gets a new ScanModel that
     * posts its replies to mHandler.
     */
    private void initParams(Activity activity) {
        mContext = activity;
        mSourceFrom = activity.getIntent().getStringExtra("extra_source_from");
        mModel = new ScanModel(activity, mHandler);
    }

    private void initScanService(){
        scanQRCodeService = (ScanQRCodeService) MicroServiceManager.getInstance()
                .findServiceByInterface(ScanQRCodeService.class.getName());
    }

    private void initTrackService(){
        statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
    }

    /**
     * Replies arriving on mHandler, which initParams gives to ScanModel: 5 carries a ScanBean to
     * bind, 6 a text that could not be parsed, 7 asks for the confirm-and-rescan dialog, and 4 a
     * network error whose code is mapped to a localized message, falling back to the raw error
     * text when no mapping exists.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                Result result = (Result) msg.obj;
                startDeviceConfig((ScanBean) result.getObj());
                break;
            case 6:
                Result extra = (Result) msg.obj;
                scanParseError((String) extra.getObj());
                break;
            case 7:
                showAppUpdateDialog();
                break;
            case 4:
                Result res = (Result) msg.obj;
                String errorBodyForUser = NetworkErrorHandler.getErrorMessageByCode(mContext, res.getErrorCode());
                String msgContent = TextUtils.isEmpty(errorBodyForUser) ? res.getError() :
                        errorBodyForUser;
                ToastUtil.showToast(mContext, msgContent);
                // Only the network-error case closes the activity; the dialog cases keep it open
                // so the user can scan again.
                finishLogic();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Either value may be null when the link lacks that query parameter; both are passed to the
     * route as they are.
     */
    private void addDevice(String uuid, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "device_scan_add").putExtras(bundle));
    }

    /**
     * Does nothing, and leaves the activity open, when the link has no url parameter.
     */
    private void browser(Map<String, String> extra) {
        String url = extra.get("url");
        if(TextUtils.isEmpty(url)){
            return;
        }
        UrlRouter.execute(mContext, url);
    }
    /**
     * Copies every query parameter into the bundle after the default, so a parameter named
     * isPanelOS would replace the false flag with a string value.
     */
    private void addVirtualDev(Map<String, String> extra){
        Bundle bundle= new Bundle();
        bundle.putBoolean("isPanelOS",false);
        for(String key: extra.keySet()){
            String value = extra.get(key);
            bundle.putString(key, value);
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan_add_virtual_device").putExtras(bundle));
    }

    /**
     * Sends the device id to the panel through the event bus rather than a route, attaching the
     * parameters saved in mUrlExtraMap, and then closes the activity.
     */
    private void goToPanelOS(String devId, boolean isPanelOS) {
        DevControlPanelEventModel event = new DevControlPanelEventModel(devId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPanelOS", isPanelOS);
        for (String key : mUrlExtraMap.keySet()) {
            String value = mUrlExtraMap.get(key);
            bundle.putString(key, value);
        }
        event.setExtraInfo(bundle);
        ThingSmartSdk.getEventBus().post(event);
        finishLogic();
    }

    /**
     * With an activityUrl in the action data the scan opens that URL directly; otherwise the whole
     * action is handed to the binding route.
     */
    private void startDeviceConfig(ScanBean scanBean) {
        Bundle bundle = new Bundle();
        // Serializing and reparsing turns whatever object getActionData returns into a JSONObject
        // whose fields can be read by name.
        String actionData = JSON.toJSONString(scanBean.getActionData());
        JSONObject jsonObject = JSON.parseObject(actionData);

        String activityUrl = jsonObject.getString("activityUrl");
        L.i(TAG, "startDeviceConfig  activityUrl：" + activityUrl);
        if (!TextUtils.isEmpty(activityUrl)) {
            IRelationService relationService =
                    (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
            // Home id stays 0 when no relation service is registered.
            long homeId = 0L;
            if (relationService != null) {
                homeId = relationService.getCurrentGid();
            }
            String path = Uri.parse(activityUrl).getQueryParameter("url");
            if (!TextUtils.isEmpty(path) && path.contains("http")) {
                Uri uri = Uri.parse(ThingEncodeUtils.urlDecode(path));
                String urlStr = uri.buildUpon().appendQueryParameter("homeId", String.valueOf(homeId)).toString();
                L.i(TAG, "startDeviceConfig->urlStr urlIdHomeId : " + urlStr);
                UrlRouter.execute(mContext, urlStr);
            }else{
                UrlRouter.execute(mContext, activityUrl);
            }
            finishLogic();
            return;
        }
        bundle.putString("action_name", scanBean.getActionName());
        bundle.putString("action_data", actionData);
        bundle.putString("source_from", mSourceFrom);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan_parse_qrcode_device_bind").putExtras(bundle));
    }

    /**
     * Order matters: a code that parses as a Matter payload is routed as Matter before the Zigbee
     * check, and a code with a legal Zigbee install code never reaches the GPRS, source or
     * custom-link checks. Unmatched text goes to ScanModel, whose reply comes back through
     * handleMessage.
     */
    public void dealDecodeMsg(Activity context, String url, String gatewayId, String protocol) {
        if(context == null){
            return;
        }
        initParams(context);

        L.d(TAG, "dealDecodeMsg: "+url);

        //MATTER
        if(TextUtils.equals("matter", protocol) && (matterService == null || matterService.parseSetupCode(url) == null)){
            // When the caller declared the protocol matter, a missing Matter service or an
            // unparseable code ends here with the unsupported-device dialog.
            showNotSupportDialog(true);
            return;
        }

        //matter active
        if(matterService != null && !TextUtils.equals(protocol, "zigbeeInstallCode")){
            // Every protocol except zigbeeInstallCode gets a Matter parse attempt, so a Matter
            // code found by a generic scan is still routed here.
            SetupPayload setupPayload = matterService.parseSetupCode(url);
            if(setupPayload != null) {
                L.i("dealDecodeMsg", "is matter device !!");
                Bundle bundle = new Bundle();
                bundle.putSerializable("scan_matter_result", setupPayload);
                bundle.putString("gateway_id", gatewayId);
                bundle.putString("source", protocol);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan_matter_dev_active").putExtras(bundle));

                // Only the Matter path records the scan-success statistic.
                track();
                finishLogic();
                return;
            }
        }

        //判断zigbee子设备
        if(TextUtils.equals("zigbeeInstallCode", protocol)) {
            // With an explicit zigbeeInstallCode protocol, a code that does not parse or has an
            // illegal install code gets the unsupported-code dialog instead of falling through to
            // other handlers.
            ZigbeeParseResult result = QrCodeParser.parseZigbeeSubConfigInfo(url);
            if(result == null || !QrCodeParser.judgeInstallCodeLegal(result.getInstallCode())) {
                showNotSupportDialog(false);
                return;
            }
        }

        //判断zigbee子设备
        ZigbeeParseResult result = QrCodeParser.parseZigbeeSubConfigInfo(url);
        if (result != null && QrCodeParser.judgeInstallCodeLegal(result.getInstallCode())) {
            // A resource flag decides whether Zigbee sub-device codes are accepted; when it is
            // false the user sees a dialog and the activity stays open.
            boolean isZigbeeSubQrSupport = MicroContext.getApplication().getResources().getBoolean(R.bool.is_activator_zigbee_sub_qr_support);
            if(isZigbeeSubQrSupport) {
                L.i("dealDecodeMsg", "is zigbee sub device !!");
                //跳转zigbee短码流程页面
                Bundle bundle = new Bundle();
                bundle.putString("gateway_id", gatewayId);
                bundle.putString("source", "zigbeeInstallCode");
                bundle.putString("extra_install_code", result.getInstallCode());
                bundle.putString("extra_mac_address", result.getMac());
                bundle.putString("extra_pid", result.getPid());
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan_zigbee_install_code_active").putExtras(bundle));

                finishLogic();
            }else{
                showZigbeeSubNotSupportDialog();
            }
            return;
        }

        /*
            gprs二维码配网：从二维码参数中读取uuid
        */
        if (TextUtils.equals(mSourceFrom, "gprs") && !TextUtils.isEmpty(url)) {
            // For GPRS scans the prefix is rewritten like custom links so the uuid can be read as
            // a query parameter; without a uuid the flow falls through to the checks below.
            String sourceUrl = ScanConstant.SOURCE_URL;
            String gprsUrl = url;
            if (gprsUrl.startsWith(sourceUrl)) {
                gprsUrl = gprsUrl.replace(sourceUrl, URL_THING_SMART);
            }
            Uri uri = Uri.parse(gprsUrl);
            Map<String, String> map = getUrlExtraMap(uri);
            String uuid = map.get("uuid");
            if (!TextUtils.isEmpty(uuid)) {
                Bundle bundle = new Bundle();
                bundle.putString("uuid", uuid);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan_gprs_dev_config").putExtras(bundle));
                finishLogic();
                return;
            }
        }

        // 业务嵌入
        if (TextUtils.equals(mSourceFrom, "2")) {
            // Source 2 hands the raw text back through EventSender without further parsing.
            EventSender.scanCallBack(url, "2");
            finishLogic();
            return;
        }

        //业务扩展场景
        if(TextUtils.equals(mSourceFrom, "5")){
            // Source 5 delivers the raw text to the panel service as a ScanEventModel.
            ScanEventModel scanEventModel=new ScanEventModel();
            scanEventModel.setResult(url);
            scanEventModel.setSource(mSourceFrom);
            AbsPanelService panelService=(AbsPanelService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelService.class.getName());
            panelService.sendScanResult(scanEventModel);
            finishLogic();
            return;
        }

         /*
            判断是否为自定义二维码，将其转换为应用自身的scheme
        */
        if (!TextUtils.isEmpty(url)) {
            String sourceUrl = ScanConstant.SOURCE_URL;
            // Only links starting with ScanConstant.SOURCE_URL are rewritten; the arguments are
            // evaluated before dealScanResult runs, which fills mUrlExtraMap for goToPanelOS.
            if (url.startsWith(sourceUrl)) {
                url = url.replace(sourceUrl, URL_THING_SMART);
                Uri uri = Uri.parse(url);
                boolean handle = dealScanResult(getUrlHost(uri), getUrlExtraMap(uri));
                // Unknown hosts are routed as a whole link and the activity closes; for known
                // hosts only the panelos handler closes the activity.
                if (!handle) {
                    UrlRouter.execute(mContext, url);
                    finishLogic();
                }
                return;
            }
        }

        // Anything else, including an empty url not claimed by sources 2 or 5, is left to
        // ScanModel.
        mModel.parseScanResult(url);
    }

    /**
     * A null uri gives an empty host; a uri without a host yields null, which dealScanResult
     * treats the same as empty.
     */
    private String getUrlHost(Uri uri){
        if(uri == null){
            return "";
        }
        return uri.getHost();
    }

    /**
     * Rebuilds mUrlExtraMap on each call. A repeated key keeps its first value, since
     * getQueryParameter returns the first; an opaque uri such as mailto:x makes
     * getQueryParameterNames throw, and a fresh empty map, not stored in mUrlExtraMap, is
     * returned.
     */
    private Map<String, String> getUrlExtraMap(Uri uri) {
        try {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            mUrlExtraMap = new HashMap<>();
            if (queryParameterNames == null || queryParameterNames.isEmpty()) {
                return mUrlExtraMap;
            }
            for (String key : queryParameterNames) {
                String param = uri.getQueryParameter(key);
                mUrlExtraMap.put(key, param);
            }
        }catch (Exception e){
            return new HashMap<>();
        }
        return mUrlExtraMap;
    }

    /**
     * Returns true only for the five hosts it knows, after starting their screen; false lets the
     * caller route the link itself. Example: host addDevice with devId=d1 and uuid=u1 opens
     * device_scan_add with those two extras.
     */
    public boolean dealScanResult(String host, Map<String, String> map) {
        if(!TextUtils.isEmpty(host)) {
            switch (host) {
                case SCAN_ADD_DEVICE:
                    String devId = map.get("devId");
                    String uuid = map.get("uuid");
                    addDevice(uuid, devId);
                    return true;

                case SCAN_PANELOS:
                    devId = map.get("devId");
                    goToPanelOS(devId, true);
                    return true;
                case SCAN_ADD_VIRTUAL_DEV:
                    addVirtualDev(map);
                    return true;

                case SCAN_BROWSER:
                    browser(map);
                    return true;

                case SCAN_QRLOGIN:
                    String token = map.get("token");
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    // The login screen is addressed by the router scheme joined with
                    // login_qrlogin, and the token is passed even when it is null.
                    UrlRouter.execute(mContext, (UrlRouter.getScheme() + "://" + ACTIVITY_LOGIN_QRLOGIN), bundle, REQUEST_QR_AUTH_CODE);
                    return true;
            }
        }
        return false;
    }

    /**
     * Text that starts with http is offered to an outside viewer; any other text gets a generic
     * failure notice. Both dialogs can only be closed through their buttons.
     */
    private void scanParseError(String msgContent) {
        if(msgContent.startsWith("http")){
            new ThingCommonDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.thing_scanning_skip))
                    .setMessage(msgContent)
                    .setPositiveButton(mContext.getString(R.string.Confirm), new IThingCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull IThingCommonDialog dialog, int which) {
                            try {
                                Uri uri = Uri.parse(msgContent);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // A failure to start the viewer is only logged, and the dialog
                                // does not restart scanning.
                                ActivityUtils.startActivity(mContext, intent, 0, true);
                            }catch (Exception e){
                                L.d(TAG,"open http exception" + e);
                            }

                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.thing_cancel), new IThingCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull IThingCommonDialog dialog, int which) {
                            // Cancel restarts the scanner instead of closing the activity, so the
                            // user can try another code.
                            scanQRCodeService.restartScan();
                        }
                    })
                    .setDismissOnTouchOutside(false)
                    .setCancelable(false)
                    .show();
        }else{
            new ThingCommonDialog.Builder(mContext)
                    .setMessage(mContext.getString(R.string.thing_scanning_fail))
                    .setPositiveButton(mContext.getString(R.string.thing_activator_ez_notice_confirm), new IThingCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull IThingCommonDialog dialog, int which) {
                            dialog.dismiss();
                            scanQRCodeService.restartScan();
                        }
                    })
                    .setDismissOnTouchOutside(false)
                    .setCancelable(false)
                    .show();
        }


    }

    /**
     * Shown for reply 7; confirming dismisses the dialog and restarts scanning while the activity
     * stays open.
     */
    private void showAppUpdateDialog(){
        new ThingCommonDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.thing_app_cer_check_failed))
                .setPositiveButton(mContext.getString(R.string.thing_activator_ez_notice_confirm), new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull IThingCommonDialog dialog, int which) {
                        dialog.dismiss();
                        scanQRCodeService.restartScan();
                    }
                })
                .setDismissOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }

    /**
     * Shown when the resource flag turns off Zigbee sub-device codes; confirming restarts
     * scanning.
     */
    private void showZigbeeSubNotSupportDialog(){
        new ThingCommonDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.thing_zigbee_device_not_support))
                .setPositiveButton(mContext.getString(R.string.thing_activator_ez_notice_confirm), new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull IThingCommonDialog dialog, int which) {
                        dialog.dismiss();
                        scanQRCodeService.restartScan();
                    }
                })
                .setDismissOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }

    /**
     * isTypeDevice picks the unsupported-device-type text for Matter and the unsupported-code text
     * for Zigbee install codes. The dialog is skipped when the activity is already finishing, and
     * the result is true in every case.
     */
    private boolean showNotSupportDialog(boolean isTypeDevice){
        String text = isTypeDevice ? mContext.getString(R.string.thing_activator_is_not_support_type_device) :
                mContext.getString(R.string.thing_dev_qrcode_not_support);

        ThingCommonDialog.Builder builder = new ThingCommonDialog.Builder(mContext);
        builder.setTitle(text).setPositiveButton(mContext.getString(R.string.got_it),
                new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(@NonNull IThingCommonDialog dialog, int which) {
                        scanQRCodeService.restartScan();
                    }
                });

        if (mContext != null && !mContext.isFinishing()) {
            builder.create().show();
        }
        return true;
    }

    /**
     * Does nothing without a statistics service; otherwise records the event tagged with entrance
     * scan.
     */
    private void track() {
        if (statService == null) {
            return;
        }
        //设备扫码_二维码扫码_扫码成功
        Map<String, Object> map = new HashMap<>();
        map.put("entrance", "scan");
        statService.eventObjectMap("thing_23lklype331pfa6y2knp9qobdn3a9zc6", map);
    }


    /**
     * The null checks make repeated calls harmless: the first call finishes the activity and
     * destroys the model, and later ones, including the one from onDestroy, return at once.
     */
    private void finishLogic(){
        if (mContext == null || mModel == null) {
            return;
        }
        mContext.finish();
        mContext = null;
        mModel.onDestroy();
        mModel = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishLogic();
    }

}
