package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseMedia's answer: image or video and the files in the temp folder. */
public class ChooseMediaCB {
    public String type;
    public List<TempMediaFileCB> tempFiles;
}
