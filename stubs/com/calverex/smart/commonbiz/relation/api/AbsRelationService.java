// Stand-in for the IoT cloud SDK's common business relation API: the service base that a relation
// (home) module registers with the service registry.
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRelationService extends MicroService implements IRelationService {
}
