/*
 * Lays out the tab indicator views in the home nav bar and tracks which fragment-backed tab is
 * selected. onCreateView must run before init, because init looks up the tab container and divider
 * inside the inflated content view. Selection indices refer to the fragment tab list, while click
 * listeners go on every tab view. The divider and background setters do nothing until init has
 * found their views.
 */
package com.calverex.smart.appshell.narbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.R;

import java.util.List;

/**
 * 家庭tab 实现 NavBar接口
 */

public class FamilyNavBar implements INavBar {
    private View contentView;
    private ViewGroup tabLayout;
    private View divider;
    private List<View> mAllTabViews;
    private List<View> mFragmentTabViews;
    /**
     * Starts at -1 so the first onItem call always applies a selection.
     */
    private int currentIndex =-1;
    @Override
    public void init(List<View> views, List<View> fraViews) {
        this.mAllTabViews = views;
        this.mFragmentTabViews = fraViews;
        tabLayout = (LinearLayout) contentView.findViewById(R.id.tab_widget);
        for (View view : mAllTabViews) {
            // A zero width with weight 1 gives each tab an equal share of the bar's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
            tabLayout.addView(view, lp);
        }
        divider = contentView.findViewById(R.id.tab_divider);

    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        // Inflating with a parent attaches the layout to it, and the returned view is that parent.
        contentView = View.inflate(context, R.layout.appshell_nav_bar,parent);
        return contentView;
    }

    @Override
    public void onItem( int position, boolean isFirst) {
        int fragmentTabCount = mFragmentTabViews.size();
        //控制选中状态
        if(fragmentTabCount > 0){
            // Clamps the position to the fragment tab range. For example, with three fragment
            // tabs, 5 becomes 2 and -1 becomes 0.
            if( position < 0 ){
                position =0;
            }else if( position >= fragmentTabCount ){
                position = fragmentTabCount-1;
            }

            // The views are updated only when the selection actually changes.
            if( currentIndex != position) {
                currentIndex = position;
                for (int index = 0; index < fragmentTabCount; index++) {
                    mFragmentTabViews.get(index).setSelected(index == currentIndex);
                }
            }
        }
    }

    @Override
    public void setDivider(int color, int height) {
        // This is a no-op before init has found the divider.
        if( divider != null ) {
            divider.setBackgroundColor(color);
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.height = height;
            divider.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setNavOnClickListener(View.OnClickListener clickListener) {
        // This needs init to have run first, since mAllTabViews is set there.
        for (View view : mAllTabViews) {
            view.setOnClickListener(clickListener);
        };
    }

    @Override
    public void setTabBackgroundColor(int color) {
        if( tabLayout != null ) {
            tabLayout.setBackgroundColor(color);
        }
    }
}
