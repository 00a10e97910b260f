package com.calverex.smart.family.bean;

import androidx.annotation.IntDef;

import java.io.Serializable;

/**
 * A home's permission setting: its type (1: always on, 2: a switch, 3: a switch opened with a password) and
 * state (1 open, 0 closed).
 */
public class FamilyPermissionBean implements Serializable {
    /** A permission type: 1 (always on), 2 or 3. */
    @IntDef({1, 2, 3})
    public @interface FamilyPermission {
    }

    private int permType;
    private int permState;

    public int getPermType() { return permType; }

    public void setPermType(int permType) { this.permType = permType; }

    public int getPermState() { return permState; }

    public void setPermState(int permState) { this.permState = permState; }
}
