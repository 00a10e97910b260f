/*
 * Declares one public string constant, TAG, for use as a log tag.
 */
package com.calverex.smart.file.download.util;

public class Constant {
    public static final String TAG = "file_download";
}
