package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the cloud tells of a product after one of its devices was paired: a guide to more of its
 * use (and what closing it opens) and an assist guide, with the guide pages' button texts.
 */
public class SuccessDeviceMoreInfoBean implements Serializable {
    private GuideBean moreConfigGuide;
    private GuideBean assistGuide;
    private String guidePreStep;
    private String guideNextStep;
    private String guideConfirm;

    public GuideBean getMoreConfigGuide() { return moreConfigGuide; }
    public void setMoreConfigGuide(GuideBean moreConfigGuide) { this.moreConfigGuide = moreConfigGuide; }
    public GuideBean getAssistGuide() { return assistGuide; }
    public void setAssistGuide(GuideBean assistGuide) { this.assistGuide = assistGuide; }
    public String getGuidePreStep() { return guidePreStep; }
    public void setGuidePreStep(String guidePreStep) { this.guidePreStep = guidePreStep; }
    public String getGuideNextStep() { return guideNextStep; }
    public void setGuideNextStep(String guideNextStep) { this.guideNextStep = guideNextStep; }
    public String getGuideConfirm() { return guideConfirm; }
    public void setGuideConfirm(String guideConfirm) { this.guideConfirm = guideConfirm; }

    /** One guide: 1 pictures and text, 2 a web page, 3 a mini program; what closing it opens. */
    public static class GuideBean implements Serializable {
        private int guideType;
        private String guideTitle;
        private String guideEntranceText;
        private List<GuideListItemBean> guideList;
        private String guideH5Url;
        private String appletsPath;
        private int guideCloseType;
        private String closeGuideH5Url;
        private String closeAppletsPath;
        private String closePanelPath;

        public int getGuideType() { return guideType; }
        public void setGuideType(int guideType) { this.guideType = guideType; }
        public String getGuideTitle() { return guideTitle; }
        public void setGuideTitle(String guideTitle) { this.guideTitle = guideTitle; }
        public String getGuideEntranceText() { return guideEntranceText; }
        public void setGuideEntranceText(String guideEntranceText) { this.guideEntranceText = guideEntranceText; }
        public List<GuideListItemBean> getGuideList() { return guideList; }
        public void setGuideList(List<GuideListItemBean> guideList) { this.guideList = guideList; }
        public String getGuideH5Url() { return guideH5Url; }
        public void setGuideH5Url(String guideH5Url) { this.guideH5Url = guideH5Url; }
        public String getAppletsPath() { return appletsPath; }
        public void setAppletsPath(String appletsPath) { this.appletsPath = appletsPath; }
        public int getGuideCloseType() { return guideCloseType; }
        public void setGuideCloseType(int guideCloseType) { this.guideCloseType = guideCloseType; }
        public String getCloseGuideH5Url() { return closeGuideH5Url; }
        public void setCloseGuideH5Url(String closeGuideH5Url) { this.closeGuideH5Url = closeGuideH5Url; }
        public String getCloseAppletsPath() { return closeAppletsPath; }
        public void setCloseAppletsPath(String closeAppletsPath) { this.closeAppletsPath = closeAppletsPath; }
        public String getClosePanelPath() { return closePanelPath; }
        public void setClosePanelPath(String closePanelPath) { this.closePanelPath = closePanelPath; }
    }
}
