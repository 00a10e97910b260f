package com.calverex.smart.plugin.tuniloginmanager.bean;

import java.util.Map;

public class TicketModel {
    public Map<String, Object> map;
}
