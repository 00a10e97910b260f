package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

/**
 * The head above a message list: the list's title and the edit button, which in edit mode selects
 * or clears all messages.
 */
public class MessageStickyHeadView extends FrameLayout {

    private final TextView mTitle;
    private final TextView mEdit;
    private MessageStatusBean mMessage;
    private onEditClickListener mListener;

    public interface onEditClickListener {
        void onClick(MessageStatusBean data);
    }

    public MessageStickyHeadView(Context context) {
        this(context, null);
    }

    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = getResources().getDimensionPixelOffset(R.dimen.thing_dp_4) * 3;
        setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mEdit = new TextView(context);
        mEdit.setText(R.string.edit);
        mEdit.setVisibility(GONE);
        addView(mEdit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        mEdit.setOnClickListener(v -> {
            if (mListener != null && mMessage != null) {
                mListener.onClick(mMessage);
            }
        });
    }

    public void setHeadTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** The message the head acts on (the first of the list) and whether the list is in edit mode. */
    public void setHeadMessage(MessageStatusBean message, boolean isEdit) {
        mMessage = message;
        mEdit.setVisibility(message == null ? GONE : VISIBLE);
        mEdit.setText(isEdit ? R.string.thing_message_select_all : R.string.edit);
    }

    public void setOnEditClickListener(onEditClickListener listener) {
        mListener = listener;
    }
}
