/*
 * Sends error reports to a remote service, gated by an on/off switch that is kept in shared
 * preferences. init must run once before use; it loads the switch, which defaults to on. send
 * checks the switch, encodes the report as JSON and passes it to sendViaTskm. sendViaTskm wraps
 * the JSON in a request and turns the reply into onSent or onFailed. The callback that send
 * supplies only logs.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewReportManager {

    /**
     * Holds the single instance. The JVM creates it when this class is first used, so getInstance
     * needs no locking.
     */
    public static class InstanceHolder {
        private static final NewReportManager instance = new NewReportManager();

        public static NewReportManager getInstance() {
            return instance;
        }
    }

    /**
     * Reports how one send attempt ended: accepted by the server, or failed in encoding, transport
     * or the server's reply.
     */
    public interface ReportCallback {
        void onSent();
        void onFailed();
    }

    private final WupManager wupManager = new WupManager(false);
    private SharedPreferences sharedPreferences;
    /**
     * enabled is false until init loads it, so any report sent before init is dropped.
     */
    private boolean initialized = false;
    private boolean enabled;

    private NewReportManager() {
    }

    public static NewReportManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Calls after the first one are ignored, even when they pass a different context.
     */
    public void init(Context context) {
        if (this.initialized) {
            // The instance should be initialized exactly ONCE.
            return;
        }
        this.initialized = true;
        this.sharedPreferences = context.getApplicationContext().getSharedPreferences("dmsdk", Context.MODE_PRIVATE);
        this.enabled = sharedPreferences.getBoolean("reportManagerEnabled", true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void send(final ExceptionReport exceptionReport) {
        DMLog.i("ReportManager", "send: exceptionReport = [" + exceptionReport + "]");
        if (!this.enabled) {
            DMLog.i("ReportManager", "send: ignore request because mEnabled = [false]");
            return;
        }
        sendExceptionReport(exceptionReport, new ReportCallback() {
            @Override
            public void onSent() {
                DMLog.i("ReportManager", "send: exception sent");
            }

            @Override
            public void onFailed() {
                DMLog.e("ReportManager", "send: fail to send exception");
            }
        });
    }

    /**
     * Updates both the in-memory flag and the stored one. sharedPreferences is set only by init,
     * so this must be called after init. apply writes to disk asynchronously.
     */
    public void setEnabled(boolean enabled) {
        DMLog.i("ReportManager", "setEnabled: enabled = [" + enabled + "]");
        this.enabled = enabled;
        this.sharedPreferences.edit().putBoolean("reportManagerEnabled", this.enabled).apply();
    }

    /**
     * Produces {"sdkName":"dmsdk","dataList":[{"reqTime":…,"errCode":…,"errMsg":…}]} with a single
     * entry. The report id is not sent, and a null message leaves errMsg out, because org.json's
     * put removes a key when given null.
     */
    private void sendExceptionReport(ExceptionReport exceptionReport, final ReportCallback callback) {
        DMLog.i("ReportManager", "sendExceptionReport");
        JSONObject jsonObject = new JSONObject();
        {
            try {
                jsonObject.put("sdkName", "dmsdk");
                JSONArray jsonArrayDataList = new JSONArray();
                {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("reqTime", exceptionReport.time);
                    jsonObject1.put("errCode", exceptionReport.code);
                    jsonObject1.put("errMsg", exceptionReport.message);
                    jsonArrayDataList.put(jsonObject1);
                }
                jsonObject.put("dataList", jsonArrayDataList);
            } catch (JSONException e) {
                DMLog.e("ReportManager", "sendExceptionReport: Fail to encode JSON: " + e.getMessage());
                callback.onFailed();
            }
        }
        String strJsonBlobInfo = jsonObject.toString();
        sendViaTskm(strJsonBlobInfo, callback);
    }

    /**
     * Sends over the shared wupManager with an empty account info, a fixed app key and token, and
     * fixed domain and intent values.
     */
    private void sendViaTskm(String strJsonBlobInfo, final ReportCallback callback) {
        TskmRequest req = new TskmRequest();
        {
            req.sAccountBaseInfo = new AIAccountBaseInfo();
        }
        {
            AIDeviceBaseInfo deviceBaseInfo = new AIDeviceBaseInfo();
            deviceBaseInfo.strAppKey = "YOUR_APP_KEY";
            deviceBaseInfo.strAppAccessToken = "YOUR_APP_ACCESS_TOKEN";
            req.sDeviceBaseInfo = deviceBaseInfo;
        }
        req.strDomain = "sdkreport";
        req.strIntent = "exception_report";
        req.strJsonBlobInfo = strJsonBlobInfo;
        wupManager.sendOneOneRequest("AppLogicServer",
                "tskmUniAccess",
                "req",
                req,
                "rsp",
                new TskmResponse(),
                new WupManager.WupOneOneCallback<TskmResponse>() {
                    @Override
                    public void onSuccess(TskmResponse response) {
                        DMLog.i("ReportManager", "sendViaTskm: Successful. response.sessionId = [ + "
                                + response.sessionId + "]");
                        // Only a reply with retCode 0 counts as sent. Any other code, or a
                        // transport error, ends in onFailed.
                        if (response.retCode == 0) {
                            callback.onSent();
                        } else {
                            DMLog.e("ReportManager", "sendViaTskm: retCode = [" + response.retCode
                                    + "], response.errMsg = [" + response.errMsg + "]");
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        DMLog.e("ReportManager", "sendViaTskm: onError: code = [" + errorCode + "], message = [" + message + "]");
                        callback.onFailed();
                    }
                });
    }
}
