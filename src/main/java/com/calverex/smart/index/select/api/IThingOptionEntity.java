package com.calverex.smart.index.select.api;

/**
 * An option of an index select list: its name, the pinyin it is sorted by and its index section.
 */
public interface IThingOptionEntity {

    String getOptionName();

    String getPinYin();

    String getSection();
}
