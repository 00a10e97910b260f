// Stand-in for the IoT cloud SDK: a home's custom role, its name and the devices, scenes and
// automations (resource types 0, 1, 2) that its members may use.
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomRoleBean implements Serializable {
    private long roleId;
    private String roleName;
    private List<RoleResourceBean> resourceList = new ArrayList<>();

    public long getRoleId() { return roleId; }

    public void setRoleId(long roleId) { this.roleId = roleId; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public List<RoleResourceBean> getResourceList() { return resourceList; }

    public void setResourceList(List<RoleResourceBean> resourceList) { this.resourceList = resourceList; }

    public static class RoleResourceBean implements Serializable {
        private String resId;
        private int resType;

        public String getResId() { return resId; }

        public void setResId(String resId) { this.resId = resId; }

        public int getResType() { return resType; }

        public void setResType(int resType) { this.resType = resType; }
    }
}
