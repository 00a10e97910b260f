package com.calverex.smart.dynamic.resource.configuration;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.Arrays;

/**
 * Reads the dynamic-resource settings of the config center ("stencil:dynamic").
 */
public class ConfigCenterHelper {
    private static final String PATH = "stencil:dynamic";
    private static final String IGNORE_ENTRY_NAME_KEYS = "ignoreEntryNameKeys";

    /**
     * True for a key that the config center lists (comma separated) as always shown by its value,
     * never by its entry name.
     */
    public static boolean ignoreKeyEntryName(String key) {
        TangramApiService service = MicroContext.findServiceByInterface(TangramApiService.class.getName());
        if (service == null || TextUtils.isEmpty(key)) {
            return false;
        }
        String keys = service.path(PATH).valueString(IGNORE_ENTRY_NAME_KEYS, "");
        return !TextUtils.isEmpty(keys) && Arrays.asList(keys.split(",")).contains(key);
    }
}
