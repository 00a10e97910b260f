/*
 * Base class for message screens that adds toolbar helpers for a shared edit mode. While the
 * activity is resumed it listens on the SDK event bus. A MessageInEdit event retitles the toolbar
 * with the selection count and then calls the subclass hook messageInEdit(). Listeners added with
 * addOnMenuItemClickListener receive clicks only after setOnMenuItemClickListener() installs the
 * dispatching toolbar listener. The done button posts MessageEditComplete back onto the bus.
 */
package com.calverex.smart.message.base.activity.message;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {
    /**
     * Created on the first add and dropped in onDestroy. Insertion order decides which listener
     * sees a click first.
     */
    private List<Toolbar.OnMenuItemClickListener> mOnMenuItemClickListenerList;

    public void setMenuItemVisible(@IdRes int id, boolean visibility) {
        Menu menu = getToolBar().getMenu();
        // findItem returns null for an id not in the menu, and the overload below ignores null.
        MenuItem menuItem = menu.findItem(id);
        setMenuItemVisible(menuItem, visibility);
    }

    public void setMenuItemVisible(MenuItem item, boolean visibility) {
        if (item == null) {
            return;
        }

        if (item.isVisible() == visibility) {
            return;
        }

        item.setVisible(visibility);
    }

    public void addOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if (mOnMenuItemClickListenerList == null) {
            mOnMenuItemClickListenerList = new ArrayList<>();
        }

        // Duplicates are judged by equals, so adding the same listener twice keeps one entry.
        if (!mOnMenuItemClickListenerList.contains(onMenuItemClickListener)) {
            mOnMenuItemClickListenerList.add(onMenuItemClickListener);
        }
    }

    public void dismissNavigation() {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(null);
        }
    }

    /**
     * Called after the title has been updated for a MessageInEdit event.
     */
    public abstract void messageInEdit();

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mOnMenuItemClickListenerList) {
            mOnMenuItemClickListenerList = null;
        }
    }

    public void onEvent(MessageInEdit event) {

        // With selectedNum 3 the title is the selected-count string formatted with 3. At 0 or
        // below it shows the plain edit label.
        setTitle(event.selectedNum > 0 ? String.format(getResources().getString(R.string.thing_message_item_selected), event.selectedNum) : getString(R.string.edit));
        messageInEdit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because registration lasts only from onResume to onPause, bus events posted while the
        // screen is in the background never reach it.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThingSdk.getEventBus().register(this);
    }

    public void setMenuItemDoneVisible(boolean isVisible) {
        if (getToolBar() != null) {
            // Each call resets the text, colour and click handler, so repeated calls only toggle
            // visibility.
            TextView textView = getToolBar().findViewById(R.id.tv_right_color);
            textView.setText(R.string.done);
            textView.setTextColor(ThingTheme.INSTANCE.getColor(this, R.color.thing_theme_color_m1));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThingSdk.getEventBus().post(new MessageEditComplete());
                }
            });
            textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnMenuItemClickListener() {
        if (getToolBar() != null) {
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Listeners are asked in insertion order, and the first to return true
                    // consumes the click. Returns false when none handles it.
                    if (null != mOnMenuItemClickListenerList && mOnMenuItemClickListenerList.size() > 0) {
                        for (Toolbar.OnMenuItemClickListener onMenuItemClickListener : mOnMenuItemClickListenerList) {
                            if (onMenuItemClickListener.onMenuItemClick(item)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }
}
