/*
 * Callback for a share-list item click, receiving the clicked View and that item's SharePlatform.
 */
package com.calverex.share.listener;

import android.view.View;

import com.calverex.share.core.model.SharePlatform;

/**
 * <p>
 * 分享列表点击的监听
 */
public interface ShareItemClickListener {

    void onItemClick(View v, SharePlatform platform);

}
