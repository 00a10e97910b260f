/*
 * Maps navigator-bar action ids onto the hosting container's toolbar, title, close icon,
 * background color and right option menu. doAction casts the untyped params for each action and
 * hands them to private helpers that do nothing when the context is null, and it always returns
 * null. The field mSetTitle is shared between the title helpers: setTitle and startTitleByPage
 * fill it, and resetTitleByPage applies the page's own title only while it is null.
 */
package com.calverex.smart.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.AnonymousUtil;

public class NavigatorBarNativeComponent implements INativeComponent {

    /**
     * Null means no explicit title is held, which lets resetTitleByPage apply page titles.
     */
    private String mSetTitle;

    @Override
    public Object doAction(HybridContext context, int actionId, Object params) {
        if (actionId == R.id.navigator_set_title_action) {
            setTitle(context, (String) params);
        } else if (actionId == R.id.navigator_show_toolbar_action) {
            showToolbar(context);
        } else if (actionId == R.id.navigator_hide_toolbar_action) {
            hideToolbar(context);
        } else if (actionId == R.id.navigator_rest_title_by_page_action) {
            resetTitleByPage(context, (String) params);
        } else if (actionId == R.id.navigator_close_icon_display_action) {
            showOrHideCloseIcon(context, (Boolean) params);
        } else if (actionId == R.id.navigator_set_righturl_clickurl_action) {
            // Expects Object[]{String title, OnClickListener}; other lengths are ignored, and a
            // wrong element type is swallowed by the catch, leaving the menu unchanged. The notice
            // flag is fixed to false here.
            try {
                Object[] objects = (Object[]) params;
                if (objects != null && 2 == objects.length) {
                    setRightTitleWitchClickUrl(context, (String) objects[0], false, (View.OnClickListener) objects[1]);
                }
            } catch (Exception e) {
                // ignore
            }
        } else if (actionId == R.id.navigator_set_toolbar_bg_color_action) {
            setToolBarBgColor(context, (String) params);
        } else if (actionId == R.id.navigator_start_title_page_action) {
            startTitleByPage(context, (String) params);
        } else if (actionId == R.id.navigator_set_righturl_notification_clickurl_action) {
            // Three-element form with a Boolean notice flag between the title and the listener.
            try {
                Object[] objects = (Object[]) params;
                if (objects != null && 3 == objects.length) {
                    setRightTitleWitchClickUrl(context, (String) objects[0], (Boolean) objects[1], (View.OnClickListener) objects[2]);
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.navigator_component;
    }

    private void setToolBarBgColor(HybridContext context, String color) {
        if (context != null) {
            context.getContainerInstance().setTitleBgColor(color);
        }
    }

    private void showToolbar(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().showToolbar();
        }
    }

    private void hideToolbar(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideToolbar();
        }
    }

    private void showOrHideCloseIcon(HybridContext context, boolean display) {
        if (context != null) {
            // 存在左侧菜单时始终隐藏关闭图标
            if (context.getContainerInstance().getLeftMenuId() != -1 ) {
                context.getContainerInstance().getCloseIcon().setVisibility(View.GONE);
                return;
            }
            // Only reached when getLeftMenuId() is -1.
            context.getContainerInstance().getCloseIcon().setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    private void setTitle(HybridContext context, String title) {
        if (context != null) {
            mSetTitle = title;
            context.getContainerInstance().setTitle(title);
        }
    }

    private void setRightTitleWitchClickUrl(HybridContext context, String title, boolean noNotice, View.OnClickListener listener) {
        if (context != null) {
            // A null or empty title becomes show=false with an empty string, so the container
            // never receives a null title.
            context.getContainerInstance().updateOptionMenu(!TextUtils.isEmpty(title),
                    TextUtils.isEmpty(title) ? "" : title, noNotice, listener);
        }
    }

    private void resetTitleByPage(HybridContext context, String title) {
        if (context != null) {
            if (mSetTitle == null) {
                context.getContainerInstance().setTitle(title);
            }
        }
    }

    private void startTitleByPage(HybridContext context, String url) {
        if (context != null) {
            Uri uri = Uri.parse(url);
            // Opaque URIs and URLs without a query leave mSetTitle untouched; otherwise the lookup
            // overwrites it. Example: a query carrying that parameter as Home shows Home, while a
            // query like a=1 without it sets mSetTitle to null, so later page titles apply again.
            if (uri.isHierarchical() && !TextUtils.isEmpty(uri.getQuery())) {
                mSetTitle = uri.getQueryParameter(AnonymousUtil.getParamName("navTitle"));
                if (mSetTitle != null) {
                    context.getContainerInstance().setTitle(mSetTitle);
                }
            }
        }
    }
}
