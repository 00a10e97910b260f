/*
 * Static entry point for membership queries: each method logs with the product ID masked, checks
 * its inputs, and hands valid requests to a shared MemberApi built from the login proxy's auth
 * delegate.
 */
package com.tencent.ai.tvs.member;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback3;
import com.tencent.ai.tvs.member.api.MemberApi;
import com.tencent.ai.tvs.member.api.WupMemberApi;

import java.util.Date;

public final class TVSMember {

    private TVSMember() {
    }

    public static void getDeviceStatus(String productID, String dsn, @NonNull TVSCallback3<Boolean, Integer, DateUnit> callback) {
        DMLog.i("TVSMember",
                "getDeviceStatus: productID = [" + MASK + "], dsn = [" + dsn + "], callback = [" + callback + "]");

        Validator.mustNotBeNull(callback, "callback must not be null");

        if (Validator.isProductId(productID)
                && Validator.isDsn(dsn)) {
            memberApi.getDeviceStatus(productID, dsn, callback);
        } else {
            // Invalid IDs fail at once on the caller's thread with -233006, and no request is
            // made.
            callback.onError(-233006);
        }
    }


    public static void getMemberStatus(String productID, String dsn, @NonNull TVSCallback3<Boolean, Date, Date> callback) {
        DMLog.i("TVSMember",
                "getMemberStatus: productID = [" + MASK + "], dsn = [" + dsn + "], callback = [" + callback + "]");

        Validator.mustNotBeNull(callback, "callback must not be null");

        if (Validator.isProductId(productID)
                && Validator.isDsn(dsn)) {
            memberApi.getMemberStatus(productID, dsn, callback);
        } else {
            // Same -233006 rule as getDeviceStatus.
            callback.onError(-233006);
        }
    }

    /**
     * Built once when TVSMember is first loaded, so LoginProxy's auth delegate is read at that
     * moment and reused for every later call.
     */
    private static final MemberApi memberApi = ApiFactory.create(LoginProxy.getInstance().getAuthDelegate());

    public static class ApiFactory {
        public static MemberApi create(AuthDelegate authDelegate) {
            return createApi(authDelegate);
        }

        /**
         * Returns a new WupMemberApi bound to the given delegate.
         */
        private static MemberApi createApi(AuthDelegate authDelegate) {
            return new WupMemberApi(authDelegate);
        }
    }

    private final static String MASK = "[MASKED]";
}
