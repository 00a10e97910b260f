package com.calverex.smart.ipc.recognition.business;

import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.calverex.smart.ipc.recognition.bean.FacePhoto;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The cloud's face library of a camera: the people it knows, the strangers it saw, each person's
 * sightings; renaming, deleting and merging people; the AI value-added service's state.
 */
public class FaceBusiness extends Business {
    private static final String API_FACE_LIST = "thing.m.ipc.face.list";
    private static final String API_STRANGER_LIST = "thing.m.ipc.face.stranger.list";
    private static final String API_ADD = "thing.m.ipc.face.add";
    private static final String API_RECORD_LIST = "thing.m.ipc.face.record.list";
    private static final String API_RENAME = "thing.m.ipc.face.rename";
    private static final String API_DELETE = "thing.m.ipc.face.delete";
    private static final String API_MERGE = "thing.m.ipc.face.merge";
    private static final String API_RECORD_DELETE = "thing.m.ipc.face.record.delete";
    private static final String API_SERVICE_CHECK = "thing.m.ipc.vas.service.check";

    private static ThingApiParams params(String api, String devId) {
        ThingApiParams params = new ThingApiParams(api, "1.0");
        params.putPostData("devId", devId);
        return params;
    }

    public void getFaceList(String devId, ResultListener<ArrayList<FaceDetectItem>> listener) {
        asyncArrayList(params(API_FACE_LIST, devId), FaceDetectItem.class, listener);
    }

    public void getStrangerList(String devId, ResultListener<ArrayList<FaceDetectItem>> listener) {
        asyncArrayList(params(API_STRANGER_LIST, devId), FaceDetectItem.class, listener);
    }

    public void getStrangerPhotos(String devId, ResultListener<ArrayList<FacePhoto>> listener) {
        asyncArrayList(params(API_STRANGER_LIST, devId), FacePhoto.class, listener);
    }

    /** A stranger becomes a known (unnamed) person. */
    public void addFace(String devId, String faceId, ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_ADD, devId);
        params.putPostData("faceId", faceId);
        asyncRequestBoolean(params, listener);
    }

    public void getRecordList(String devId, String faceId, int offset, int limit, ResultListener<ArrayList<FaceRecordAllBean>> listener) {
        ThingApiParams params = params(API_RECORD_LIST, devId);
        params.putPostData("faceId", faceId);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        asyncArrayList(params, FaceRecordAllBean.class, listener);
    }

    public void rename(String devId, String faceId, String name, ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_RENAME, devId);
        params.putPostData("faceId", faceId);
        params.putPostData("name", name);
        asyncRequestBoolean(params, listener);
    }

    public void delete(String devId, Collection<String> faceIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_DELETE, devId);
        params.putPostData("faceIds", TextUtils.join(",", faceIds));
        asyncRequestBoolean(params, listener);
    }

    public void merge(String devId, Collection<String> faceIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_MERGE, devId);
        params.putPostData("faceIds", TextUtils.join(",", faceIds));
        asyncRequestBoolean(params, listener);
    }

    public void deleteRecords(String devId, String faceId, Collection<String> recordIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_RECORD_DELETE, devId);
        params.putPostData("faceId", faceId);
        params.putPostData("recordIds", TextUtils.join(",", recordIds));
        asyncRequestBoolean(params, listener);
    }

    /** The served status of the camera's face recognition service: "running", "expire" or "never". */
    public void getServiceState(String uuid, String devId, ResultListener<String> listener) {
        ThingApiParams params = params(API_SERVICE_CHECK, devId);
        params.putPostData("uuid", uuid);
        params.putPostData("serviceCode", "face_recognition");
        asyncRequest(params, String.class, listener);
    }
}
