/*
 * Contract for the two membership queries; implementations report results or error codes through
 * the given callback rather than by return value.
 */
package com.tencent.ai.tvs.member.api;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.common.TVSCallback3;
import com.tencent.ai.tvs.member.DateUnit;

import java.util.Date;

public interface MemberApi {
    void getDeviceStatus(String productID, String dsn, @NonNull TVSCallback3<Boolean, Integer, DateUnit> callback);

    void getMemberStatus(String productID, String dsn, @NonNull TVSCallback3<Boolean, Date, Date> callback);
}
