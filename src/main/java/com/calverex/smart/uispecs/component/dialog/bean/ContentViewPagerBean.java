package com.calverex.smart.uispecs.component.dialog.bean;

/**
 * A page of the bottom tab dialog: its title, what it holds and whether it has the footer
 * buttons.
 */
public class ContentViewPagerBean {
    private ContentTypeEnum contentType;
    private String title;
    private boolean showFooter;
    private Object contentTypeViewBean;

    public ContentTypeEnum getContentType() { return contentType; }
    public void setContentType(ContentTypeEnum contentType) { this.contentType = contentType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isShowFooter() { return showFooter; }
    public void setShowFooter(boolean showFooter) { this.showFooter = showFooter; }
    public Object getContentTypeViewBean() { return contentTypeViewBean; }
    public void setContentTypeViewBean(Object contentTypeViewBean) { this.contentTypeViewBean = contentTypeViewBean; }
}
