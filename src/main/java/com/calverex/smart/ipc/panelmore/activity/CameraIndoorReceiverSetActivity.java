/*
 * Runs the receiver settings screen, built on BaseListActivity, and sends every item switch and
 * click to IndoorReceiverSetPresenter by item id. onCreate creates the presenter with this
 * activity and the device id. onResume, onPause and onDestroy pass the matching lifecycle calls on
 * to it. When the presenter asks for the connect dialog, a ReceiverConnectFragment is placed over
 * the activity's content view and found again later by a fixed tag. hideConnectReceiverDialog
 * removes that fragment, and sendDingDongPair passes a pairing request on to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.panelmore.dialog.ReceiverConnectFragment;
import com.calverex.smart.ipc.panelmore.presenter.IndoorReceiverSetPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraReceiverSetView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "ipc_receiver_config")
public class CameraIndoorReceiverSetActivity extends BaseListActivity implements ICameraReceiverSetView {
    private static final String FRAGMENT_TAG_RECEIVER_CONNECT = "ReceiverConnectFragment";

    private IndoorReceiverSetPresenter mPresenter;
    private FragmentManager fragmentManager;

    /**
     * Builds the launch intent carrying the device id under "extra_camera_uuid"; the caller starts
     * it.
     */
    public static Intent gotoIndoorReceiverSetActivityIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraIndoorReceiverSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built after super.onCreate has run, using mDevId as the base class
        // holds it at that point.
        initPresenter();
        fragmentManager = getSupportFragmentManager();
    }

    private void initPresenter() {
        mPresenter = new IndoorReceiverSetPresenter(this, this, mDevId);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitch(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    public String getActivityTitle() {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_receiver);
    }

    @Override
    public void onResume() {
        // The presenter is forwarded to only once it exists; otherwise the resume goes straight to
        // the base class.
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showConnectReceiverDialog() {
        // Looking up the fragment by tag keeps one instance: a repeat call shows the existing
        // fragment instead of adding a second one.
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_RECEIVER_CONNECT);
        if (fragment == null) {
            fragment = ReceiverConnectFragment.getInstance(mDevId);
            fragmentManager
                    .beginTransaction()
                    .add(android.R.id.content, fragment, FRAGMENT_TAG_RECEIVER_CONNECT)
                    .commit();
            // Running the pending add at once means a later findFragmentByTag, as in
            // hideConnectReceiverDialog, finds the fragment straight away.
            fragmentManager.executePendingTransactions();
        } else {
            fragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit();
        }
    }

    /**
     * The fragment is removed, not hidden, so the next showConnectReceiverDialog builds a new
     * instance through getInstance.
     */
    public void hideConnectReceiverDialog() {
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_RECEIVER_CONNECT);
        if (fragment != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    /**
     * The pairing request is dropped when the presenter has not been created yet.
     */
    public void sendDingDongPair() {
        if (null != mPresenter) {
            mPresenter.sendDingDongPair();
        }
    }
}
