package com.calverex.smart.dynamic.resource;

/**
 * Region codes compared when the server language key is built.
 */
class ThingServerLangConstant {
    /**
     * Regions whose Spanish maps to es_419 (Latin America).
     */
    static final String[] LatEspCountryList = {
            "AR", "BO", "BR", "BZ", "CL", "CO", "CR", "CU", "DO", "EC", "GT", "HN", "MX", "NI", "PA", "PE", "PR", "PY", "SV", "US", "UY", "419", "VE"};
}
