// Stand-in for the IoT cloud's doorbell voice library (the replies a doorbell plays to visitors):
// each device's uploaded audios kept in memory on this machine, their files copied into a folder of
// this machine's cloud. Answers the play-list APIs by name; the upload API takes a file of this
// machine ("path").
package com.calverex.smart.home.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalDoorbellAudios {
    public static final Object NOT_SERVED = new Object();
    /** The business code of the doorbell voice library. */
    static final String BIZ_CODE = "DoorbellVoice";
    private static final Map<String, List<JSONObject>> AUDIOS = new LinkedHashMap<>();
    private static long nextId = 1;

    private LocalDoorbellAudios() {
    }

    private static String devId(Map<String, ?> params) throws CloudApis.ApiException {
        Object devId = params == null ? null : params.get("devId");
        if (devId == null || ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(devId)) == null) {
            throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        }
        return String.valueOf(devId);
    }

    private static JSONObject find(List<JSONObject> list, Map<String, ?> params) throws CloudApis.ApiException {
        String id = String.valueOf(params.get("id"));
        for (JSONObject audio : list) {
            if (String.valueOf(audio.optLong("id")).equals(id)) return audio;
        }
        throw new CloudApis.ApiException("AUDIO_NOT_EXIST", "audio " + id + " does not exist");
    }

    public static synchronized Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException, JSONException {
        switch (apiName) {
            case "thing.m.ipc.audio.bizcode.get":
                devId(params);
                return new JSONObject().put("code", BIZ_CODE).toString();
            case "thing.m.ipc.audio.playlist.get": {
                List<JSONObject> list = AUDIOS.get(devId(params));
                return new JSONObject().put("audioInfoVOList", new JSONArray(list == null ? new ArrayList<>() : list)).toString();
            }
            case "thing.m.ipc.audio.update":
                find(AUDIOS.getOrDefault(devId(params), new ArrayList<>()), params).put("name", params.get("name"));
                return "true";
            case "thing.m.ipc.audio.delete": {
                List<JSONObject> list = AUDIOS.getOrDefault(devId(params), new ArrayList<>());
                list.remove(find(list, params));
                return Boolean.TRUE;
            }
            case "thing.m.ipc.audio.upload": {
                String devId = devId(params);
                File source = new File(String.valueOf(params.get("path")));
                File dir = LocalCloud.filesDir("audios");
                long id = nextId++;
                File stored = new File(dir, devId + "_" + id + ".wav");
                try {
                    Files.createDirectories(dir.toPath());
                    Files.copy(source.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new CloudApis.ApiException("UPLOAD_FAILED", "cannot read " + source);
                }
                JSONObject audio = new JSONObject().put("id", id).put("name", params.get("name"))
                        .put("url", stored.toURI().toString()).put("encryption", new JSONObject().put("key", ""));
                AUDIOS.computeIfAbsent(devId, k -> new ArrayList<>()).add(audio);
                return audio.toString();
            }
            default:
                return NOT_SERVED;
        }
    }
}
