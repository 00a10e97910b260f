package com.calverex.smart.plugin.tuniscancodemanager.bean;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeBean {
    public boolean onlyFromCamera;
    public boolean isShowTorch;
    public boolean isShowKeyboard;
    public boolean isShowActionTitle;
    public String customTips;
    public List<String> scanType = new ArrayList<>();
    public KeyboardBean keyboardBean;

    /** The texts of the screen where a code is typed instead of scanned. */
    public static class KeyboardBean {
        public String title;
        public String description;
        public String actionText;
        public String placeholder;
    }
}
