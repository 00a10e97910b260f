package com.calverex.smart.camera.audiomanager.show;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBizCodeBean;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;

/** The cloud's audio play-list APIs: a product's audio business code, a device's list, renaming and deleting one. */
public class PlayListBusiness extends Business {
    private static final String API_BIZ_CODE = "thing.m.ipc.audio.bizcode.get";
    private static final String API_PLAY_LIST = "thing.m.ipc.audio.playlist.get";
    private static final String API_DELETE = "thing.m.ipc.audio.delete";
    private static final String API_UPDATE = "thing.m.ipc.audio.update";

    public void getBizCodeByPid(String devId, String productId, ResultListener<AudioBizCodeBean> listener) {
        ApiParams params = new ApiParams(API_BIZ_CODE, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("productId", productId);
        asyncRequest(params, AudioBizCodeBean.class, listener);
    }

    public void getPlayList(String devId, String bizCode, ResultListener<AudioListBean> listener) {
        ApiParams params = new ApiParams(API_PLAY_LIST, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("bizCode", bizCode);
        asyncRequest(params, AudioListBean.class, listener);
    }

    public void deleteAudio(long id, String devId, String bizCode, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_DELETE, "1.0");
        params.putPostData("id", id);
        params.putPostData("devId", devId);
        params.putPostData("bizCode", bizCode);
        asyncRequest(params, Boolean.class, listener);
    }

    public void updateAudio(long id, String devId, String bizCode, String name, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_UPDATE, "1.0");
        params.putPostData("id", id);
        params.putPostData("devId", devId);
        params.putPostData("bizCode", bizCode);
        params.putPostData("name", name);
        asyncRequest(params, String.class, listener);
    }
}
