package com.calverex.smart.health.store.sport;

/** The sport types a band reports in the first byte of a sport record. */
public enum BandSportTypeEnum {
    OTHER(0, "other"),
    OUTDOOR_RUN(1, "outdoor_run"),
    OUTDOOR_WALK(2, "outdoor_walk"),
    OUTDOOR_CYCLE(3, "outdoor_cycle"),
    INDOOR_RUN(4, "indoor_run"),
    ROPE_SKIPPING(5, "rope_skipping"),
    SWIMMING(6, "swimming");

    private final int value;
    private final String code;

    BandSportTypeEnum(int value, String code) {
        this.value = value;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The type of a reported value; OTHER for a value no type has. */
    public static BandSportTypeEnum getByValue(int value) {
        for (BandSportTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return OTHER;
    }
}
