/*
 * Sends a scanned string to the parse API through ScanBusiness and turns the answer into handler
 * messages keyed by WHAT_ codes, carrying either the parsed ScanBean or the raw string. Recognised
 * network-pairing actions are posted as success. Unknown actions and unrecognised codes carry the
 * raw string, and other errors are posted as failure with code and message. The enhanced-code
 * action posts no message: it reads a JSON config from assets once, builds a mini app URL, routes
 * to it and finishes the current Activity, so mContext must be an Activity on that path.
 */
package com.calverex.smart.activator.scan.qrcode.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.scan.qrcode.bean.EnhanceQrcodeBean;
import com.calverex.smart.activator.scan.qrcode.bean.MiniCodeBean;
import com.calverex.smart.activator.scan.qrcode.bean.ScanBean;
import com.calverex.smart.activator.scan.qrcode.business.ScanBusiness;
import com.calverex.smart.activator.scan.qrcode.constants.ScanConstant;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.scan.R;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ScanModel extends BaseModel {
    /**
     * Message codes passed to resultSuccess and resultError so the receiver can tell the outcomes
     * apart; ERROR and ACTION_NAME_UPDATE carry the raw scanned string, SUCCESS carries a
     * ScanBean.
     */
    public static final int WHAT_SCAN_PARSE_FAILURE = 4;
    public static final int WHAT_SCAN_PARSE_SUCCESS = 5;
    public static final int WHAT_SCAN_PARSE_ERROR = 6;
    public static final int WHAT_SCAN_ACTION_NAME_UPDATE = 7;

    private final ScanBusiness mScanBusiness;
    /**
     * Config cache filled by getMiniCodeBean; it stays null after a failed load, so the next call
     * tries again.
     */
    private MiniCodeBean miniCodeBean;

    public ScanModel(Context context, SafeHandler handler) {
        super(context, handler);
        mScanBusiness = new ScanBusiness();
    }

    /**
     * 增强码的业务逻辑
     */
    private void enhanceScanLogic(String scanresult, ScanBean scanBean) {
        try {
            // Serializes actionData back to JSON and parses it as EnhanceQrcodeBean, so whatever
            // type actionData holds is mapped by field name.
            EnhanceQrcodeBean enhanceQrcodeBean = JSON.parseObject(
                    JSON.toJSONString(scanBean.getActionData()), EnhanceQrcodeBean.class);

            L.i("scanModel", "enhance data = " + enhanceQrcodeBean);
            MiniCodeBean miniCodeBean = getMiniCodeBean();

            // Missing data or config shows the parameter error toast and leaves the scanner open.
            if (enhanceQrcodeBean == null || miniCodeBean == null) {
                ThingToast.show(mContext, mContext.getString(R.string.thing_activator_get_params_error));
                return;
            }

            String linkType = null;
            int linkModeType = 0;
            String extraParam = null;
            String priority = enhanceQrcodeBean.getPriority();

            // Priority "0" takes the config's ap entry and appends the hotspot name; "1" takes the
            // blewifi entry and appends the raw scanned string as shortLink.
            if (TextUtils.equals(priority, "0")) {
                //ap模式
                linkType = miniCodeBean.getAp();
                linkModeType = 19;
                extraParam = "&ap=" + enhanceQrcodeBean.getHotspotName();
            } else if (TextUtils.equals(priority, "1")) {

                linkType = miniCodeBean.getBlewifi();
                linkModeType = 20;
                extraParam = "&shortLink=" +  scanresult;
            }

            String uniqueCode = linkType;
            String bizValue = enhanceQrcodeBean.getPid();
            String bizType = "1";
            int linkMode = linkModeType;
            String uuid = enhanceQrcodeBean.getUuid();
            String pin = enhanceQrcodeBean.getPin();

            // Parameters are joined in a fixed order; for example priority "1", pid "p1", uuid
            // "u1", pin "12" and scan "abc" end the URL with
            // bizValue=p1&bizType=1&linkMode=20&uuid=u1&pin=12&shortLink=abc.
            String url = "tuyaSmart://miniApp?uniqueCode=" + uniqueCode +
                    "&bizValue=" + bizValue +
                    "&bizType=" + bizType + // 固定类型
                    "&linkMode=" + linkMode +
                    "&uuid=" + uuid +
                    "&pin=" + pin +
                    extraParam;

            L.i("scanModel", "miniProgramPath = " + url);
            // Finishing after routing closes the scan screen; any exception here or above,
            // including from the Activity cast, falls to the catch and shows the same toast.
            UrlRouter.execute(mContext, url);
            ((Activity) mContext).finish();
        } catch (Exception e) {
            ThingToast.show(mContext, mContext.getString(R.string.thing_activator_get_params_error));
        }
    }

    /**
     * 取assets下的配置信息
     */
    private String getJson() throws IOException {
        StringBuilder stringBuilder = null;
        stringBuilder = new StringBuilder();
        AssetManager assetManager = mContext.getAssets();
        // Lines are joined without separators, which JSON parsing tolerates; try-with-resources
        // closes the reader, and an IOException passes to the caller.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("qrminiapp_code_config.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取配置信息
     */
    private MiniCodeBean getMiniCodeBean() {
        // Loads and parses the asset only while the cache is empty; any exception is logged and
        // null is returned.
        if (miniCodeBean == null) {
            try {
                String jsonData = getJson();
                L.i("scanModel", "getJson = " +  jsonData);

                miniCodeBean = JSON.parseObject(jsonData, MiniCodeBean.class);
                L.i("scanModel", "miniCodeBean = " +  miniCodeBean);
            } catch (Exception exception) {
                L.e("scanModel", "getMiniCodeBean exception = " + exception);
            }
        }
        return miniCodeBean;
    }

    @Override
    public void onDestroy() {
        // Forwards teardown to ScanBusiness.
        mScanBusiness.onDestroy();
    }

    /**
     * 请求接口，校验二维码协议。
     */
    @SuppressLint("JavaChineseString")
    public void parseScanResult(final String scanresult) {

        mScanBusiness.parseScanResult(scanresult, new Business.ResultListener<ScanBean>() {
            /**
             * 失败处理
             * 二维码协议不识别时，返回码string
             */
            @Override
            public void onFailure(BusinessResponse result, ScanBean data, String error) {
                // An unrecognised protocol is not reported as an error: the receiver gets
                // WHAT_SCAN_PARSE_ERROR through resultSuccess with the raw string, while other
                // failures go through resultError with the server code and message.
                if (result.getErrorCode().equals("QR_PROTOCOL_NOT_RECOGNIZED")) {
                    resultSuccess(WHAT_SCAN_PARSE_ERROR, scanresult);
                } else {
                    resultError(WHAT_SCAN_PARSE_FAILURE, result.getErrorCode(), result.getErrorMsg());
                }
            }

            /**
             * 二维码协议的校验成功
             * 从actionName判断，扫二维码以后走什么业务逻辑
             */
            @Override
            public void onSuccess(BusinessResponse result, ScanBean scanBean, String error) {
                if (scanBean != null && scanBean.getActionName() != null) {
                    //扫码返回对象有actionName参数
                    String actionName = scanBean.getActionName();
                    L.i("scanModel", "scanbean = " + scanBean);

                    // Enhanced codes are handled here without posting any message.
                    if (actionName.equals("device_net_conn_enhance_qrcode")) {
                        enhanceScanLogic(scanresult, scanBean);
                        return;
                    }

                    // Any action outside the seven known pairing names posts
                    // WHAT_SCAN_ACTION_NAME_UPDATE with the raw string.
                    if (!actionName.equals("device_net_conn")
                            && !actionName.equals("device_net_conn_multi_ver")
                            && !actionName.equals("device_net_conn_bind_nb")
                            && !actionName.equals("device_net_conn_virtual")
                            && !actionName.equals("device_net_conn_bind_blue")
                            && !actionName.equals(ScanConstant.DEVICE_NET_CONN_BIND_LINK)
                            && !actionName.equals("device_net_conn_bind_local")) {
                        //走到这里，是非熟悉的二维码。
                        resultSuccess(WHAT_SCAN_ACTION_NAME_UPDATE, scanresult);
                        return;
                    } else {
                        // The BIND_LINK constant is rewritten to "device_net_conn_bind_thinglink"
                        // before the bean is passed on as WHAT_SCAN_PARSE_SUCCESS.
                        if (actionName.equals(ScanConstant.DEVICE_NET_CONN_BIND_LINK)) {
                            scanBean.setActionName("device_net_conn_bind_thinglink");
                        }
                        //是熟悉的二维码，要去走单品配网的流程
                        resultSuccess(WHAT_SCAN_PARSE_SUCCESS, scanBean);
                        return;
                    }
                }

                // A null bean or a null actionName is treated like an unrecognised code.
                resultSuccess(WHAT_SCAN_PARSE_ERROR, scanresult);
            }
        });
    }
}
