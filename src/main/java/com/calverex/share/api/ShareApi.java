package com.calverex.share.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * The share service: the platforms' app keys (0 WeChat session, 1 WeChat timeline, 2 QQ, 3 Qzone,
 * 4 SMS), the platforms' answers, and the share sheet.
 */
public abstract class ShareApi extends MicroService {

    public abstract void init(Context context, Map<Integer, String> params);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onResponse(Context context, int resp);

    public abstract void share(Activity activity, String appName, String title, String text, String imgUrl,
                               String summary, String targetUrl, ShareCallback callback);
}
