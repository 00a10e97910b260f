package com.calverex.smart.sharedevice.ui.fragment;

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
    protected void load() {
        mModel.getReceivedList();
    }
}
