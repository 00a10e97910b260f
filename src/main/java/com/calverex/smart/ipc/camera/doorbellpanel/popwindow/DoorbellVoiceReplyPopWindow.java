package com.calverex.smart.ipc.camera.doorbellpanel.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;

import java.util.List;

/** The list of recorded replies over the reply button; choosing one hands it to the listener. */
public class DoorbellVoiceReplyPopWindow extends PopupWindow {

    public interface OnAudioChooseListener {
        void onChoose(AudioBean audioBean);
    }

    public DoorbellVoiceReplyPopWindow(Context context, List<AudioBean> audios, OnAudioChooseListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (AudioBean audio : audios) {
            TextView item = new TextView(context);
            item.setText(audio.getName());
            item.setOnClickListener(v -> listener.onChoose(audio));
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void destroy() {
        dismiss();
    }
}
