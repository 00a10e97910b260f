package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The message centre's tabs and their unread flags.
 */
public interface MessageContainerRepository {
    void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> mCategory);

    List<MessageContainerBean> getMessageList(Context context);

    void cancelAll();
}
