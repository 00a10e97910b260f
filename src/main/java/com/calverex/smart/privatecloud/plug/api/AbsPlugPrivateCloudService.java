package com.calverex.smart.privatecloud.plug.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service-registry key for the private-cloud plug; its implementation is registered under
 * this class name.
 */
public abstract class AbsPlugPrivateCloudService extends MicroService implements IPlugPrivateCloud {
}
