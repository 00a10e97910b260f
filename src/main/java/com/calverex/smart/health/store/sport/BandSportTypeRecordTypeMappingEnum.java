package com.calverex.smart.health.store.sport;

import java.util.Arrays;
import java.util.List;

/** The health record type a band's sport is stored under. */
public enum BandSportTypeRecordTypeMappingEnum {
    RUNNING("running", BandSportTypeEnum.OUTDOOR_RUN, BandSportTypeEnum.INDOOR_RUN),
    WALKING("walking", BandSportTypeEnum.OUTDOOR_WALK),
    CYCLING("cycling", BandSportTypeEnum.OUTDOOR_CYCLE),
    ROPE_SKIPPING("rope_skipping", BandSportTypeEnum.ROPE_SKIPPING),
    SWIMMING("swimming", BandSportTypeEnum.SWIMMING),
    OTHER_SPORT("other_sport", BandSportTypeEnum.OTHER);

    private final String code;
    private final List<BandSportTypeEnum> sportTypes;

    BandSportTypeRecordTypeMappingEnum(String code, BandSportTypeEnum... sportTypes) {
        this.code = code;
        this.sportTypes = Arrays.asList(sportTypes);
    }

    public String getCode() {
        return code;
    }

    public static BandSportTypeRecordTypeMappingEnum getHealthSportRecordType(BandSportTypeEnum sportType) {
        for (BandSportTypeRecordTypeMappingEnum type : values()) {
            if (type.sportTypes.contains(sportType)) {
                return type;
            }
        }
        return OTHER_SPORT;
    }
}
