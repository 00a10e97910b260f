package com.calverex.smart.sim.event;

public interface IQueryCertificationResultEvent {
    void onEvent(QueryCertificationEventModel queryCertificationEventModel);
}
