/*
 * Numeric codes, starting at 10000, that the share helpers pass to ShareCallback.onError to
 * identify a failure kind.
 */
package com.calverex.share.core;

interface ErrorCode {
    int QQ_UNINSTALL = 10000;
    int WX_UNINSTALL = 10001;
    int WX_LOW_VERSION = 10002;
    int WB_UNINSTALL = 10003;
    int IMG_NOT_FOUND = 10004;
    int IMG_DOWNLOAD_ERROR = 10005;
    int RESOURCE_ERROR = 10006;
    int NETWORK_ERROR = 10007;
    int OTHERS = 10008;
}
