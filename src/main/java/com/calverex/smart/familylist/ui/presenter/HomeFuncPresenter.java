package com.calverex.smart.familylist.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the account's homes for the family-switch popup and makes a chosen home the current one
 * through the family service.
 */
public class HomeFuncPresenter {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IHomeFuncView view;
    /** Counts onDestroy calls: an answer to a request made before the last one is dropped. */
    private int generation;

    public HomeFuncPresenter(Context context, IHomeFuncView view) {
        this.view = view;
    }

    public void familyRequest() {
        final int asked = generation;
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (asked != generation) {
                    return;
                }
                AbsFamilyService service = familyService();
                long current = service == null ? 0L : service.getCurrentHomeId();
                List<FamilyItem> items = new ArrayList<>();
                for (HomeBean bean : homeBeans) {
                    items.add(new FamilyItem(bean.getHomeId(), bean.getName(), bean.getHomeStatus(), bean.getHomeId() == current));
                }
                view.showDialog();
                view.updateList(items);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (asked == generation) {
                    view.getListFailed(errorCode, error);
                }
            }
        });
    }

    /**
     * Switches to the chosen home; false when it is already the current one (nothing to load).
     */
    public boolean familyChoosed(final FamilyItem item) {
        final AbsFamilyService service = familyService();
        if (service == null || service.getCurrentHomeId() == item.getId()) {
            return false;
        }
        handler.post(() -> {
            service.shiftCurrentFamily(item.getId(), item.getTitle());
            ProgressUtils.hideLoadingViewFullPage();
        });
        return true;
    }

    public void onDestroy() {
        generation++;
    }

    private static AbsFamilyService familyService() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    }
}
