package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IFeedbackListView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The messages of one feedback thread (extras hdId, hdType); adding to it reloads the list.
 */
public class FeedbackListPresenter extends BasePresenter {

    public static final int REQUEST_ADD_FEEDBACK = 1001;

    private final IFeedbackListView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();
    private final String mHdId;
    private final int mHdType;

    public FeedbackListPresenter(Context context, IFeedbackListView view) {
        super(context);
        mView = view;
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        mHdId = intent == null ? null : intent.getStringExtra("hdId");
        mHdType = intent == null ? 0 : intent.getIntExtra("hdType", 0);
    }

    public void loadData() {
        mBusiness.getFeedbackMsgList(mHdId, mHdType, new Business.ResultListener<ArrayList<FeedbackMsgBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackMsgBean> bizResult, String apiName) {
                ToastUtil.shortToast(mContext, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackMsgBean> bizResult, String apiName) {
                mView.updateData(bizResult == null ? new ArrayList<FeedbackMsgBean>() : bizResult);
            }
        });
    }

    public void gotoEditFeedback() {
        Intent intent = new Intent(mContext, AddFeedbackActivity.class);
        intent.putExtra("hdId", mHdId);
        intent.putExtra("hdType", mHdType);
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_ADD_FEEDBACK);
        } else {
            mContext.startActivity(intent);
        }
    }

    public void dealWithResultData(Intent data, int requestCode) {
        if (requestCode == REQUEST_ADD_FEEDBACK) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
