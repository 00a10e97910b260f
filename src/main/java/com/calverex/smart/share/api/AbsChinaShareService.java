package com.calverex.smart.share.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Sharing through WeChat (the China package's social kit).
 */
public abstract class AbsChinaShareService extends MicroService {

    public abstract void wxShareInit(String wxAppKey, boolean debug);

    public abstract boolean isWxInstalled();

    public abstract void shareTextByWx(String shareContent);
}
