package com.calverex.smart.ipc.panel.api.recognition;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The screen a bird identification reports to: its start, its end (code and result), and an
 * expired identification service.
 */
public interface IRecognitionView {

    void showLoading();

    void showLoading(int resId);

    void hideLoading();

    void showToast(String tips);

    void showToast(int resId);

    void finishActivity();

    Context getRecognitionContext();

    void onRecognitionStart();

    void onRecognitionEnd(int code, JSONObject data);

    void onServiceExpire();
}
