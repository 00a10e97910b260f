/*
 * Pairs a SharePlatform with a Bundle of share parameters, made only through the nested Builder,
 * whose typed addParam overloads fill one Bundle that create() then wraps. The Bundle is passed by
 * reference, so addParam calls on the same builder after create(), or changes made through
 * getParams(), appear in the created ShareInfo.
 */
package com.calverex.share.core.model;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * <p>
 * 分享的数据
 */
public final class ShareInfo {

    SharePlatform platform;

    Bundle params;

    private ShareInfo(@NonNull SharePlatform platform, @NonNull Bundle params) {
        this.platform = platform;
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    /**
     * <p>
     * 建造者
     */
    public final static class Builder {

        private final Bundle params;

        private final SharePlatform platform;

        /**
         * A value is stored only when both key and value are non-empty, so a null or empty value
         * leaves any earlier value for that key in place.
         */
        public Builder addParam(@Nullable String key, @Nullable String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.putString(key, value);
            }
            return this;
        }

        public Builder addParam(@Nullable String key, @Nullable int value) {
            // An int is stored whenever the key is non-empty, so 0 is written as a real value.
            if (!TextUtils.isEmpty(key)) {
                params.putInt(key, value);
            }
            return this;
        }

        public Builder addParam(@Nullable String key, @Nullable Boolean value) {
            params.putBoolean(key, value);
            return this;
        }

        public Builder addParam(@Nullable String key, @Nullable ArrayList<String> value) {
            // The list is ignored when the key is empty or the list is null or empty.
            if (!(TextUtils.isEmpty(key) || value == null || value.isEmpty())) {
                params.putStringArrayList(key, value);
            }
            return this;
        }

        public Builder(@NonNull SharePlatform platform) {
            this.platform = platform;
            params = new Bundle();
        }

        public ShareInfo create() {
            return new ShareInfo(platform, params);
        }
    }

}
