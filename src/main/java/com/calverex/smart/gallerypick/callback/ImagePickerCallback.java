package com.calverex.smart.gallerypick.callback;

import androidx.annotation.NonNull;

import java.util.HashMap;

/** The picker's answer: "uri" of the picked or taken file, "thumbnailPath" for a video. */
public interface ImagePickerCallback {
    void invoke(@NonNull HashMap<String, Object> map);
}
