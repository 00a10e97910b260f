package com.calverex.smart.feedback.api;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

/**
 * Help and feedback for other modules: unread replies, the web help page and the device-unbind
 * request.
 */
public abstract class FeedbackService extends MicroService {

    public abstract void ApplyToUnbindDevice(Context mContext, String devId, String uuid, String deviceName);

    public abstract void feedbackUnRead(Business.ResultListener<Boolean> listener);

    public abstract void jumpToWebHelpPage(Context mContext);

    public abstract void checkIfNewFeedback(Business.ResultListener<Boolean> listener);

    public abstract void checkIfSubmitted(String region, String uuid, String hdId, Business.ResultListener<String> listener);
}
