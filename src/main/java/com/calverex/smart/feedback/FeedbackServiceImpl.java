/*
 * Implements FeedbackService under the interface name given in the annotation. The three query
 * methods share one FeedbackBusiness, created on first use by any of them and released in
 * onDestroy. ApplyToUnbindDevice and jumpToWebHelpPage only start router navigation.
 */
package com.calverex.smart.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.feedback.api.FeedbackService;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.feedback.api.FeedbackService")
public class FeedbackServiceImpl extends FeedbackService {

    /**
     * Created lazily by feedbackUnRead, checkIfNewFeedback or checkIfSubmitted. onDestroy releases
     * it only if it was created.
     */
    private FeedbackBusiness mFeedbackBusiness;

    @Override
    public void ApplyToUnbindDevice(Context mContext, String devId, String uuid, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putString("hdId", devId);
        bundle.putString("extra_from", "choose_feedback");
        bundle.putInt("hdType", 8);
        bundle.putString("uuid", uuid);
        bundle.putString("deviceName", deviceName);
        bundle.putString("region", ThingSmartNetWork.getRegion());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, FeedbackRouter.ACTIVITY_ADD_FEEDBACK)
                .putExtras(bundle));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFeedbackBusiness != null) {
            mFeedbackBusiness.onDestroy();
        }
    }

    @Override
    public void feedbackUnRead(Business.ResultListener<Boolean> listener) {
        if (mFeedbackBusiness == null) {
            mFeedbackBusiness = new FeedbackBusiness();
        }
        // Converts the unread count into a yes or no. A failure reports FALSE along with the
        // original response.
        mFeedbackBusiness.feedbackUnRead(new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer result, String apiName) {
                listener.onFailure(bizResponse, Boolean.FALSE, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer result, String apiName) {
                // A null or zero count gives false; a count of 3 gives true.
                listener.onSuccess(bizResponse, result != null && result > 0, apiName);
            }
        });
    }

    @Override
    public void jumpToWebHelpPage(Context mContext) {
        String url = FeedbackRouter.getUri(FeedbackRouter.ACTIVITY_HELP_CENTER);
        if (TextUtils.isEmpty(url) || mContext == null) {
            return;
        }
        UrlRouter.execute(mContext, url);
    }


    @Override
    public void checkIfNewFeedback(Business.ResultListener<Boolean> listener) {
        if (mFeedbackBusiness == null) {
            mFeedbackBusiness = new FeedbackBusiness();
        }
        mFeedbackBusiness.checkIfNewFeedback(listener);
    }


    @Override
    public void checkIfSubmitted(String region, final String uuid, String hdId, Business.ResultListener<String> listener) {
        if (mFeedbackBusiness == null) {
            mFeedbackBusiness = new FeedbackBusiness();
        }
        // The listener is passed straight through; its result is the ticket number string that
        // FeedbackApp.parseUrl interprets.
        mFeedbackBusiness.checkIfSubmitted(region, uuid, hdId, listener);
    }
}
