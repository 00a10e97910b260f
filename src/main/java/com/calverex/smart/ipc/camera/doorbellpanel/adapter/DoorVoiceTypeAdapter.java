/*
 * Shows one icon per VoiceTypeBean in a RecyclerView and reports taps on them. When an item is
 * bound, the bean's numeric type chooses one of five drawables, the chosen drawable is also stored
 * on the bean, and a click on the row passes that bean to the registered ClickListener, if one is
 * set.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DoorVoiceTypeAdapter extends RecyclerView.Adapter<DoorVoiceTypeAdapter.ViewHolder> {

    private ClickListener listener;

    /**
     * Starts empty so getItemCount returns 0 when the constructor is given null.
     */
    private List<VoiceTypeBean> datas = new ArrayList<>();

    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.voice_type_icon);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context stored at construction, not the parent's; the view is not
        // attached here, because RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_door_voice_type_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoiceTypeBean bean = datas.get(position);
        // The default icon is loaded first so that types outside 0 to 4 still show it, since the
        // switch has no default branch.
        Drawable drawable = context.getResources().getDrawable(R.drawable.default_voice_icon);
        switch (bean.getType()) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.default_voice_icon);
                break;
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.man_icon);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.uncle_icon);
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.drawable.robot_icon);
                break;
            case 4:
                drawable = context.getResources().getDrawable(R.drawable.girl_icon);
                break;
        }
        holder.imageView.setImageDrawable(drawable);
        // Writes the shown drawable back onto the bean on every bind, so the bean passed to the
        // listener carries the icon it was displayed with.
        bean.setDrawable(drawable);
        // A new listener is attached on each bind, capturing this position's bean, so recycled
        // rows always report their current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public DoorVoiceTypeAdapter(@NonNull Context context, List<VoiceTypeBean> list) {
        // A non-null list is kept by reference rather than copied, so the caller's later changes
        // appear after a notify call.
        if (list != null) {
            this.datas = list;
        }
        this.context = context;
    }

    /**
     * Passing null, or never calling this, makes taps do nothing.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {

        void onClick(VoiceTypeBean bean);

    }

}
