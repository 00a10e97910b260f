// Stand-in for the IoT cloud SDK: describes a mesh local group (local id, mesh, vendor, category, device, gateway, home).
package com.calverex.smart.android.blemesh.builder;

public class MeshLocalGroupBuilder {
    private final String localId;
    private final String meshId;
    private final String vendorId;
    private String categoryCode;
    private String deviceId;
    private boolean supportGateway;
    private long homeId;

    public MeshLocalGroupBuilder(String localId, String meshId, String vendorId) {
        this.localId = localId;
        this.meshId = meshId;
        this.vendorId = vendorId;
    }

    public MeshLocalGroupBuilder setCategoryCode(String v) { this.categoryCode = v; return this; }
    public MeshLocalGroupBuilder setDeviceId(String v) { this.deviceId = v; return this; }
    public MeshLocalGroupBuilder setSupportGateway(boolean v) { this.supportGateway = v; return this; }
    public MeshLocalGroupBuilder setHomeId(long v) { this.homeId = v; return this; }
    public MeshLocalGroupBuilder builder() { return this; }

    public String getLocalId() { return localId; }
    public String getMeshId() { return meshId; }
    public String getVendorId() { return vendorId; }
    public String getCategoryCode() { return categoryCode; }
    public String getDeviceId() { return deviceId; }
    public boolean isSupportGateway() { return supportGateway; }
    public long getHomeId() { return homeId; }
}
