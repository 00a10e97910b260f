package com.calverex.smart.plugin.tuniscenemanager.bean;

public class RecommendSceneParams {
    public Object sceneModel;
    public String source;
}
