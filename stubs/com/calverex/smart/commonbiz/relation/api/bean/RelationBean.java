// Stand-in for the IoT cloud SDK's common business relation API: one relation (home), by id and name.
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
    private long gid;
    private String name;

    public RelationBean() {
    }

    public RelationBean(long gid, String name) {
        this.gid = gid;
        this.name = name;
    }

    public long getGid() { return gid; }

    public void setGid(long gid) { this.gid = gid; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
