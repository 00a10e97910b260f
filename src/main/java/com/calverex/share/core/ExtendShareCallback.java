/*
 * Extends ShareCallback with a hook that reports which share platform was clicked.
 */
package com.calverex.share.core;

import com.calverex.share.core.model.SharePlatform;

public interface ExtendShareCallback extends ShareCallback {

    void onShareClick(SharePlatform platform);

}
