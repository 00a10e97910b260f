// Stand-in for the IoT cloud SDK's marketing booth API: the service that shows a marketing pop-up
// over a panel and takes extra request parameters for it.
package com.calverex.smart.marketing.booth.api;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMarketingBoothService extends MicroService {
    public abstract void putExpandRequestParams(Map<String, String> params);

    public abstract void showMarketingBoothPop(Context context, ViewGroup container, long gid, String devId,
                                               long groupId, String pid, String uiId);

    public abstract void showMarketingBoothPop(Context context, ViewGroup container, long gid, String devId,
                                               long groupId, String pid, String uiId, boolean firstAccess);
}
