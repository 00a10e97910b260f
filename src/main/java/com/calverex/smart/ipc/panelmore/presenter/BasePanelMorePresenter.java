package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

/**
 * Base of the settings screens' presenters: the model set with setmModel follows the screen's
 * resume, pause and destroy.
 */
public class BasePanelMorePresenter extends BasePresenter {
    private IPanelMoreModel mModel;

    public BasePanelMorePresenter(Context context) {
        super(context);
    }

    public void setmModel(IPanelMoreModel model) {
        mModel = model;
    }

    public void onResume() {
        if (mModel != null) {
            mModel.onResume();
        }
    }

    public void onPause() {
        if (mModel != null) {
            mModel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        super.onDestroy();
    }
}
