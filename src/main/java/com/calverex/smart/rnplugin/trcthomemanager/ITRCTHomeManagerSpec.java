package com.calverex.smart.rnplugin.trcthomemanager;

import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTHomeManagerSpec {

    void subscribeHomeManagerData();

    void unsubscribeHomeManagerData();

    void addMemberHandler(ReadableMap map);

    void associateMemberHandler(ReadableMap map);

    void removeMemberHandler(ReadableMap map);

    void resetMemberNameHandler(ReadableMap map);

    void resetMemberRoleHandler(ReadableMap map);

    void familySettingBackHandler(ReadableMap map);
}
