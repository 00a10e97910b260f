/*
 * Defines the contract for a do-not-disturb switch screen: a view interface that shows three
 * switch lists and opens other pages, and a presenter that drives it. The presenter builds its
 * model with the presenter's own handler, so the model's results come back as messages to
 * handleMessage. Most of those messages make the presenter re-read all three lists from the model
 * and push them to the view. Item clicks become navigation calls on the view, and switch toggles
 * become push-status calls on the model. Call init() to start loading.
 */
package com.calverex.smart.message.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/**
 * Nodisturb Switch Controller
 */
public interface NodisturbSwitchController {

    /**
     * The presenter calls updateList with all three lists at once, so an implementation can redraw
     * the whole screen from a single call.
     */
    interface NodisturbSwitchView extends IView {
        /**
         * update list
         */
        void updateList(List<MenuBean> alarmSwitchList,
                        List<MenuBean> systemSwitchList,
                        List<MenuBean> notifySwitchList);

        /**
         * jump to the no-disturb list page
         */
        void jumpNoDisturbListActivity();

        /**
         * jump to NoDisturbSettingActivity
         */
        void jumpNoDisturbSettingActivity();

        /**
         * jump to the system alarm page
         */
        void jumpSystemAlarmActivity();

        /**
         * jump to LineNotifyActivity
         */
        void jumpLineNotifyActivity();

        /**
         * jump to NoDisturbMoreSettingActivity
         */
        void jumpNoDisturbMoreSettingActivity();

        /**
         * jump to PhoneOrMessageRemind Activity
         */
        void jumpPhoneOrMessageRemindActivity(String tag);
    }

    /**
     * Holds the view and model for the whole life of the screen. onDestroy must run so the model
     * is torn down too.
     */
    class NodisturbSwitchPresenter extends BasePresenter {
        private NodisturbSwitchView mView;
        private INodisturbSwitchModel mModel;
        private Context mContext;

        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            super(context);
            this.mView = view;
            mContext = context;
            // The model gets mHandler from BasePresenter, which links it to handleMessage below.
            mModel = new NodisturbSwitchModel(context, mHandler);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj must be a Result here, or the cast fails. The lists are reloaded even on
                // failure, so a switch the user toggled falls back to whatever state the model
                // holds.
                case -100: {
                    // request failed: show the error, then reload the lists
                    Result result = (Result) msg.obj;
                    NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                    refresh();
                    break;
                }
                // These three codes all lead to the same full reload, with no error shown.
                case 909:
                case 100:
                case 101: {
                    refresh();
                    break;
                }
                default:
            }
            // Every message, handled or not, is also passed to the base presenter.
            return super.handleMessage(msg);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Runs after the base cleanup, so the model is released last.
            mModel.onDestroy();
        }

        /**
         * initialization data
         */
        public void init() {
            mModel.init();
        }

        /**
         * click item
         */
        public void onItemClick(Context context, MenuBean data) {
            switch (data.getTag()) {
                case "TAG_ALARM_DND": //No Disturb Alarm
                    String disturb = context.getString(R.string.thing_message_alarm_dnd_schedule_none);
                    // If the subtitle matches the localized "no schedule" text, the list page
                    // opens. Any other subtitle opens the setting page.
                    if (disturb.contentEquals(data.getSubTitle())) {
                        mView.jumpNoDisturbListActivity();
                    } else {
                        mView.jumpNoDisturbSettingActivity();
                    }
                    break;

                case "TAG_ALARM_PHONE": //jump phone alarm
                case "TAG_ALARM_MESSAGE": //jump message alarm
                    // Both tags share one page, and the tag tells that page which kind of reminder
                    // to show.
                    mView.jumpPhoneOrMessageRemindActivity(data.getTag());
                    break;

                case "TAG_ALARM_SYSTEM": { //System Alarm
                    mView.jumpSystemAlarmActivity();
                    break;
                }

                case "TAG_MORE": { //More Setting
                    mView.jumpNoDisturbMoreSettingActivity();
                    break;
                }
                default:
            }
        }

        /**
         * on switch checked
         */
        public void onSwitchChecked(MenuBean data, boolean isChecked) {
            // Maps a switch tag to a push type and asks the model to set it to isChecked. The list
            // is not refreshed here, because the view waits for the model's reply message.
            switch (data.getTag()) {
                case "TAG_ALARM":
                    mModel.switchPushStatusByType(PushType.PUSH_ALARM, isChecked);
                    break;

                case "TAG_NOTIFY":
                    mModel.switchPushStatusByType(PushType.PUSH_NOTIFY, isChecked);
                    break;

                case "TAG_FAMILY":
                    mModel.switchPushStatusByType(PushType.PUSH_FAMILY, isChecked);
                    break;
                // A tag with no matching push type does nothing.
                default:
                    break;
            }
        }

        /**
         * jump to line notify
         */
        public void onClickLineItem() {
            mView.jumpLineNotifyActivity();
        }

        /**
         * refresh
         */
        public void refresh() {
            // Reads each list from the model's current state each time it is called, so refresh
            // shows whatever the model last stored.
            List<MenuBean> alarmSwitchList = mModel.getAlarmSwitchList();
            List<MenuBean> systemSwitchList = mModel.getSystemSwitchList();
            List<MenuBean> notifySwitchList = mModel.getNotifySwitchList();
            mView.updateList(alarmSwitchList, systemSwitchList, notifySwitchList);
        }

        /**
         * refresh the do-not-disturb state
         */
        public void refreshDndState() {
            mModel.refreshDndState();
        }
    }

}
