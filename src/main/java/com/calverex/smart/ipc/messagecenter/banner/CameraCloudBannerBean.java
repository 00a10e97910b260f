package com.calverex.smart.ipc.messagecenter.banner;

/**
 * The cloud-storage banner of a camera: the no-memory-card banner of playback (title, desc,
 * imageUrl) and the video banner of the message media screens (shown when
 * videoCloudStorageBanner is 1; access type 0 opens the buy page, 1 the access URL).
 */
public class CameraCloudBannerBean {
    private String title;
    private String desc;
    private String imageUrl;
    private int videoCloudStorageBanner;
    private String videoBannerTitle;
    private String videoBannerDesc;
    private String videoBannerImgUrl;
    private int videoAccessType;
    private String videoAccessUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getVideoCloudStorageBanner() {
        return videoCloudStorageBanner;
    }

    public void setVideoCloudStorageBanner(int videoCloudStorageBanner) {
        this.videoCloudStorageBanner = videoCloudStorageBanner;
    }

    public String getVideoBannerTitle() {
        return videoBannerTitle;
    }

    public void setVideoBannerTitle(String videoBannerTitle) {
        this.videoBannerTitle = videoBannerTitle;
    }

    public String getVideoBannerDesc() {
        return videoBannerDesc;
    }

    public void setVideoBannerDesc(String videoBannerDesc) {
        this.videoBannerDesc = videoBannerDesc;
    }

    public String getVideoBannerImgUrl() {
        return videoBannerImgUrl;
    }

    public void setVideoBannerImgUrl(String videoBannerImgUrl) {
        this.videoBannerImgUrl = videoBannerImgUrl;
    }

    public int getVideoAccessType() {
        return videoAccessType;
    }

    public void setVideoAccessType(int videoAccessType) {
        this.videoAccessType = videoAccessType;
    }

    public String getVideoAccessUrl() {
        return videoAccessUrl;
    }

    public void setVideoAccessUrl(String videoAccessUrl) {
        this.videoAccessUrl = videoAccessUrl;
    }
}
