// Stand-in for the IoT cloud's face library of cameras with face recognition: the people a
// camera knows and the strangers it saw, each with its sightings (records), kept in memory on this
// machine. A device's entry in the devices file may list them ("faces", "strangers": [{"id",
// "name", "faceUrl", "records": [{"id", "time"}]}]; a stranger: {"id", "facePath", "scenePath",
// "createTime"}). Answers the face APIs by name.
package com.calverex.smart.home.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalCameraFaces {
    public static final Object NOT_SERVED = new Object();
    private static final Map<String, List<JSONObject>> FACES = new HashMap<>();
    private static final Map<String, List<JSONObject>> STRANGERS = new HashMap<>();

    private LocalCameraFaces() {
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) out.add(array.optJSONObject(i));
        }
        return out;
    }

    /** A device joins this machine with the faces its entry lists. */
    static synchronized void load(String devId, JSONObject entry) {
        FACES.put(devId, list(entry.optJSONArray("faces")));
        STRANGERS.put(devId, list(entry.optJSONArray("strangers")));
    }

    private static String devId(Map<String, ?> params) throws CloudApis.ApiException {
        Object devId = params == null ? null : params.get("devId");
        if (devId == null || ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(devId)) == null) {
            throw new CloudApis.ApiException("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
        }
        return String.valueOf(devId);
    }

    private static JSONObject face(List<JSONObject> faces, Object id) throws CloudApis.ApiException {
        for (JSONObject face : faces) {
            if (face.optString("id").equals(String.valueOf(id))) return face;
        }
        throw new CloudApis.ApiException("FACE_NOT_EXIST", "face " + id + " does not exist");
    }

    private static List<String> ids(Object joined) {
        return joined == null || String.valueOf(joined).isEmpty() ? new ArrayList<>() : Arrays.asList(String.valueOf(joined).split(","));
    }

    /** The faces without their records, as the lists show them. */
    private static String people(List<JSONObject> faces) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject face : faces) {
            JSONObject person = new JSONObject(face.toString());
            person.remove("records");
            out.put(person);
        }
        return out.toString();
    }

    public static synchronized Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException, JSONException {
        if (apiName == null || !apiName.startsWith("thing.m.ipc.face.")) return NOT_SERVED;
        String devId = devId(params);
        List<JSONObject> faces = FACES.computeIfAbsent(devId, k -> new ArrayList<>());
        switch (apiName) {
            case "thing.m.ipc.face.list":
                return people(faces);
            case "thing.m.ipc.face.stranger.list":
                return people(STRANGERS.computeIfAbsent(devId, k -> new ArrayList<>()));
            case "thing.m.ipc.face.add": {
                // A stranger becomes an unnamed person, its sighting the person's first record.
                List<JSONObject> strangers = STRANGERS.computeIfAbsent(devId, k -> new ArrayList<>());
                JSONObject stranger = face(strangers, params.get("faceId"));
                strangers.remove(stranger);
                faces.add(new JSONObject().put("id", stranger.optString("id")).put("name", "")
                        .put("faceUrl", stranger.optString("facePath")).put("records", new JSONArray()
                                .put(new JSONObject().put("id", stranger.optString("id")).put("time", stranger.optLong("createTime")))));
                return Boolean.TRUE;
            }
            case "thing.m.ipc.face.record.list": {
                List<JSONObject> records = list(face(faces, params.get("faceId")).optJSONArray("records"));
                records.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
                int offset = Integer.parseInt(String.valueOf(params.get("offset")));
                int end = Math.min(records.size(), offset + Integer.parseInt(String.valueOf(params.get("limit"))));
                return new JSONArray(offset >= end ? new ArrayList<>() : records.subList(offset, end)).toString();
            }
            case "thing.m.ipc.face.rename":
                face(faces, params.get("faceId")).put("name", params.get("name"));
                return Boolean.TRUE;
            case "thing.m.ipc.face.delete":
                for (String id : ids(params.get("faceIds"))) faces.remove(face(faces, id));
                return Boolean.TRUE;
            case "thing.m.ipc.face.merge": {
                // The first person keeps the others' records; the others are gone.
                List<String> ids = ids(params.get("faceIds"));
                JSONObject kept = face(faces, ids.get(0));
                JSONArray records = kept.optJSONArray("records") == null ? new JSONArray() : kept.optJSONArray("records");
                for (String id : ids.subList(1, ids.size())) {
                    JSONObject other = face(faces, id);
                    for (JSONObject r : list(other.optJSONArray("records"))) records.put(r);
                    faces.remove(other);
                }
                kept.put("records", records);
                return Boolean.TRUE;
            }
            case "thing.m.ipc.face.record.delete": {
                JSONObject face = face(faces, params.get("faceId"));
                List<String> ids = ids(params.get("recordIds"));
                JSONArray kept = new JSONArray();
                for (JSONObject r : list(face.optJSONArray("records"))) if (!ids.contains(r.optString("id"))) kept.put(r);
                face.put("records", kept);
                return Boolean.TRUE;
            }
            default:
                return NOT_SERVED;
        }
    }
}
