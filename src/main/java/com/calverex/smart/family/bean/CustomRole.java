package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A role the home's owner defined, by id and name.
 */
public class CustomRole implements Serializable {
    private Long roleId;
    private String roleName;

    public Long getRoleId() { return roleId; }

    public void setRoleId(Long roleId) { this.roleId = roleId; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomRole)) return false;
        CustomRole that = (CustomRole) o;
        return Objects.equals(roleId, that.roleId) && Objects.equals(roleName, that.roleName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roleId, roleName);
    }
}
