package com.calverex.smart.message.base.bean;

/**
 * One tab of the message centre: its title, the message type it lists (fragmentTag), whether it
 * has unread messages, its test tag, the statistics event of a tap and its icon.
 */
public class MessageContainerBean {
    private final String title;
    private final int fragmentTag;
    private final boolean showRedDot;
    private final String autoTestTag;
    private final String eventName;
    private final int iconRes;

    public MessageContainerBean(String title, int fragmentTag, boolean showRedDot, String autoTestTag,
                                String eventName, int iconRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.showRedDot = showRedDot;
        this.autoTestTag = autoTestTag;
        this.eventName = eventName;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getFragmentTag() {
        return fragmentTag;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public String getAutoTestTag() {
        return autoTestTag;
    }

    public String getEventName() {
        return eventName;
    }

    public int getIconRes() {
        return iconRes;
    }
}
