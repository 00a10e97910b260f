package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * A home's permission setting: its type (2: a switch, 3: a switch opened with a password) and
 * state (1 open, 0 closed).
 */
public class FamilyPermissionBean implements Serializable {
    private int permType;
    private int permState;

    public int getPermType() { return permType; }

    public void setPermType(int permType) { this.permType = permType; }

    public int getPermState() { return permState; }

    public void setPermState(int permState) { this.permState = permState; }
}
