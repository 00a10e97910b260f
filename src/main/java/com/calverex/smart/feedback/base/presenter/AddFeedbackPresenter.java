package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.utils.ToastUtil;

/**
 * Sends the feedback typed on the add-feedback screen, about what the screen was opened for
 * (extras hdId and hdType; the app itself when absent).
 */
public class AddFeedbackPresenter extends BasePresenter {

    private static final int INPUT_LIMIT = 500;

    private final IAddFeedbackView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();

    public AddFeedbackPresenter(Context context, IAddFeedbackView view) {
        super(context);
        mView = view;
    }

    public int getInputLimit() {
        return INPUT_LIMIT;
    }

    public void sendFeedbackMessage() {
        String message = mView.getFeedbackMessage() == null ? "" : mView.getFeedbackMessage().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.shortToast(mContext, R.string.feedback_input_empty);
            return;
        }
        if (message.length() > INPUT_LIMIT) {
            ToastUtil.shortToast(mContext, R.string.feedback_input_too_long);
            return;
        }
        Intent intent = mContext instanceof Activity ? ((Activity) mContext).getIntent() : null;
        String hdId = intent == null ? null : intent.getStringExtra("hdId");
        int hdType = intent == null ? 0 : intent.getIntExtra("hdType", 0);
        mBusiness.addFeedback(message, mView.getFeedbackContact(), hdId, hdType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                ToastUtil.shortToast(mContext, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                ToastUtil.shortToast(mContext, R.string.feedback_submit_success);
                if (mContext instanceof Activity) {
                    ((Activity) mContext).setResult(Activity.RESULT_OK);
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
