package com.calverex.smart.sharedevice.ui.fragment;

import com.calverex.smart.sharedevice.ui.UserShareDetailActivity;

/**
 * The accounts that share devices with the user.
 */
public class SharedReceivedFragment extends SharedSentFragment {

    public static SharedReceivedFragment newInstance() {
        return new SharedReceivedFragment();
    }

    @Override
    public String getPageName() {
        return "SharedReceivedFragment";
    }

    @Override
    protected int shareType() {
        return UserShareDetailActivity.SHARE_TYPE_RECEIVE;
    }

    @Override
    protected void load() {
        mModel.getReceivedList();
    }
}
