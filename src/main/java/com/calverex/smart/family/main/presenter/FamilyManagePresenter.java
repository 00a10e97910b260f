package com.calverex.smart.family.main.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.view.api.view.IFamilyManageView;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

/**
 * Presenter of the home list page: loads the user's homes and opens one.
 */
public class FamilyManagePresenter extends BasePresenter {
    /** Request code of the join page; the page answers with FamilyManageActivity.RESULT_UPDATE. */
    public static final int REQUEST_JOIN_FAMILY = 1002;

    private IFamilyManageView mView;

    public FamilyManagePresenter(Context context, IFamilyManageView view) {
        super(context);
        mView = view;
    }

    public void getFamilyData() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (mView != null) {
                    mView.updateData(DataConvertUtil.convertToFamilyBeans(homeBeans));
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mView != null) {
                    mView.saveFail(errorCode, error);
                }
            }
        });
    }

    /**
     * Loads the home; a home whose info is still incomplete goes to the completion page, any other
     * to its settings.
     */
    public void getHomeData(long homeId, final FamilyBean familyBean) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mView == null) {
                    return;
                }
                FamilyBean detail = DataConvertUtil.convertToFamilyBean(bean);
                if (isHomeInfoCompleted(bean)) {
                    mView.toFamilySetting(detail == null ? familyBean : detail);
                } else {
                    mView.toAddFamily(detail == null ? familyBean : detail);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (mView != null) {
                    mView.saveFail(errorCode, errorMsg);
                }
            }
        });
    }

    private boolean isHomeInfoCompleted(HomeBean homeBean) {
        AbsFamilyBusinessService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (service == null) {
            return true;
        }
        IDefaultFamilyLogic logic = service.obtainDefaultFamilyLogic(mContext);
        return logic == null || logic.isHomeInfoCompleted(homeBean);
    }

    public void joinFamily() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "join_family", null, REQUEST_JOIN_FAMILY));
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
