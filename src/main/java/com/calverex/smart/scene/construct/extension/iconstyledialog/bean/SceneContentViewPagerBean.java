package com.calverex.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * A page of the icon style dialog: its title, what it holds and the bean with its choices.
 */
public class SceneContentViewPagerBean {
    private SceneDialogContentTypeEnum contentType;
    private String title;
    private Object contentTypeViewBean;

    public SceneDialogContentTypeEnum getContentType() { return contentType; }
    public void setContentType(SceneDialogContentTypeEnum contentType) { this.contentType = contentType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Object getContentTypeViewBean() { return contentTypeViewBean; }
    public void setContentTypeViewBean(Object contentTypeViewBean) { this.contentTypeViewBean = contentTypeViewBean; }
}
