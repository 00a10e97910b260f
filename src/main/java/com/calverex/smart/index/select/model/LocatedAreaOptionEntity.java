package com.calverex.smart.index.select.model;

import com.calverex.smart.index.select.api.IThingOptionEntity;

/**
 * The located area, shown as the list's first row under the location section. Its pinyin starts
 * with "-", which marks the location row.
 */
public class LocatedAreaOptionEntity implements IThingOptionEntity {

    private final String optionName;

    private final String pinYin;

    private final String section;

    private final String code;

    public LocatedAreaOptionEntity(String optionName, String pinYin, String section, String code) {
        this.optionName = optionName;
        this.pinYin = pinYin;
        this.section = section;
        this.code = code;
    }

    @Override
    public String getOptionName() {
        return optionName;
    }

    @Override
    public String getPinYin() {
        return "-" + pinYin;
    }

    @Override
    public String getSection() {
        return section;
    }

    public String getCode() {
        return code;
    }
}
