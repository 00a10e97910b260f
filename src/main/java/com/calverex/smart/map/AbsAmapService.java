package com.calverex.smart.map;

import com.calverex.smart.api.service.MicroService;

/**
 * The AMap (domestic) map service. Looked up by this class's name; none is registered in this
 * app, so the domestic path falls back to the Google map service.
 */
public abstract class AbsAmapService extends MicroService {
}
