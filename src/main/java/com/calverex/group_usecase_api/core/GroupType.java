package com.calverex.group_usecase_api.core;

/** The kinds of group the group core builds a model for. */
public enum GroupType {
    COMMON,
    STANDARD_WIFI,
    MESH,
    SIGMESH,
    STANDARD_SIGMESH,
    BEACON,
    THREAD,
    REMOTE_CONTROL_MESH,
    REMOTE_CONTROL_MESH_WIRE,
    REMOTE_CONTROL_ZIGBEE
}
