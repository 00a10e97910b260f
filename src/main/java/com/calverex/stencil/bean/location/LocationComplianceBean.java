package com.calverex.stencil.bean.location;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The precision at which a device position may be handed to the cloud.
 */
public class LocationComplianceBean {
    /** Decimal places kept of a coordinate sent to the cloud. */
    public static final int DECIMAL_POINTS = 2;

    public static double preciseDecimalPoints(double value) {
        return new BigDecimal(value).setScale(DECIMAL_POINTS, RoundingMode.HALF_UP).doubleValue();
    }
}
