package com.calverex.smart.message.base.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.activity.message.SecurityMessageAlarmFragment;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.custom.IMessageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in pages of the message centre: one message list per tab, of the tab's message type.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter implements IMessageViewPagerAdapter {

    private List<MessageContainerBean> mData = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public List<MessageContainerBean> getData() {
        return mData;
    }

    @Override
    public void setData(List<MessageContainerBean> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MessageContainerBean bean = mData.get(position);
        if (bean.getFragmentTag() == MessageFragment.TYPE_ALARM_GROUP) {
            // The alarm tab lists the security alarms, filtered by date, event and device.
            Fragment fragment = new SecurityMessageAlarmFragment();
            fragment.setArguments(MessageFragment.newInstance(bean.getFragmentTag(), bean.getTitle()).getArguments());
            return fragment;
        }
        return MessageFragment.newInstance(bean.getFragmentTag(), bean.getTitle());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getTitle();
    }
}
