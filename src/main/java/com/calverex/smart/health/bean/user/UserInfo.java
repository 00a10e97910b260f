package com.calverex.smart.health.bean.user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A user of a health device: the profile its data is computed for. */
@Entity
public class UserInfo {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String devId;
    public String bindUser;
    public String userName;
    public String avatar;
    public int sex;
    public long birthday;
    public float height;
    public String heightUnit;
    public float weight;
    public String weightUnit;
    public String timeZoneId;
    public int jumpRopeTarget;
}
