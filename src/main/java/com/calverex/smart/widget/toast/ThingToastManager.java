package com.calverex.smart.widget.toast;

import android.content.Context;

import com.calverex.smart.uispecs.component.toast.ThingToast;

/**
 * Builds and shows a plain UI kit toast: newBuilder(context).content(..).show().
 */
public class ThingToastManager {

    private ThingToastManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;

        Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public void show() {
            ThingToast.show(context, content == null ? null : content.toString());
        }
    }
}
