package com.calverex.smart.api.tab.bar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The app shell's bar of tab views.
 */
public interface INavBar {

    View onCreateView(Context context, ViewGroup parent);

    void init(List<View> views, List<View> fraViews);

    void onItem(int position, boolean isFirst);

    void setDivider(int color, int height);

    void setNavOnClickListener(View.OnClickListener clickListener);

    void setTabBackgroundColor(int color);
}
