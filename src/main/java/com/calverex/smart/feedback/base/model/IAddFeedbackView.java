package com.calverex.smart.feedback.base.model;

public interface IAddFeedbackView {
    String getFeedbackContact();

    String getFeedbackMessage();
}
