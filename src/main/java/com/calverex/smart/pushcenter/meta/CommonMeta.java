package com.calverex.smart.pushcenter.meta;

import android.content.Intent;
import android.graphics.Bitmap;

import com.calverex.smart.pushcenter.bean.Media;

/**
 * What a push shows: title, text, the screen a tap opens, its sound and pictures.
 */
public class CommonMeta {

    private String messageId;
    private String ts;
    private String title;
    private String content;
    private Intent intent;
    private Media playMedia;
    private Bitmap largeIcon;
    private Bitmap bigPicture;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Media getPlayMedia() {
        return playMedia;
    }

    public void setPlayMedia(Media playMedia) {
        this.playMedia = playMedia;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Bitmap getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(Bitmap bigPicture) {
        this.bigPicture = bigPicture;
    }
}
