package com.calverex.smart.map;

import com.calverex.smart.api.service.MicroService;

/**
 * The Google map service, used by foreign accounts. Looked up by this class's name
 * (GoogleMapService is registered under it).
 */
public abstract class AbsGoogleMapService extends MicroService {
}
