/*
 * Base screen for device configuration flows. It sets a fixed layout, asks for an immersive system
 * bar, adds a toolbar with a close icon, and swaps fragments into its main container. The close
 * icon first calls onBackButtonClick, which does nothing here and can be overridden, and then
 * finishes the activity.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.base.HBaseActivity;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.stencil.base.fragment.BaseFragment;

public abstract class BaseDeviceConfigActivity extends HBaseActivity<BasePresenter> {

    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_device_base_view;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ThingCommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.hideTitleBarLine();
        toolbar.addLeftAction(new ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.getResId(), view -> {
            // The hook runs before finish() is requested, so a subclass reacts while the activity
            // is still open.
            onBackButtonClick();
            finish();
        }));
    }

    @Override
    public boolean needImmerseSystemBar() {
        return true;
    }

    public void onBackButtonClick() {
    }

    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // replace leaves one fragment in rl_main at a time, tagged with its toString(). commit()
        // is asynchronous, so the fragment is not attached yet when this method returns.
        transaction.replace(R.id.rl_main, fragment, fragment.toString()).commit();
    }
}
