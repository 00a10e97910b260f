package com.calverex.smart.message.base.adapter.message;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The messages of one list: title, content and time of each, an unread mark, and in edit mode a
 * check box per message; selecting messages is reported as a count.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    private static final long ANIM_DURATION = 300;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageStatusBean bean);

        void onMediaClick(View view, MediaType type, int position, String mediaUrl, MessageStatusBean bean);

        void onGoNextClick(View view, int position, MessageStatusBean bean);
    }

    public interface onItemSelectedListener {
        void onSelected(int selectedCount);
    }

    public interface OnBindViewListener {
        void onBindViewHolder(MessageStatusBean message, boolean isEdit);
    }

    public boolean isAnim;

    protected final Handler mHandler;
    protected final List<MessageStatusBean> mData = new ArrayList<>();
    protected CharSequence mTitle;
    private OnItemClickListener mOnClickListener;
    private onItemSelectedListener mOnItemSelectedListener;
    private OnBindViewListener mOnBindViewListener;

    public MessageListAdapter(Handler handler) {
        mHandler = handler;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnItemSelectedListener(onItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnBindViewListener(OnBindViewListener listener) {
        mOnBindViewListener = listener;
    }

    public List<MessageStatusBean> getData() {
        return mData;
    }

    public List<MessageStatusBean> getOriginalList() {
        return mData;
    }

    public List<MessageStatusBean> getCheckedData() {
        List<MessageStatusBean> checked = new ArrayList<>();
        for (MessageStatusBean bean : mData) {
            if (bean.isChecked()) {
                checked.add(bean);
            }
        }
        return checked;
    }

    public void setData(List<MessageStatusBean> data, CharSequence title) {
        mTitle = title;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void addData(List<MessageStatusBean> data, boolean isCheck) {
        mData.addAll(data);
        if (isCheck) {
            notifySelected();
        }
    }

    /** Removes the messages of one source (its group was deleted). */
    public void deleteItem(String srcId) {
        Iterator<MessageStatusBean> it = mData.iterator();
        while (it.hasNext()) {
            MessageBean data = it.next().getData();
            if (data != null && TextUtils.equals(srcId, data.getMsgSrcId())) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    /** Marks the messages of one source read (its group was opened). */
    public void hasReadItem(String srcId) {
        for (MessageStatusBean bean : mData) {
            if (bean.getData() != null && TextUtils.equals(srcId, bean.getData().getMsgSrcId())) {
                bean.getData().setHasNotRead(false);
            }
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean checked) {
        for (MessageStatusBean bean : mData) {
            bean.setChecked(checked);
        }
        notifyDataSetChanged();
        notifySelected();
    }

    public void clearItemCountSelected() {
        for (MessageStatusBean bean : mData) {
            bean.setChecked(false);
        }
        notifySelected();
    }

    /** Redraws the list for a change of edit mode, animated for a moment. */
    public void notifyByAnim() {
        isAnim = true;
        notifyDataSetChanged();
        if (mHandler != null) {
            mHandler.postDelayed(() -> isAnim = false, ANIM_DURATION);
        }
    }

    public void deleteCheckedAndAnim(int type) {
        Iterator<MessageStatusBean> it = mData.iterator();
        while (it.hasNext()) {
            if (it.next().isChecked()) {
                it.remove();
            }
        }
        notifyByAnim();
    }

    public void hasReadChecked() {
        for (MessageStatusBean bean : mData) {
            if (bean.isChecked() && bean.getData() != null) {
                bean.getData().setHasNotRead(false);
            }
        }
        notifyDataSetChanged();
    }

    public void hasReadAll() {
        for (MessageStatusBean bean : mData) {
            if (bean.getData() != null) {
                bean.getData().setHasNotRead(false);
            }
        }
        notifyDataSetChanged();
    }

    private void notifySelected() {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelected(getCheckedData().size());
        }
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        MessageStatusBean bean = mData.get(position);
        MessageBean data = bean.getData();
        holder.title.setText(data == null ? null : data.getMsgTypeContent());
        holder.content.setText(data == null ? null : data.getMsgContent());
        holder.time.setText(data == null ? null : data.getDateTime());
        holder.unread.setVisibility(data != null && data.isHasNotRead() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(bean.isEdit() ? View.VISIBLE : View.GONE);
        holder.check.setChecked(bean.isChecked());
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (bean.isEdit()) {
                bean.setChecked(!bean.isChecked());
                notifyItemChanged(pos);
                notifySelected();
            } else if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, pos, bean);
            }
        });
        if (position == 0 && mOnBindViewListener != null) {
            mOnBindViewListener.onBindViewHolder(bean, bean.isEdit());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;
        final View unread;
        final CheckBox check;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_message_title);
            content = itemView.findViewById(R.id.tv_message_content);
            time = itemView.findViewById(R.id.tv_message_time);
            unread = itemView.findViewById(R.id.v_message_unread);
            check = itemView.findViewById(R.id.cb_message);
        }
    }
}
