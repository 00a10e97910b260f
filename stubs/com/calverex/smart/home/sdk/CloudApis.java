// Stand-in for the IoT cloud's API gateway: answers calls by API name from this machine's cloud
// (LocalCloud). An API the cloud does not serve fails with API_NOT_EXIST; no canned answers.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.common.utils.L;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CloudApis {
    /** Geofence passes reported by the app: "fenceId:action", in order. */
    static final List<String> FENCE_REPORTS = new ArrayList<>();

    private CloudApis() {
    }

    /** An error answered by the gateway. */
    public static final class ApiException extends Exception {
        public final String code;

        public ApiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static long longParam(Map<String, ?> params, String key) throws ApiException {
        Object v = params == null ? null : params.get(key);
        try {
            return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw new ApiException(LocalCloud.ERR_PARAM, "parameter " + key + " is missing");
        }
    }

    public static Object answer(String apiName, String version, Map<String, ?> params, boolean sessionRequired) throws ApiException {
        LocalCloud cloud = LocalCloud.get();
        if (sessionRequired && cloud.currentUser() == null) throw new ApiException(LocalCloud.ERR_SESSION, "not logged in");
        L.d(LocalCloud.TAG, "api " + apiName + "/" + version + " " + params);
        try {
            switch (apiName == null ? "" : apiName) {
                case "m.life.my.group.device.sort.list":
                    return ThingRequestImpl.sortList(cloud, longParam(params, "gid"));
                case "thing.m.linkage.fence.query":
                    return new JSONArray().toString();
                case "thing.m.linkage.pass.fence.report":
                    synchronized (FENCE_REPORTS) {
                        FENCE_REPORTS.add(params.get("fenceId") + ":" + params.get("action"));
                    }
                    return Boolean.TRUE;
                case "thing.m.device.token.create": {
                    long homeId = longParam(params, params != null && params.containsKey("homeId") ? "homeId" : "gid");
                    String token = cloud.createActivatorToken(homeId);
                    if (token == null) throw new ApiException("HOME_NOT_EXIST", "home " + homeId + " does not exist");
                    return new org.json.JSONObject().put("token", token).put("region", "LOCAL").put("secret", token.substring(2, 6)).toString();
                }
                case "thing.m.device.latest.product.warn.info":
                    longParam(params, "gid");
                    return new JSONArray().toString();
                case "thing.m.device.offline.reminder.get":
                    return LocalOfflineReminders.get().isOpen(params.get("devId"));
                case "thing.m.device.offline.reminder.support":
                    return LocalOfflineReminders.get().isSupported(params.get("devId"));
                case "thing.m.device.offline.reminder.warn.text":
                    return LocalOfflineReminders.get().warnText();
                case "thing.m.device.offline.reminder.update":
                    return LocalOfflineReminders.get().update(params.get("devId"), params.get("open"));
                case "thing.m.device.remote.reboot":
                    return LocalReboots.get().answer(params);
                case "thing.m.device.remote.reboot.support":
                    return LocalReboots.get().isSupported(params.get("devId"));
                case "thing.m.iot.card.realname.get":
                case "thing.m.iot.card.info.get":
                case "thing.m.iot.card.realname.sync": {
                    // No device of this machine carries an IoT SIM card.
                    Object devId = params == null ? null : params.get("devId");
                    if (devId == null || ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(devId)) == null) {
                        throw new ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
                    }
                    throw new ApiException("IS_BLANK", "device " + devId + " has no IoT SIM card");
                }
                case "thing.m.storage.days.delete":
                    return LocalCloudStorage.answerDelete(params);
                default:
                    Object mfa = LocalMfa.answer(apiName, params);
                    if (mfa != LocalMfa.NOT_SERVED) return mfa;
                    Object history = LocalSensorHistory.get().answer(cloud, apiName, params);
                    if (history != LocalSensorHistory.NOT_SERVED) return history;
                    Object migration = LocalGatewayMigration.get().answer(cloud, apiName, params);
                    if (migration != LocalGatewayMigration.NOT_SERVED) return migration;
                    Object deviceLog = LocalDeviceLogs.get().answer(apiName, params);
                    if (deviceLog != LocalDeviceLogs.NOT_SERVED) return deviceLog;
                    Object icon = LocalDeviceIcons.get().answer(cloud, apiName, params);
                    if (icon != LocalDeviceIcons.NOT_SERVED) return icon;
                    Object catalog = LocalActivatorCatalog.answer(apiName, params);
                    if (catalog != LocalActivatorCatalog.NOT_SERVED) return catalog;
                    Object message = LocalMessageCenter.get().answer(apiName, params);
                    if (message != LocalMessageCenter.NOT_SERVED) return message;
                    Object cameraMessages = LocalCameraMessages.answer(apiName, params);
                    if (cameraMessages != LocalCameraMessages.NOT_SERVED) return cameraMessages;
                    Object faces = LocalCameraFaces.answer(apiName, params);
                    if (faces != LocalCameraFaces.NOT_SERVED) return faces;
                    Object audio = LocalDoorbellAudios.answer(apiName, params);
                    if (audio != LocalDoorbellAudios.NOT_SERVED) return audio;
                    Object lock = LocalDoorbellLocks.answer(cloud, apiName, params);
                    if (lock != LocalDoorbellLocks.NOT_SERVED) return lock;
                    Object disk = LocalCloudDisk.answer(cloud, apiName, params);
                    if (disk != LocalCloudDisk.NOT_SERVED) return disk;
                    Object feedback = LocalFeedback.get().answer(apiName, params);
                    if (feedback != LocalFeedback.NOT_SERVED) return feedback;
                    Object eventLog = LocalEventLogs.get().answer(apiName, params);
                    if (eventLog != LocalEventLogs.NOT_SERVED) return eventLog;
                    Object languagePack = com.calverex.smart.dynamic.server.LanguagePackServer.answer(apiName, params);
                    if (languagePack != com.calverex.smart.dynamic.server.LanguagePackServer.NOT_SERVED) return languagePack;
                    Object miniProgram = miniProgramAnswer(apiName, params);
                    if (miniProgram != com.zenlanex.smart.gzlminiapp.server.MiniProgramServer.NOT_SERVED) return miniProgram;
                    throw new ApiException("API_NOT_EXIST", "this cloud does not serve " + apiName);
            }
        } catch (JSONException e) {
            throw new ApiException("SYSTEM_ERROR", e.getMessage());
        }
    }

    /** Mini-program APIs are answered by the package server stand-in of the mini-program container. */
    private static Object miniProgramAnswer(String apiName, Map<String, ?> params) throws ApiException {
        try {
            return com.zenlanex.smart.gzlminiapp.server.MiniProgramServer.answerFor(apiName, params);
        } catch (com.zenlanex.smart.gzlminiapp.server.MiniProgramServer.ServerException e) {
            throw new ApiException(e.code, e.getMessage());
        }
    }
}
