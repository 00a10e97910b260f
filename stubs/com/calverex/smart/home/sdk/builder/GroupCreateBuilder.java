// Stand-in for the IoT cloud SDK: describes a common group to create (name, product, devices).
package com.calverex.smart.home.sdk.builder;

import java.util.List;

public class GroupCreateBuilder {
    private String name;
    private String productId;
    private List<String> devIds;
    private long homeId;
    private String productVer;

    public String getName() { return name; }
    public GroupCreateBuilder setName(String v) { this.name = v; return this; }
    public String getProductId() { return productId; }
    public GroupCreateBuilder setProductId(String v) { this.productId = v; return this; }
    public List<String> getDevIds() { return devIds; }
    public GroupCreateBuilder setDevIds(List<String> v) { this.devIds = v; return this; }
    public long getHomeId() { return homeId; }
    public GroupCreateBuilder setHomeId(long v) { this.homeId = v; return this; }
    public String getProductVer() { return productVer; }
    public GroupCreateBuilder setProductVer(String v) { this.productVer = v; return this; }
}
