/*
 * Registered through ThingService as the AbsChinaShareService implementation. It forwards WeChat
 * setup, install checks and text sharing to the TencentShareTool singleton, so wxShareInit must
 * run first for the other calls to reach the WeChat API.
 */
package com.calverex.smart.china.share;

import com.calverex.smart.share.api.AbsChinaShareService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.share.api.AbsChinaShareService")
public class AbsChinaShareServiceImpl extends AbsChinaShareService {

    @Override
    public void wxShareInit(String appKey, boolean isDebug) {
        TencentShareTool.getInstance().initWeChat(appKey,isDebug);
    }

    @Override
    public boolean isWxInstalled() {
        return TencentShareTool.getInstance().isWxInstalled();
    }

    @Override
    public void shareTextByWx(String url) {
        TencentShareTool.getInstance().shareTextByWeChat(url);
    }
}
