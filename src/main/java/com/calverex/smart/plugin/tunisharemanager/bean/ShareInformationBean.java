package com.calverex.smart.plugin.tunisharemanager.bean;

import java.util.List;

public class ShareInformationBean {
    public String type;
    public String contentType;
    public String title;
    public String message;
    public String imagePath;
    public String filePath;
    public String webPageUrl;
    public MiniProgramInfo miniProgramInfo;
    public List<String> recipients;
}
