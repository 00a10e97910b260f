/*
 * Sends three requests through syncRequest on GZLWrapper.INSTANCE. One checks a debug token, one
 * lists base libraries for a container version and one fetches a library's details. Each method
 * builds a fresh parameter map, uses API version "1.0" and names the class that the result is read
 * into.
 */
package com.zenlanex.smart.gzlminiapp.ide.atop;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.util.HashMap;
import java.util.Map;

public class GZLIDEAtopRequest {
  /**
   * All three API names share the prefix returned by T_Y_Replace.t_u_y_a() and differ only in
   * their suffix. They are built once, when the class loads.
   */
  private static final String IDE_TOKEN_CHECK = T_Y_Replace.t_u_y_a() + ".m.miniprogram.debug.token.link";
  private static final String MINI_APP_JSSDK_LIST = T_Y_Replace.t_u_y_a() + ".m.miniprogram.basiclibrary.list.get";
  private static final String MINI_APP_JSSDK_DETAIL = T_Y_Replace.t_u_y_a() + ".m.miniprogram.basiclibrary.detail.get";

  public BusinessResultWrapper<Boolean> checkIDEToken(String originToken) {
    Map<String, Object> tm = new HashMap<>();
    tm.put("debugToken", originToken);
    // The reply is read as a Boolean inside the result wrapper.
    return GZLWrapper.INSTANCE.syncRequest(IDE_TOKEN_CHECK, "1.0", tm, Boolean.class);
  }

  public BusinessResultWrapper<MiniAppFrameworkInfo> getJSSDKDetailByVersion(String version) {
    Map<String, Object> tm = new HashMap<>();
    tm.put("jssdkVersion", version);
    // Both library requests also send GZLMiniAppUtil.getUserMarker() under "whiteMark".
    tm.put("whiteMark",GZLMiniAppUtil.getUserMarker());
    return GZLWrapper.INSTANCE.syncRequest(MINI_APP_JSSDK_DETAIL, "1.0", tm, MiniAppFrameworkInfo.class);
  }

  /**
   * The argument is sent as "containerVersion", while getJSSDKDetailByVersion sends its argument
   * as "jssdkVersion".
   */
  public BusinessResultWrapper<BasicLibraryListData> getJSSDKList(String version) {
    Map<String, Object> tm = new HashMap<>();
    tm.put("containerVersion", version);
    tm.put("whiteMark",GZLMiniAppUtil.getUserMarker());
    return GZLWrapper.INSTANCE.syncRequest(MINI_APP_JSSDK_LIST, "1.0", tm, BasicLibraryListData.class);
  }

}
