package com.calverex.smart.message.custom;

import androidx.fragment.app.FragmentManager;

import com.calverex.smart.api.service.MicroService;

/**
 * Lets an app give the message centre pages of its own; null keeps the built-in pages.
 */
public abstract class MessageCustomService extends MicroService {
    public abstract IMessageViewPagerAdapter getCustomMessageViewPagerAdapter(FragmentManager fragmentManager);
}
