/*
 * Lists the three version types and maps version strings onto them: "preview" gives preview, a
 * string containing "version_" gives develop, and anything else gives release.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

public enum GodzillaMiniWidgetVersionType {
    VERSION_RELEASE,
    VERSION_DEVELOP,
    VERSION_PREVIEW;


    public static GodzillaMiniWidgetVersionType getMiniVersionType(String version) {
        GodzillaMiniWidgetVersionType result = VERSION_RELEASE;
        // A null version throws from the switch.
        switch (version) {
            case "preview":
                result = VERSION_PREVIEW;
                break;
            case "release":
                break;
            default:
                if (version.contains("version_")) {
                    result = VERSION_DEVELOP;
                }
                break;
        }
        return result;
    }

}
