package com.calverex.smart.feedback.base.model;

import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

public interface IChooseFeedbackTypeView {
    void updateData(ArrayList<FeedbackTypeViewBean> data);
}
