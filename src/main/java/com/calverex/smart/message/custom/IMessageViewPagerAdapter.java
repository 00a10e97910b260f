package com.calverex.smart.message.custom;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The pages of the message centre: one page per tab bean.
 */
public interface IMessageViewPagerAdapter {
    List<MessageContainerBean> getData();

    void setData(List<MessageContainerBean> data);
}
