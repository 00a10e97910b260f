package com.calverex.smart.homepage.security.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The home security module's service, found by this class's name.
 */
public abstract class AbsSecurityService extends MicroService implements ISecurityService {
}
