package com.calverex.smart.widget.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

/**
 * The UI kit's common dialog. Type 0 (primary) has divided buttons at the bottom, type 1 (guide)
 * stacked buttons and an optional close button; its content comes from ContentViewPrimaryProvider
 * or ContentViewGuideProvider. Built with ThingCommonDialog.Builder.
 */
public class ThingCommonDialog extends Dialog implements IThingCommonDialog {

    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_GUIDE = 1;

    private CharSequence title;
    private CharSequence message;
    private View customView;
    private int messageGravity = Gravity.CENTER;
    private CharSequence positiveButton;
    private CharSequence negativeButton;
    private CharSequence neutralButton;
    private IThingCommonDialog.OnClickListener onPositiveButtonClickListener;
    private IThingCommonDialog.OnClickListener onNegativeButtonClickListener;
    private IThingCommonDialog.OnClickListener onNeutralButtonClickListener;
    private IThingCommonDialog.OnClickListener onButtonClickListener;
    private boolean dismissOnAction = true;
    private boolean showCloseButton;
    private int doubleButtonsOrientation;
    private int dialogType = TYPE_PRIMARY;
    private boolean fromBottom;
    private int maxHeight = -1;

    public ThingCommonDialog(Context context) {
        super(context);
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getMessage() {
        return message;
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    public int getMessageGravity() {
        return messageGravity;
    }

    @Override
    public CharSequence getPositiveButton() {
        return positiveButton;
    }

    @Override
    public CharSequence getNegativeButton() {
        return negativeButton;
    }

    @Override
    public CharSequence getNeutralButton() {
        return neutralButton;
    }

    @Override
    public IThingCommonDialog.OnClickListener getOnPositiveButtonClickListener() {
        return onPositiveButtonClickListener;
    }

    @Override
    public IThingCommonDialog.OnClickListener getOnNegativeButtonClickListener() {
        return onNegativeButtonClickListener;
    }

    @Override
    public IThingCommonDialog.OnClickListener getOnNeutralButtonClickListener() {
        return onNeutralButtonClickListener;
    }

    @Override
    public IThingCommonDialog.OnClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    @Override
    public boolean getDismissOnAction() {
        return dismissOnAction;
    }

    @Override
    public boolean getShowCloseButton() {
        return showCloseButton;
    }

    @Override
    public int getDoubleButtonsOrientation() {
        return doubleButtonsOrientation;
    }

    private void build() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        IContentViewProvider provider = dialogType == TYPE_GUIDE
                ? new ContentViewGuideProvider(this) : new ContentViewPrimaryProvider(this);
        View content = provider.getContentView(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(ThingTheme.INSTANCE.getB4());
        background.setCornerRadius(dp(16));
        content.setBackground(background);
        FrameLayout frame = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (maxHeight > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(frame);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fromBottom) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout((int) dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private static IThingCommonDialog.OnClickListener wrap(final DialogInterface.OnClickListener listener) {
        return listener == null ? null : (dialog, which) -> listener.onClick(dialog, which);
    }

    public static class Builder {
        private final ThingCommonDialog dialog;

        public Builder(Context context) {
            dialog = new ThingCommonDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            dialog.messageGravity = gravity;
            return this;
        }

        public Builder setCustomView(View view) {
            dialog.customView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            return setPositiveButton(text, (IThingCommonDialog.OnClickListener) null);
        }

        public Builder setPositiveButton(CharSequence text, IThingCommonDialog.OnClickListener listener) {
            dialog.positiveButton = text;
            dialog.onPositiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, wrap(listener));
        }

        public Builder setNegativeButton(CharSequence text) {
            return setNegativeButton(text, (IThingCommonDialog.OnClickListener) null);
        }

        public Builder setNegativeButton(CharSequence text, IThingCommonDialog.OnClickListener listener) {
            dialog.negativeButton = text;
            dialog.onNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, wrap(listener));
        }

        public Builder setNeutralButton(CharSequence text, IThingCommonDialog.OnClickListener listener) {
            dialog.neutralButton = text;
            dialog.onNeutralButtonClickListener = listener;
            return this;
        }

        public Builder setOnButtonClickListener(IThingCommonDialog.OnClickListener listener) {
            dialog.onButtonClickListener = listener;
            return this;
        }

        /**
         * Whether a button tap closes the dialog (default true).
         */
        public Builder setDismissOnAction(boolean dismissOnAction) {
            dialog.dismissOnAction = dismissOnAction;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            dialog.setCanceledOnTouchOutside(dismiss);
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            dialog.setOnShowListener(listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * 0 primary, 1 guide.
         */
        public Builder setDialogType(int type) {
            dialog.dialogType = type;
            return this;
        }

        public Builder setShowCloseButton(boolean show) {
            dialog.showCloseButton = show;
            return this;
        }

        /**
         * For guide dialogs with two buttons: 0 side by side, otherwise stacked.
         */
        public Builder setDoubleButtonsOrientation(int orientation) {
            dialog.doubleButtonsOrientation = orientation;
            return this;
        }

        public Builder setFromBottom(boolean fromBottom) {
            dialog.fromBottom = fromBottom;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            dialog.maxHeight = maxHeight;
            return this;
        }

        public ThingCommonDialog create() {
            dialog.build();
            return dialog;
        }

        public ThingCommonDialog show() {
            ThingCommonDialog created = create();
            created.show();
            return created;
        }
    }
}
