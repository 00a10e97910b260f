package com.calverex.smart.familylist.ui.bean;

/**
 * One home of the family-switch list: its id, name, invitation state (1: invited, not yet
 * answered) and whether it is the current home.
 */
public class FamilyItem {

    private final long id;
    private final String title;
    private final int dealStatus;
    private final boolean current;

    public FamilyItem(long id, String title, int dealStatus, boolean current) {
        this.id = id;
        this.title = title;
        this.dealStatus = dealStatus;
        this.current = current;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public boolean isCurrent() {
        return current;
    }
}
