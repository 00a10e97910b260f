package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class AccountInfoResp {
    public MiniProgramAccountInfo miniProgram;
}
