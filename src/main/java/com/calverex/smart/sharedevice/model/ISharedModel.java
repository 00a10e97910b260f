package com.calverex.smart.sharedevice.model;

/**
 * The share model's requests for the shared-member lists.
 */
public interface ISharedModel {

    void getSentList();

    void getReceivedList();

    void removeMember(String uid);

    void onDestroy();
}
