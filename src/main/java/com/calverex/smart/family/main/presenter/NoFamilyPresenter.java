package com.calverex.smart.family.main.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the no-home page: each invitation to a home is offered once; when none is left the
 * account gets a home of its own.
 */
public class NoFamilyPresenter extends BasePresenter {

    private INoFamilyView mView;
    private final Set<Long> offered = new HashSet<>();

    public NoFamilyPresenter(Context context, INoFamilyView view) {
        super(context);
        mView = view;
    }

    public void createDefaultFamily() {
        showInvitationDialog(true);
    }

    /** Offers the next invitation; with none left, makes the home when createWhenNone. */
    public void showInvitationDialog(final boolean createWhenNone) {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (mView == null) {
                    return;
                }
                if (homeBeans != null) {
                    for (HomeBean home : homeBeans) {
                        if (home.getHomeStatus() == 1 && offered.add(home.getHomeId())) {
                            mView.showInvitationDialog(DataConvertUtil.convertToFamilyBean(home));
                            return;
                        }
                    }
                }
                if (createWhenNone) {
                    create();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    mView.createFail(errorCode, error);
                }
            }
        });
    }

    private void create() {
        ThingHomeSdk.getHomeManagerInstance().createHome(mContext.getString(R.string.thing_home_default_home_name),
                0, 0, "", new ArrayList<String>(), new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (mView != null) {
                            mView.createSuc(DataConvertUtil.convertToFamilyBean(bean));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.createFail(errorCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
