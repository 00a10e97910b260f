package com.calverex.smart.health.bean.rope;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A user's highest rope-jump challenge level for a product. */
@Entity
public class RopeHonorData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String product_id;
    public int challenge_level;
    public int challenge_size;
    public long gmt_create;
    public long gmt_modified;
}
