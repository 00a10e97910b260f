package com.calverex.thingsmart.rn_share_api;

import java.util.List;

/**
 * What a panel or mini-program shares: "contentType" is "text", "image", "file", "web" or
 * "miniProgram"; the fields of that type are filled.
 */
public class ShareData {
    public String contentType;
    public String title;
    public String message;
    public String imagePath;
    public String filePath;
    public String webPageUrl;
    public MiniProgramData miniProgramInfo;
    public List<String> recipients;
}
