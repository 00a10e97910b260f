package com.calverex.smart.sharemanager.constant;

/**
 * The ways to share: an app account, WeChat, SMS, email, copying the text, an image, a text, or
 * the system sheet.
 */
public enum ShareType {
    TYPE_APP,
    TYPE_WX,
    TYPE_SMS,
    TYPE_EMAIL,
    TYPE_COPY,
    TYPE_IMAGE,
    TYPE_TEXT,
    TYPE_MORE,
    TYPE_FILE
}
