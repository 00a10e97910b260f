package com.calverex.smart.feedback.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Loads what feedback can be about (the app and the account's devices); a tapped row opens the
 * add-feedback screen for it.
 */
public class ChooseFeedbackTypePresenter extends BasePresenter {

    private final IChooseFeedbackTypeView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();
    private final ArrayList<FeedbackTypeViewBean> mTypes = new ArrayList<>();

    public ChooseFeedbackTypePresenter(Context context, IChooseFeedbackTypeView view) {
        super(context);
        mView = view;
    }

    public void getFeedbackType() {
        mBusiness.getFeedbackTypeList(new Business.ResultListener<ArrayList<FeedbackTypeViewBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTypeViewBean> bizResult, String apiName) {
                ToastUtil.shortToast(mContext, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTypeViewBean> bizResult, String apiName) {
                mTypes.clear();
                if (bizResult != null) {
                    mTypes.addAll(bizResult);
                }
                mView.updateData(new ArrayList<>(mTypes));
            }
        });
    }

    public void onClick(int position) {
        if (position < 0 || position >= mTypes.size()) {
            return;
        }
        FeedbackTypeViewBean type = mTypes.get(position);
        Intent intent = new Intent(mContext, AddFeedbackActivity.class);
        intent.putExtra("hdId", type.getHdId());
        intent.putExtra("hdType", type.getHdType());
        intent.putExtra("title", type.getTitle());
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
