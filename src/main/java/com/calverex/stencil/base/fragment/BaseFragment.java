package com.calverex.stencil.base.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.base.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

/**
 * Base of the modules' fragments: a page name and the helpers for a toolbar of the fragment's
 * own (the toolbar_top_view layout) once initToolbar has found it.
 */
public abstract class BaseFragment extends Fragment {

    protected Toolbar mToolBar;

    public abstract String getPageName();

    /**
     * Finds the toolbar (id toolbar_top_view) in the fragment's view.
     */
    protected void initToolbar(View view) {
        if (view != null) {
            mToolBar = view.findViewById(R.id.toolbar_top_view);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setTitle(String title) {
        if (mToolBar == null) {
            return;
        }
        TextView titleView = mToolBar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            mToolBar.setTitle(title);
        }
    }

    /**
     * The back arrow, in the toolbar's text colour; it goes back as the back key does.
     */
    public void setDisplayHomeAsUpEnabled() {
        if (mToolBar == null || getContext() == null) {
            return;
        }
        Drawable icon = ContextCompat.getDrawable(getContext(), ToolbarIcon.BACK.getResId());
        mToolBar.setNavigationIcon(DrawableUtils.tintDrawable(icon, ThingTheme.INSTANCE.B2().getN1()));
        mToolBar.setNavigationOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /** The first icon on the toolbar's right, with its click action. */
    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        ImageView iv1 = mToolBar.findViewById(R.id.iv_menu_first);
        iv1.setImageResource(resId);
        iv1.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv1.setOnClickListener(listener);
        }
        return iv1;
    }

    /** Shows the toolbar's tab row for the pager's pages. */
    public PagerTab setPagerTabShow(ViewPager viewPager) {
        PagerTab pagerTab = mToolBar.findViewById(R.id.toolbar_pb);
        pagerTab.setVisibility(View.VISIBLE);
        pagerTab.setViewPager(viewPager);
        return pagerTab;
    }

    /**
     * Closes the activity that hosts this fragment.
     */
    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Whether the fragment handled a back press; by default it does not. */
    public boolean onBackDown() {
        return false;
    }
}
