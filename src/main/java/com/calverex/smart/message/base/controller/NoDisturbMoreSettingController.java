package com.calverex.smart.message.base.controller;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * More push settings: the marketing push switch, kept in the "nodisturb_switch_other" preference
 * beside the cloud's state.
 */
public interface NoDisturbMoreSettingController {

    interface NoDisturbMoreSettingView {
        void updateList(List<MenuBean> nodisturbSwitchList);
    }

    class NoDisturbMoreSettingPresenter extends BasePresenter {
        private static final String KEY_OTHER = "nodisturb_switch_other";
        private final NoDisturbMoreSettingView mView;

        public NoDisturbMoreSettingPresenter(Context context, NoDisturbMoreSettingView view) {
            super(context);
            mView = view;
        }

        /** Shows the stored state, then the cloud's. */
        public void refresh() {
            updateList();
            ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean open) {
                    PreferencesUtil.set(KEY_OTHER, Boolean.TRUE.equals(open));
                    updateList();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });
        }

        public void onSwitchChecked(MenuBean item, boolean isChecked) {
            if (!"TAG_OTHER".equals(item.getTag()) || isChecked == PreferencesUtil.getBoolean(KEY_OTHER, true)) {
                return;
            }
            ThingHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_MARKETING, isChecked, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    PreferencesUtil.set(KEY_OTHER, isChecked);
                    updateList();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                    updateList();
                }
            });
        }

        private void updateList() {
            IMenuBean other = new IMenuBean();
            other.setTag("TAG_OTHER");
            other.setTitle(mContext.getString(R.string.thing_message_marketing_push));
            other.setSwitchMode(PreferencesUtil.getBoolean(KEY_OTHER, true) ? 1 : 2);
            other.setTarget("");
            List<IMenuBean> section = new ArrayList<>();
            section.add(other);
            List<List<IMenuBean>> sections = new ArrayList<>();
            sections.add(section);
            mView.updateList(MenuUtils.IMenuBeansChangeToMenuBeans(sections));
        }
    }
}
