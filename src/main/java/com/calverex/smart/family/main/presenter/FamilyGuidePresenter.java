package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.IFamilyGuideView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;

/**
 * Presenter of the no-home guide: create a home, skip to the no-home page, or log out.
 */
public class FamilyGuidePresenter extends BasePresenter {
    public static final int REQUEST_ADD_FAMILY = 20000;

    private IFamilyGuideView mView;

    public FamilyGuidePresenter(Context context, IFamilyGuideView view) {
        super(context);
        mView = view;
        mView.showExitText(context.getString(R.string.family_guide_logout_text, getAccountName()));
    }

    private String getAccountName() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            return user.getEmail();
        }
        if (!TextUtils.isEmpty(user.getMobile())) {
            return user.getMobile();
        }
        return user.getUsername() == null ? "" : user.getUsername();
    }

    public void toCreateFamily() {
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "add_family", new Bundle(), REQUEST_ADD_FAMILY));
    }

    public void showTipBeforeSkip() {
        if (mView != null) {
            mView.showSkipTip();
        }
    }

    /**
     * Leaves the guide for the no-home page; forceSkipGuide keeps the router from showing the
     * guide again.
     */
    public void skipTheGuide(boolean whenFamilyRemove) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_family");
        bundle.putBoolean("forceSkipGuide", true);
        bundle.putBoolean("whenFamilyRemove", whenFamilyRemove);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "familyAction", bundle));
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    public void logout() {
        AbsLoginPlugService service = MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService.class.getName());
        if (service != null) {
            service.gotoLogoutUser(mContext);
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}
