package com.calverex.smart.plugin.tunisharemanager.bean;

import java.util.List;

public class ShareChannelResponse {
    public List<String> shareChannelList;
}
