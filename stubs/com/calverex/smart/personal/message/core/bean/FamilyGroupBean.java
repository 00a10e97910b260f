// Stand-in for the IoT cloud SDK's personal message kit: the home a message's device or scene is in.
package com.calverex.smart.personal.message.core.bean;

public class FamilyGroupBean {
    public Long id;
    public String name;
    public boolean sharing;

    public Long getId() { return id; }
    public void setId(Long v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public boolean isSharing() { return sharing; }
    public void setSharing(boolean v) { this.sharing = v; }
}
