/*
 * Static helpers that test for an all-zero string and strip whitespace from a string.
 */
package com.calverex.smart.sharedevice.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判断是否有0个或者0个以上的零
     *
     * @param number 入参
     * @return 返回结果
     */
    public static boolean isZeroNum(String number) {
        // Matches zero or more '0' characters, so "" and "000" give true while "010" gives false.
        Pattern pattern = Pattern.compile("[0]*");
        Matcher isNum = pattern.matcher(number);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 清除字符串换行回车和空格
     */
    public static String replace(String str) {
        String dest = "";
        if (str != null) {
            // Every whitespace character is removed, inner ones included, so " a b\n" becomes
            // "ab"; null input yields "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


}
