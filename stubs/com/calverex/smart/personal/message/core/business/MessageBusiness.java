// Stand-in for the IoT cloud SDK's personal message kit: read marks and the home of a message's
// device or scene.
package com.calverex.smart.personal.message.core.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;

public class MessageBusiness extends Business {
    public void readAllMessage(int msgType, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.msg.read.all", "1.0");
        params.putPostData("msgType", msgType);
        asyncRequestBoolean(params, listener);
    }

    public void readMessageList(int msgType, String msgSrcIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.msg.read", "1.0");
        params.putPostData("msgType", msgType);
        params.putPostData("msgSrcIds", msgSrcIds);
        asyncRequestBoolean(params, listener);
    }

    public void getFamilyByDevice(String devId, ResultListener<FamilyGroupBean> listener) {
        ApiParams params = new ApiParams("thing.m.device.family.get", "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, FamilyGroupBean.class, listener);
    }

    public void getFamilyByScene(String sceneId, ResultListener<FamilyGroupBean> listener) {
        ApiParams params = new ApiParams("thing.m.scene.family.get", "1.0");
        params.putPostData("sceneId", sceneId);
        asyncRequest(params, FamilyGroupBean.class, listener);
    }
}
