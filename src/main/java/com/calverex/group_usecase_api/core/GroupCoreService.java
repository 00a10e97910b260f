package com.calverex.group_usecase_api.core;

import com.calverex.smart.api.service.MicroService;

/** The group core as a service of the registry. */
public abstract class GroupCoreService extends MicroService implements IGroupCore {
}
