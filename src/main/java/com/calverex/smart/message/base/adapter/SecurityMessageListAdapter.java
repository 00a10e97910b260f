package com.calverex.smart.message.base.adapter;

import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.sdk.bean.message.MessageBean;

import java.util.List;

/**
 * The security alarm list: its messages span days, so a message the cloud sent without its
 * display time shows its day and time.
 */
public class SecurityMessageListAdapter extends MessageListAdapter {

    public SecurityMessageListAdapter(Handler handler) {
        super(handler);
    }

    @Override
    public void setData(List<MessageStatusBean> data, CharSequence title) {
        fillDateTime(data);
        super.setData(data, title);
    }

    @Override
    public void addData(List<MessageStatusBean> data, boolean isCheck) {
        fillDateTime(data);
        super.addData(data, isCheck);
    }

    private static void fillDateTime(List<MessageStatusBean> data) {
        if (data == null) {
            return;
        }
        for (MessageStatusBean bean : data) {
            MessageBean message = bean.getData();
            if (message != null && TextUtils.isEmpty(message.getDateTime())) {
                message.setDateTime(TimeUtils.format(message.getTime(), "MM-dd HH:mm"));
            }
        }
    }
}
