package com.calverex.smart.dp.parser.api;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

/**
 * One data point of a device: its value, schema, the command that sets it and the texts that show it.
 */
public interface IDpParser<T> {
    String getCommands(T status);

    String getDisplayStatus();

    String getDisplayStatusForQuickOp();

    String getDisplayTitle();

    String getDpId();

    String getDpShowType();

    String getIconFont();

    SchemaBean getSchema();

    ProductStandardConfig.FunctionSchemaBean getStandardSchema();

    String getType();

    T getValue();
}
