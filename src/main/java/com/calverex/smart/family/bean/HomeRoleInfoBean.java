package com.calverex.smart.family.bean;

import com.calverex.smart.home.sdk.bean.CustomRoleBean;

import java.io.Serializable;
import java.util.List;

/**
 * A home's custom roles and how many it may have.
 */
public class HomeRoleInfoBean implements Serializable {
    private List<CustomRoleBean> roleList;
    private int roleCreateLimit;

    public List<CustomRoleBean> getRoleList() { return roleList; }

    public void setRoleList(List<CustomRoleBean> roleList) { this.roleList = roleList; }

    public int getRoleCreateLimit() { return roleCreateLimit; }

    public void setRoleCreateLimit(int roleCreateLimit) { this.roleCreateLimit = roleCreateLimit; }
}
