// Stand-in for the IoT cloud SDK's personal message kit: one alarm of a device that a reminder can
// be set for.
package com.calverex.smart.personal.message.core.bean;

public class WarnDeviceConfig {
    public String id;
    public String name;
    public boolean selected;

    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean v) { this.selected = v; }
}
