// Stand-in for the log-uploader SDK's upload callback (not served by any registry).
package com.calverex.loguploader.api;

import androidx.annotation.Nullable;

public interface UploadCallback {
    void onStart();

    void onSuccess();

    void onFailed(@Nullable String errorCode, @Nullable String errorMsg);
}
