package com.calverex.smart.panelcaller.constants;

/**
 * Bundle key names that writers and readers must share. Renaming a value breaks callers that still
 * put the old key.
 */
public class PanelCallerParamsKeyConstants {

    /**
     * pdExt / extras 中 bundle 数据的 key，表示跳过权限检查
     */
    public final static String PARAMS_SKIP_PERMISSION_CHECK = "skipPermission";

}
