package com.calverex.smart.widget.common.toast;

import android.content.Context;

import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;

/**
 * Builds and shows a UI kit toast with a style icon: newBuilder(context).style(..).content(..).show().
 */
public class ThingCommonToastManager {

    private ThingCommonToastManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ThingCommonToastStyleEnum style = ThingCommonToastStyleEnum.TEXT;
        private CharSequence content;

        Builder(Context context) {
            this.context = context;
        }

        public Builder style(ThingCommonToastStyleEnum style) {
            this.style = style == null ? ThingCommonToastStyleEnum.TEXT : style;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public void show() {
            String text = content == null ? null : content.toString();
            switch (style) {
                case SUCCESS:
                    ThingToast.showIcon(context, text, ToastIcon.RIGHT);
                    break;
                case ERROR:
                case ALARM:
                    ThingToast.showIcon(context, text, ToastIcon.WRONG);
                    break;
                default:
                    ThingToast.show(context, text);
                    break;
            }
        }
    }
}
