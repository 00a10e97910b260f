/*
 * Builds the two-row mode list for the location access view and reads the stored mode for a
 * device. The rows are "not allowed" (switch mode 0) and "allowed" (switch mode 1), each tagged so
 * the view can tell them apart. getSelectedMode maps the stored "true" to 1, any other non-empty
 * value to 0, and an empty value to -1 after logging an error. updateListView needs the
 * two-argument constructor, because the one-argument form leaves the view unset.
 */
package com.calverex.smart.location.presenter;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.location.ui.ILocationAccessView;
import com.calverex.smart.location.ui.R;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The Location authority management Presenter
 */

public class LocationAccessPresenter extends BasePresenter {

    private static final String TAG = "LocationAccessPresenter";
    private Context mCxt;
    private ILocationAccessView mView;

    public LocationAccessPresenter(Context context, ILocationAccessView view) {
        this(context);
        mView = view;
    }


    /**
     * This form leaves mView null, so updateListView cannot be used with it.
     */
    public LocationAccessPresenter(Context context) {
        super(context);
        mCxt = context;
    }

    private MenuBean getCheckBoxBean(String title, String tag, int mode) {
        MenuBean bean = new MenuBean();
        bean.setTitle(title);
        bean.setTag(tag);
        bean.setSwitchMode(mode);
        return bean;
    }

    private ArrayList<MenuBean> getSettingsModeList() {
        ArrayList<MenuBean> resultList = new ArrayList<>();
        MenuBean precise = getCheckBoxBean(mCxt.getString(R.string.thing_location_auth_apply_allowed),
                "location_access_allowed", 0x01);
        MenuBean coarse = getCheckBoxBean(mCxt.getString(R.string.thing_location_auth_apply_not_allowed),
                "location_access_not_allowed", 0x0);
        // Coarse is added first, so index 0 is "not allowed" and index 1 is "allowed".
        resultList.add(coarse);
        resultList.add(precise);
        return resultList;
    }

    public int getSelectedMode(String devId) {
        int mode;
        String dimensionLocationKey = "location-dimensionKey-".concat(devId);
        String ret = PreferencesUtil.getString(dimensionLocationKey);
        if (!ret.isEmpty()) {
            // The comparison is case-sensitive: "true" gives 1, while "false" or "TRUE" gives 0.
            mode = "true".equals(ret) ? 1 : 0;
        } else {
            L.e(TAG, String.format("dimensionKey: %s is empty. unbelievable, it should be given value when require precise location.", dimensionLocationKey));
            // -1 signals that no status is stored and matches neither row's switch mode.
            mode = -1;
        }
        return mode;
    }

    public void updateListView() {
        mView.updateView(getSettingsModeList());
    }
}
