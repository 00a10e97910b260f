package com.calverex.smart.pushcenter.track;

import com.calverex.smart.api.service.MicroService;

/**
 * Records which push channel registered with which token.
 */
public abstract class AbsTrackStatService extends MicroService {

    public abstract void trackRegister(String token, String providerTag);
}
