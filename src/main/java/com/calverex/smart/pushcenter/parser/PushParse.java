package com.calverex.smart.pushcenter.parser;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.IPushSpec;
import com.calverex.smart.pushcenter.view.NotificationHelper;
import com.calverex.smart.pushcenter.view.PCenterPopWindow;
import com.calverex.smart.utils.ActivityStackUtil;

/**
 * Shows an arriving push as its handler builds it: a popup over the screen while the app is in
 * front, else a notification.
 */
public class PushParse {

    private static final String TAG = "Push-PushParse";

    public static void dispatch(Context context, int source, PushCenterBean bean) {
        IPushSpec spec = MessageReceiver.getInstance().getRegister().getSpec(bean.getMessageType());
        if (spec == null) {
            L.e(TAG, "no handler for " + bean.getMessageType());
            return;
        }
        CommonMeta meta = spec.parser(bean, spec);
        L.d(TAG, "dispatch source " + source + ", " + bean.getMsgId() + (meta == null ? " handled by its spec" : ""));
        if (meta == null) {
            return;
        }
        Activity activity = ActivityStackUtil.getForeActivity();
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pushcenter_pop_top, null);
            new PCenterPopWindow(view, activity, meta).show();
        } else {
            new NotificationHelper(context).notify(String.valueOf(meta.getMessageId()).hashCode(), meta);
        }
    }
}
