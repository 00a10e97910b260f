package com.calverex.smart.index.select.util;

import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search over the options of an index select list.
 */
public class OptionCommonUtils {

    /**
     * The options whose name or pinyin contains the input, ignoring case; never the location row.
     */
    public static List<IThingOptionEntity> getSelectedOption(List<IThingOptionEntity> options, String input) {
        List<IThingOptionEntity> result = new ArrayList<>();
        if (options == null) {
            return result;
        }
        String key = input.toLowerCase(Locale.ROOT);
        for (IThingOptionEntity option : options) {
            if (option == null || option instanceof LocatedAreaOptionEntity) {
                continue;
            }
            String name = option.getOptionName();
            String pinYin = option.getPinYin();
            if ((name != null && name.toLowerCase(Locale.ROOT).contains(key))
                    || (pinYin != null && pinYin.toLowerCase(Locale.ROOT).contains(key))) {
                result.add(option);
            }
        }
        return result;
    }
}
