/*
 * Translates a raw numeric data point value into display text using the capability name and the
 * key points. accept decides whether a given data point belongs to this rule, by origin id and by
 * the kind of data point code. translate and translateWithoutUnit compute the text and remember
 * the last value and result pair. Equality and hashing use the id only.
 */
package com.calverex.smart.dp.extended.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dp.extended.ext.DpHelperKt;
import com.calverex.smart.dp.parser.api.INumDp;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 处理dp点自定义翻译匹配
 */
public final class DpTranslateRule implements Serializable {
    private static final String TAG = "DpTranslateRule";
    private String id;
    private String capability;
    private String originId;

    private List<DpKeyPoint> mKeyPoints;

    /**
     * Marked transient so the cache is not serialized; after deserialization lastTransform is
     * null, which forces the next call to recompute.
     */
    private transient String lastTransform;
    private transient int lastValue;

    /**
     * An unrecognised capability never matches.
     */
    private boolean isSameType(String originDpCode) {
        switch (capability) {
            case "temp":
                return DpHelperKt.isColorTempDp(originDpCode);
            case "mattertemp":
            case "mattertemp1":
                return DpHelperKt.isMatterColorTempDp(originDpCode);
            case "thousand":
                return DpHelperKt.isBrightDp(originDpCode);
        }
        return false;
    }

    private String translateByType(@NonNull String originValue, @Nullable INumDp originDp, int value) {
        switch (capability) {
            case "temp":
            case "thousand":
                // The interpolated result is floored, so 3499.7 becomes "3499".
                return String.valueOf((int) Math.floor(DpHelperKt.calculateTemp(value, getKeyPoints())));
            case "mattertemp":
            case "mattertemp1":
                DpKeyPoint minKeypoint = getKeyPoints().get(0);
                DpKeyPoint maxKeypoint = getKeyPoints().get(1);
                float result;
                // The value is treated as a reciprocal scale, so 1000000 / 250 rounds to 4000. It
                // is then normalised against the first two key points: with display values 6500
                // (index 0) and 2700 (index 1), (4000 - 2700) / (6500 - 2700) gives about 0.342.
                int temp = Math.round(1000000f / value);
                result = (float) (temp - maxKeypoint.getDisplayValue()) / (minKeypoint.getDisplayValue() - maxKeypoint.getDisplayValue());
                int progress;
                // "mattertemp" scales to 0..100, so 0.342 becomes 34; "mattertemp1" scales to
                // 1..100, so 1 + round(33.86) gives 35.
                if (capability.equals("mattertemp")) {
                    progress = Math.round(result * 100);
                } else {
                    progress = 1 + Math.round(result * 99);
                }
                L.d(TAG, "matter progress:" + progress);
                return String.valueOf(progress);
        }
        return null;
    }

    public boolean accept(String originId, String originDpCode) {
        if (TextUtils.isEmpty(originDpCode)) {
            return false;
        }

        // originId must be set before accept is called; a mismatch rejects the data point without
        // checking its code.
        if (!this.originId.equals(originId)) {
            return false;
        }

        return isSameType(originDpCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DpTranslateRule that = (DpTranslateRule) o;

        // Only the id is compared, which keeps equals consistent with hashCode.
        return TextUtils.equals(id, that.id);

    }

    public String getCapability() {
        return capability;
    }

    public String getId() {
        return id;
    }

    public List<DpKeyPoint> getKeyPoints() {
        return mKeyPoints;
    }

    public String getOriginId() {
        return originId;
    }

    public String getUnit() {
        // The unit comes from the first key point, so the list must be non-empty.
        return mKeyPoints.get(0).getUnit();
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyPoints(List<DpKeyPoint> keyPoints) {
        mKeyPoints = keyPoints;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String translate(@NonNull String originValue, @Nullable INumDp originDp, int value) {
        // The unit is appended directly, with no separator.
        return translateWithoutUnit(originValue, originDp, value) + getUnit();
    }

    public String translateWithoutUnit(@NonNull String originValue, @Nullable INumDp originDp, int value) {
        // Only one value is cached. Repeating that value returns the stored text even if the key
        // points or capability changed in between.
        if (this.lastValue == value && this.lastTransform != null) {
            return lastTransform;
        }

        this.lastValue = value;
        this.lastTransform = translateByType(originValue, originDp, value);

        return lastTransform;
    }

}
