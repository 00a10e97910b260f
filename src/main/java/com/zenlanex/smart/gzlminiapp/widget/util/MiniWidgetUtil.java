package com.zenlanex.smart.gzlminiapp.widget.util;

import java.io.File;

public class MiniWidgetUtil {
    /**
     * 判断Widget目录里面是否存在widget-config.json文件
     *
     * @param filePath filePath
     * @return {@code false} 不存在
     */
    public static boolean isWidgetPacExist(String filePath) {
        // Only checks that widget-config.json exists; its content is not read.
        File configFile = new File(filePath, "widget-config.json");
        return configFile.exists();
    }
}
