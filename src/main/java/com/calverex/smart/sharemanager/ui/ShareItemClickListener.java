package com.calverex.smart.sharemanager.ui;

import com.calverex.smart.sharemanager.constant.ShareType;

public interface ShareItemClickListener {

    void onShareItemClick(ShareType shareType);
}
