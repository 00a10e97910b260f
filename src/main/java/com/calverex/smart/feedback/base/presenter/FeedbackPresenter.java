package com.calverex.smart.feedback.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.feedback.FeedbackRouter;
import com.calverex.smart.feedback.base.activity.FeedbackListActivity;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IFeedbackView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The help-and-feedback screen: the user's feedback threads; a thread opens its messages.
 */
public class FeedbackPresenter extends BasePresenter {

    private final IFeedbackView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();
    private final ArrayList<FeedbackTalkBean> mTalks = new ArrayList<>();

    public FeedbackPresenter(Context context, IFeedbackView view) {
        super(context);
        mView = view;
    }

    public void getFeedback() {
        mBusiness.getFeedbackTalkList(new Business.ResultListener<ArrayList<FeedbackTalkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> bizResult, String apiName) {
                ToastUtil.shortToast(mContext, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTalkBean> bizResult, String apiName) {
                mTalks.clear();
                if (bizResult != null) {
                    mTalks.addAll(bizResult);
                }
                mView.updateData(new ArrayList<>(mTalks));
            }
        });
    }

    public void onItemClick(int position) {
        if (position < 0 || position >= mTalks.size()) {
            return;
        }
        FeedbackTalkBean talk = mTalks.get(position);
        Intent intent = new Intent(mContext, FeedbackListActivity.class);
        intent.putExtra("hdId", talk.getHdId());
        intent.putExtra("hdType", talk.getHdType());
        intent.putExtra("title", talk.getTitle());
        mContext.startActivity(intent);
    }

    public void gotoChooseFeedbackType() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, FeedbackRouter.ACTIVITY_CHOOSE_FEEDBACK_TYPE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
