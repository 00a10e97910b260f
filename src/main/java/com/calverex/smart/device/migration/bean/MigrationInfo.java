package com.calverex.smart.device.migration.bean;

/**
 * The cloud's state of a gateway's sub-device migration: its status (NOT_STARTED, the three INIT
 * stages, SUCCESS or FAILED), the source and target gateways and, when it failed, why.
 */
public class MigrationInfo {
    public String status;
    public String sourceGwId;
    public String targetGwId;
    public String failReason;
}
