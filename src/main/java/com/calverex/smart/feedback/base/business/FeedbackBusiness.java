package com.calverex.smart.feedback.base.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

/**
 * The cloud's feedback APIs.
 */
public class FeedbackBusiness extends Business {

    public void feedbackUnRead(ResultListener<Integer> listener) {
        asyncRequest(new ApiParams("thing.m.feedback.unread.count", "1.0"), Integer.class, listener);
    }

    public void checkIfNewFeedback(ResultListener<Boolean> listener) {
        asyncRequestBoolean(new ApiParams("thing.m.feedback.new.check", "1.0"), listener);
    }

    public void checkIfSubmitted(String region, String uuid, String hdId, ResultListener<String> listener) {
        ApiParams params = new ApiParams("thing.m.feedback.ticket.get", "1.0");
        params.putPostData("region", region);
        params.putPostData("uuid", uuid);
        params.putPostData("hdId", hdId);
        asyncRequest(params, String.class, listener);
    }

    public void getFeedbackTalkList(ResultListener<ArrayList<FeedbackTalkBean>> listener) {
        asyncArrayList(new ApiParams("thing.m.feedback.talk.list", "1.0"), FeedbackTalkBean.class, listener);
    }

    public void getFeedbackMsgList(String hdId, int hdType, ResultListener<ArrayList<FeedbackMsgBean>> listener) {
        ApiParams params = new ApiParams("thing.m.feedback.msg.list", "1.0");
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        asyncArrayList(params, FeedbackMsgBean.class, listener);
    }

    public void getFeedbackTypeList(ResultListener<ArrayList<FeedbackTypeViewBean>> listener) {
        asyncArrayList(new ApiParams("thing.m.feedback.type.list", "1.0"), FeedbackTypeViewBean.class, listener);
    }

    public void addFeedback(String content, String contact, String hdId, int hdType, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.feedback.add", "1.0");
        params.putPostData("content", content);
        params.putPostData("contact", contact);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        asyncRequestBoolean(params, listener);
    }
}
