package com.calverex.smart.plugin.tuniscenemanager.bean;

public class RecommendSceneCallBack {
}
